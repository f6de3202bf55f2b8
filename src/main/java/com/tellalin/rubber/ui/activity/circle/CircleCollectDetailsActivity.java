/*
 * Shows one circle post with its comments and lets the user report it. initData fires two
 * independent requests keyed by the same circleId. The detail request fills the post view through
 * MyCircleViewHolder, and the comment-list request sets the adapter on success. A failed request
 * is only logged, leaving its part of the screen unfilled. The title's right-hand text opens the
 * report screen for this circleId, and any other click routed here closes the screen.
 */
package com.tellalin.rubber.ui.activity.circle;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.circle.CircleCommentRecyclerAdapter;
import com.tellalin.rubber.adapter.circle.MyCircleViewHolder;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.circle.CircleBean;
import com.tellalin.rubber.entity.circle.CircleCommentListBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子详情：圈子内容和全部评论；标题右侧举报
 */
public class CircleCollectDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private String circleId;
    private View mCircleView;
    private RecyclerView mRecyclerViewComment;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_collect_details;
    }

    @Override
    protected void initBundle() {
        // Used for the detail, the comment list and the report screen; nothing here checks it for
        // null.
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initView() {
        // The post container is filled and made visible only after the detail request succeeds.
        mCircleView = findViewById(R.id.id_ll_circle_details);
        mRecyclerViewComment = findViewById(R.id.id_recycler_view_comment);
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子详情").setRightText("举报").setRightTextListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子详情" + response);
                JSONObject object = JSON.parseObject(response);
                // A non-"000" code shows the server's message and leaves the post view as it was.
                if (!"000".equals(object.getString("code"))) {
                    ToastUtil.showShort(mActivity, object.getString("message"));
                    return;
                }
                // The view holder fills this container from the parsed CircleBean.
                new MyCircleViewHolder(mCircleView).setEntityView(object.getObject("data", CircleBean.class));
                // 详情只展示：操作按钮和条目里的评论预览不显示
                mCircleView.findViewById(R.id.id_ll_general).setVisibility(View.GONE);
                mCircleView.findViewById(R.id.id_ll_delete).setVisibility(View.GONE);
                mCircleView.findViewById(R.id.id_ll_circle_comment).setVisibility(View.GONE);
                // Shown only once it is filled and trimmed.
                mCircleView.setVisibility(View.VISIBLE);
            }
        });

        // A new map, so page and size are not added to the map already passed to the detail
        // request.
        Map<String, String> params = new HashMap<>(map);
        // Only page 0 with up to 100 comments is requested. No further pages are fetched, so
        // comments beyond 100 never appear.
        params.put("page", "0");
        params.put("size", "100");
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子评论" + response);
                CircleCommentListBean bean = JSON.parseObject(response, CircleCommentListBean.class);
                if ("000".equals(bean.getCode())) {
                    // The adapter is created only on success, so on any failure the list stays
                    // empty.
                    mRecyclerViewComment.setAdapter(new CircleCommentRecyclerAdapter(mActivity, bean.getData().getContent()));
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_textview) {
            // Reporting needs a non-repeated tap and a logged-in user; otherwise the tap is
            // dropped.
            if (NoDoubleClickUtils.isDoubleClick() || !CheckLoginDialog.againJudgeLogin(mActivity)) return;
            Bundle bundle = new Bundle();
            bundle.putString("circleId", circleId);
            UiManager.startActivity(mActivity, CircleReportActivity.class, bundle);
        } else {
            // Any other view using this listener, here the back arrow, closes the screen.
            finish();
        }
    }
}
