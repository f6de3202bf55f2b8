/*
 * Binds one circle post (CircleBean) to a list row: author avatar and badge, text, district,
 * release time, collect icon and counts, a review-status label, a three-column picture grid, and
 * up to three comments fetched from the server. setEntityView stores the post in the entity field,
 * and both the comment request's callback and onClick read that field when they run, so they act
 * on whichever post is bound at that moment. Taps on the delete, share, collect and comment areas
 * change nothing here; each posts a CircleListBus event with the post and an action code for a
 * subscriber elsewhere. A picture tap opens ImagePreActivity with the cleaned picture list and the
 * tapped position.
 */
package com.tellalin.rubber.adapter.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.bus.CircleListBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.circle.CircleBean;
import com.tellalin.rubber.entity.circle.CircleCommentBean;
import com.tellalin.rubber.entity.circle.CircleCommentListBean;
import com.tellalin.rubber.ui.activity.other.ImagePreActivity;
import com.tellalin.rubber.utlis.TimeFormat;
import com.tellalin.rubber.view.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 朋友圈模块-ViewHolder
 */

public class MyCircleViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvAddress;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private LinearLayout mLlDelete;
    private LinearLayout mLlLocation;
    private TextView mTvLocation;
    private LinearLayout mLlGeneral;
    private TextView mTvShareNum;
    private LinearLayout mLlShare;
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;
    private TextView mTvCollectNum;
    private TextView mTvCommentNum;
    private LinearLayout mLlComment;
    private RecyclerView mRecyclerViewCircleComment;
    private LinearLayout mLlCircleComment;
    private TextView mTvDealStatus;
    /**
     * Post currently shown. It is replaced on every bind, so a click or a late network answer sees
     * the newest post, not the one that was bound when it started.
     */
    private CircleBean entity;

    public MyCircleViewHolder(View itemView) {
        super(itemView);
        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvIdentity = itemView.findViewById(R.id.id_tv_identity);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = itemView.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = itemView.findViewById(R.id.id_tv_release_time);
        mLlDelete = itemView.findViewById(R.id.id_ll_delete);
        mLlLocation = itemView.findViewById(R.id.id_ll_location);
        mTvLocation = itemView.findViewById(R.id.id_tv_location);
        mLlGeneral = itemView.findViewById(R.id.id_ll_general);
        mTvShareNum = itemView.findViewById(R.id.id_tv_share_num);
        mLlShare = itemView.findViewById(R.id.id_ll_share);
        mIvCollect = itemView.findViewById(R.id.id_iv_collect);
        mLlCollect = itemView.findViewById(R.id.id_ll_collect);
        mTvCollectNum = itemView.findViewById(R.id.id_tv_collect_num);
        mTvCommentNum = itemView.findViewById(R.id.id_tv_comment_num);
        mLlComment = itemView.findViewById(R.id.id_ll_comment);
        mRecyclerViewCircleComment = itemView.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = itemView.findViewById(R.id.id_ll_circle_comment);

        // All four action areas share this holder as their listener, and onClick tells them apart
        // by view id.
        mLlDelete.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mTvDealStatus = itemView.findViewById(R.id.id_tv_deal_status);

        // Three items per row; the layout manager is set once per holder here, while the grid's
        // adapter is replaced on every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置方向
        mRecyclerViewPicture.setLayoutManager(layoutManager);

    }

    /**
     * Runs on each bind, including when a recycled holder is given a different post, so each
     * optional view is set in both branches of its check and no state from the previous post is
     * left showing.
     */
    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        LogUtils.i(entity.toString());
        // The delete area shows only on the viewer's own posts: the post's userId is compared with
        // the id stored under "userId" in SharedPreferences, which falls back to an empty string
        // when nothing is stored.
        String userId = SPUtils.get(itemView.getContext(), "userId", "");
        if (entity.getUserId().equals(userId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            // A post with no avatar URL gets the bundled default head image instead, passed to the
            // same rounded loader with the same rounding value of 100.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 100);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_default_head, mIvHeadPortrait, 100);
        }
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        mTvName.setText(entity.getUserName());

        // An updateTime of 0 hides the time instead of formatting it; any other value is turned
        // into display text by TimeFormat.
        if (entity.getUpdateTime() != 0) {
            TimeFormat format = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            mTvReleaseTime.setText(format.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        // The icon only mirrors the bound data; tapping collect posts an event and leaves the icon
        // and count unchanged until the row is bound again.
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }

        mTvContent.setText(entity.getTitle());
        mTvAddress.setText(entity.getDistrict());
        // Counts are wrapped in parentheses, so a count of 5 shows as "(5)".
        mTvCollectNum.setText("(" + entity.getCountCollect() + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");

        /**
         状态码  状态描述
         -1        驳回
         0         审核通过
         32       未审核
         */
        int dealStatus = entity.getDealStatus();
        // Only -1, 0 and 32 get a label; any other code clears the label text and its background.
        if (32 == dealStatus) {
            mTvDealStatus.setText("未审核");//未审核
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_blue_5));

        } else if (0 == dealStatus) {
            mTvDealStatus.setText("审核通过");//审核通过
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_green_5));
        } else if (-1 == dealStatus) {
            mTvDealStatus.setText("驳回");//驳回
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_red_5));

        } else {
            mTvDealStatus.setText("");
            mTvDealStatus.setBackground(null);
        }

        // pic is a comma-separated list of picture URLs, split apart in
        // setCirclePictureRecyclerAdapter.
        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl();

        // A video URL is put first, so it becomes the first grid item, e.g. "v.mp4" and
        // "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg"; with no pic it is "v.mp4,".
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = videoUrl + "," + (pic == null ? "" : pic);
        }
        // The grid is hidden when there is neither a video nor any picture.
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }

        try {
            // Hidden and emptied first so a reused holder does not keep showing the comments of
            // the previous post.
            mLlCircleComment.setVisibility(View.GONE);
            mRecyclerViewCircleComment.setAdapter(null);
            // countComment is a string. It must parse to a number above 0: "2" loads comments, "0"
            // keeps the block hidden, and text that does not parse throws NumberFormatException,
            // which the catch below handles by leaving the block hidden.
            if (StringUtils.isNotEmpty(entity.getCountComment()) &&
                    Integer.valueOf(entity.getCountComment()) > 0) {
                loadData();
                // The block is shown before the request answers; the list fills in when the
                // callback sets the adapter, and stays empty if no answer comes.
                mLlCircleComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception in this block, including one raised while the request is being set up,
            // leaves the comment block hidden.
            mLlCircleComment.setVisibility(View.GONE);
        }
    }

    /**
     * Requests only the first page (page 0) with at most 3 comments. Nothing is sent without an
     * access token, and a failed request is only logged. An answer that comes after the holder
     * was bound to another post is dropped.
     */
    private void loadData() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            Map<String, String> map = new HashMap<>();
            // The map keeps the id sent with the request, and the callback later compares it with
            // the id of the post bound at that time.
            map.put("circleId", entity.getId());
            map.put("page", "0");
            map.put("size", "3");
            // The Authorization header is "bearer" followed directly by the token, with no space
            // between them.
            OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList")) //圈子评论列表
                    .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                    .params(map).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i("圈子评论-获取列表" + response);
                            // For example, a request sent for post "a" that is answered after the
                            // holder was rebound to post "b" returns here and does not touch the
                            // views.
                            if (!map.get("circleId").equals(entity.getId())) return;
                            CircleCommentListBean bean = JSON.parseObject(response, CircleCommentListBean.class);
                            List<CircleCommentBean> list = bean.getData().getContent();
                            // A new layout manager is made for every answer and replaces the one
                            // set by an earlier answer.
                            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
                            manager.setOrientation(LinearLayoutManager.VERTICAL);//设置方向
                            if (null != mRecyclerViewCircleComment) {
                                // 复用的ViewHolder只添加一次分割线
                                if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
                                    mRecyclerViewCircleComment.addItemDecoration(
                                            new GridDividerItemDecoration(itemView.getContext(), 10, false)); //添加分割线
                                }
                                mRecyclerViewCircleComment.setLayoutManager(manager);//设置布局管理器
                            }

                            // The adapter holds the parsed comment list, which has at most 3 items
                            // because size was sent as 3.
                            CircleItemCommentRecyclerAdapter adapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), list);
                            mRecyclerViewCircleComment.setAdapter(adapter);

                        }
                    });
        }
    }


    /**
     * 设置查看图片的适配器
     */
    private void setCirclePictureRecyclerAdapter(String path) {
        // Java's split drops trailing empty strings, so "v.mp4," becomes ["v.mp4"], while an empty
        // middle entry such as "a.jpg,,b.jpg" still yields "" and is removed by the loop below.
        List<String> items = Arrays.asList(path.split(","));

        /**
         * 去除空项
         */
        ArrayList<String> list = new ArrayList<>(items);
        // Items are copied into an ArrayList because the Arrays.asList view is fixed-size and
        // cannot remove elements; removal goes through the iterator so the loop does not throw
        // ConcurrentModificationException.
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (StringUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }

        // The grid shows the cleaned list, so a tapped grid position indexes the same list that is
        // passed to the preview.
        CirclePictureRecyclerAdapter adapter = new CirclePictureRecyclerAdapter(itemView.getContext(), list);
        mRecyclerViewPicture.setAdapter(adapter);

        /**
         * 配置点击事件
         */
        adapter.setOnItemClickListener((view, position) -> {
            // The tapped position and the whole cleaned list go to ImagePreActivity; when a video
            // URL was put first, it is at position 0 and the pictures follow.
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", list);

            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    /**
     * Sends the bound post with an action code: 4 for delete, 1 for share, 2 for collect, 3 for
     * comment, and the subscriber decides what each does. Only these four views use this listener.
     */
    @Override
    public void onClick(View v) {
        LogUtils.i(entity.toString());
        switch (v.getId()) {
            case R.id.id_ll_delete:
                EventBus.getDefault().post(new CircleListBus(entity, 4));
                break;
            case R.id.id_ll_share:
                EventBus.getDefault().post(new CircleListBus(entity, 1));
                break;
            case R.id.id_ll_collect:
                EventBus.getDefault().post(new CircleListBus(entity, 2));
                break;
            case R.id.id_ll_comment:
                EventBus.getDefault().post(new CircleListBus(entity, 3));
                break;
        }
    }
}
