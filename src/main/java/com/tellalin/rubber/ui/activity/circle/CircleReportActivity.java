/*
 * Lets a logged-in user file a complaint about one circle: a reason chosen from a list plus
 * required text, sent with the circleId taken from the intent. The first reason is preselected in
 * initData, so a reason is set before any tap. Tapping a row moves the highlight and takes the new
 * reason from that row's tag.
 */
package com.tellalin.rubber.ui.activity.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.circle.CircleReportAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子举报：选择举报原因、填写内容，提交到 /circle/complain/add（extra circleId）
 */
public class CircleReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.circle_release_content_et) EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report) ListView mReportLv;
    private CircleReportAdapter reportAdapter;
    /**
     * 点选的举报原因（行的 tag）
     */
    private String reportType;
    /**
     * Read once in initBundle and sent unchanged with the complaint.
     */
    private String circleId;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_report;
    }

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Preselects row 0 and takes getItem(0) as the reason, so submitting without tapping still
        // sends a reason.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.getItem(0);
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // The reason comes from the tapped row's view tag, not from getItem(position), so the
            // adapter's rows must carry their reason as the tag.
            reportType = view.getTag().toString();
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back control uses this listener.
        finish();
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // The double-click guard and the login check come first; the text is trimmed, so
        // whitespace-only input is refused.
        if (NoDoubleClickUtils.isDoubleClick() || !CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        String content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("circleId", circleId);
        params.put("reportType", reportType);
        // Sends content, circleId and reportType as form fields, with the "bearer"+token header.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/complain/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error shows a long failure toast and keeps the form.
                ToastUtil.showLong(mActivity, "举报失败");
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" shows the message and closes; any other code leaves the form as
                // it is, with no toast.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                }
            }
        });
    }
}
