/*
 * Binds one circle post row: author, identity badge, status icon, text, time, counts, a
 * three-column media grid and a short comment preview. setEntityView stores the bean in entity and
 * fills the views. It passes the merged media string to setCirclePictureRecyclerAdapter and the
 * comments to loadData. loadData either shows the comments it is given or fetches them, then hands
 * them to setCircleCommentAdapter. The action buttons do nothing locally: onClick posts a
 * CircleListBus carrying entity and an action code. Because onClick and the network callback both
 * read entity, it must be the bean bound most recently.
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

public class CircleAdministrationListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvAddress;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private LinearLayout mLlDelete, mLlGeneral, mLlShare, mLlCollect, mLlComment, mLlCircleComment;
    private TextView mTvShareNum, mTvCommentNum, mTvCollectNum;
    private ImageView mIvState, mIvCollect;
    /**
     * Set by each setEntityView call and read later by onClick and the comment request callback,
     * so those always act on the post the holder currently shows, not the one they were created
     * for.
     */
    private CircleBean entity;
    private RecyclerView mRecyclerViewCircleComment;


    public CircleAdministrationListViewHolder(View view) {
        super(view);

        mIvHeadPortrait = view.findViewById(R.id.id_iv_head_portrait);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvIdentity = view.findViewById(R.id.id_tv_identity);
        mTvAddress = view.findViewById(R.id.id_tv_address);
        mTvContent = view.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = view.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = view.findViewById(R.id.id_tv_release_time);
        mLlDelete = view.findViewById(R.id.id_ll_delete);
        mLlGeneral = view.findViewById(R.id.id_ll_general);
        mTvShareNum = view.findViewById(R.id.id_tv_share_num);
        mLlShare = view.findViewById(R.id.id_ll_share);
        mIvCollect = view.findViewById(R.id.id_iv_collect);
        mLlCollect = view.findViewById(R.id.id_ll_collect);
        mTvCommentNum = view.findViewById(R.id.id_tv_comment_num);
        mLlComment = view.findViewById(R.id.id_ll_comment);
        mTvCollectNum = view.findViewById(R.id.id_tv_collect_num);
        mIvState = view.findViewById(R.id.id_iv_state);

        // Listeners are attached once here, not on every bind. Each click reads entity when it
        // happens, so rebinding the holder retargets the buttons without reattaching them.
        mLlDelete.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlComment.setOnClickListener(this);

        mRecyclerViewCircleComment = view.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = view.findViewById(R.id.id_ll_circle_comment);

        // Three columns laid out vertically, so media items wrap into rows of three. The layout
        // manager is kept across binds, while the adapter is replaced on each bind.
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewPicture.setLayoutManager(manager);
    }

    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        LogUtils.i(entity.toString());

        // The delete button appears only when the post's userId equals the id saved under the
        // "userId" preference key.
        String userId = SPUtils.get(itemView.getContext(), "userId", "");
        if (entity.getUserId().equals(userId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }


        // Status 1 gets the start-up icon; every other value, including 0, gets the shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }


        // Both branches load an image, so a recycled row never keeps the previous user's avatar.
        // An empty avatar falls back to the bundled default head image.
        if (StringUtils.isNotEmpty(entity.getAvatar()))
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 100);
        else
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_default_head, mIvHeadPortrait, 100);

        // The badge is hidden rather than shown blank when the user type is empty.
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }

        // Both branches load an icon, so a recycled row always reflects this post's isCollect
        // value.
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }

        mTvName.setText(entity.getUserName()); // 用户名
        // An updateTime of 0 is treated as no time and hides the label; any other value is
        // formatted by TimeFormat.
        if (entity.getUpdateTime() != 0) {
            // 发布时间
            TimeFormat timeFormat = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        mTvContent.setText(entity.getTitle());//内容
        mTvAddress.setText(entity.getDistrict());//发布地址
        // Counts are shown in parentheses, e.g. a collect count of 12 gives "(12)".
        mTvCollectNum.setText("(" + entity.getCountCollect() + ")"); // 收藏数
        mTvCommentNum.setText("(" + entity.getCountComment() + ")"); // 评论数

        String data = entity.getPic();
        String video = entity.getVideoUrl();

        // The video URL goes first, so it sits at position 0 of the media list. For example, video
        // "v.mp4" and pic "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg"; with no pic it is "v.mp4,".
        if (StringUtils.isNotEmpty(video)){
            data = video + "," + (data == null ? "" : data);
        }

        // Only an empty string hides the grid; splitting and dropping blank entries happens later
        // in setCirclePictureRecyclerAdapter.
        if (StringUtils.isNotEmpty(data)) {
            setCirclePictureRecyclerAdapter(data);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }

        //加载评论数据
        try {
            // Hidden and emptied first so a recycled holder does not keep the previous post's
            // comments. It is shown only when the count parses to more than 0. A non-numeric
            // count throws inside the try, and the section stays hidden.
            mLlCircleComment.setVisibility(View.GONE);
            mRecyclerViewCircleComment.setAdapter(null);
            if (StringUtils.isNotEmpty(entity.getCountComment()) && Integer.valueOf(entity.getCountComment()) > 0) {
                loadData(entity.getComments());
                mLlCircleComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mLlCircleComment.setVisibility(View.GONE);
        }

    }


    /**
     * 获取评论列表
     */
    private void loadData(List<CircleCommentBean> list) {
        LogUtils.i("圈子评论-获取列表loadData");
        // A non-empty list is shown directly. A null list starts a request, but only when an
        // access token exists. An empty list neither requests nor sets an adapter. An answer that
        // comes after the holder was bound to another post is dropped.
        if (null != list && list.size() > 0) {
            setCircleCommentAdapter(list);
        } else {
            if (null == list && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                // Asks for page 0 with size 3 of this post's comments, enough for the preview
                // under the row.
                Map<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("page", "0");
                params.put("size", "3");
                OkHttpUtils
                        .get()
                        .url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                        .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                // On failure nothing else happens: the section was already made
                                // visible by setEntityView, and its adapter stays cleared.
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                LogUtils.i("圈子评论-获取列表" + s);
                                // params was built for this request and still holds the id it
                                // asked about, while entity is read now. A mismatch means the
                                // holder was rebound while the request ran.
                                if (!params.get("circleId").equals(entity.getId())) return;
                                // The comments sit at getData().getContent() of the parsed
                                // CircleCommentListBean, and that list is passed on even when it
                                // is empty.
                                List<CircleCommentBean> content = JSON.parseObject(s, CircleCommentListBean.class).getData().getContent();
                                setCircleCommentAdapter(content);

                            }
                        });
            }

        }
    }


    /**
     * 绑定评论数据
     */
    private void setCircleCommentAdapter(List<CircleCommentBean> data) {
        // A new vertical LinearLayoutManager is made on every call and replaces the previous one.
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        if (mRecyclerViewCircleComment != null) {
            // 复用时只添加一次分割线
            if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
                mRecyclerViewCircleComment.addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 0, false));
            }
            mRecyclerViewCircleComment.setLayoutManager(manager);
        }
        // Each call builds a fresh adapter over the given list, replacing any comments shown
        // before.
        CircleItemCommentRecyclerAdapter adapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), data);
        mRecyclerViewCircleComment.setAdapter(adapter);
    }

    /**
     * 绑定数据
     */
    private void setCirclePictureRecyclerAdapter(String data) {
        // Arrays.asList gives a fixed-size list whose iterator cannot remove, so it is copied into
        // an ArrayList first. String.split already drops trailing empty strings, and the loop
        // removes inner ones: "v.mp4,a.jpg,,b.jpg," becomes [v.mp4, a.jpg, b.jpg].
        List<String> imageList = Arrays.asList(data.split(","));
        List<String> newList = new ArrayList<>(imageList);
        Iterator<String> it = newList.iterator();
        while (it.hasNext()) {
            String value = it.next();
            if (StringUtils.isEmpty(value)) {
                it.remove();
            }
        }
        CirclePictureRecyclerAdapter adapter = new CirclePictureRecyclerAdapter(itemView.getContext(), newList);
        mRecyclerViewPicture.setAdapter(adapter);
        //列表项点击事件处理
        adapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            // The cast holds because newList was created as an ArrayList. The preview receives the
            // filtered list, including any video URL.
            bundle.putStringArrayList("imageList", (ArrayList<String>) newList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        LogUtils.i(entity.toString());
        // Action codes sent in CircleListBus are 1 share, 2 collect, 3 comment and 4 delete; the
        // subscriber of the event acts on them.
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
