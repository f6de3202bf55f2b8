/*
 * Shows a report form for one supply entry: the user picks a report type from a list and types a
 * description, and submitting posts both to the server. The supply id arrives as the intent extra
 * "supplyId" in initView. The type is tracked in reportType by initData and the list's item click
 * listener, and onViewClicked reads both values when it builds the request. The title's back image
 * reaches onClick and closes the screen; a successful server reply also closes it, while failures
 * only show a toast.
 */
package com.tellalin.rubber.ui.activity.demand;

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

public class DemandReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.circle_release_content_et) EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report) ListView mReportLv;
    /**
     * Currently selected report type; it starts as the first adapter item, so submitting without
     * touching the list still sends a type.
     */
    private String reportType;
    private CircleReportAdapter reportAdapter;
    private String supplyId;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_demand_report;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(DemandReportActivity.this).setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("采购举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Preselects row 0 so the highlighted row and reportType agree before any tap.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.getItem(0);
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // The type comes from the tapped row view's tag, not from the adapter item, so each
            // row's tag must carry the type string; toString() on a missing tag would throw a
            // NullPointerException.
            reportType = view.getTag().toString();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // Ignores the tap when NoDoubleClickUtils reports a double click, before any login check
        // or network work happens.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        // Stops without sending when the login check fails; what the user sees in that case is
        // left to CheckLoginDialog.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)){
            return;
        }
        // Trimming makes text made only of spaces count as empty, which triggers the prompt below.
        String content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)){
            ToastUtil.showShort(DemandReportActivity.this.mActivity, "请输入举报内容！");
            return;
        }
        // The three form values go in the POST body, while the access token from JGApplication is
        // sent in the Authorization header.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("supplyId", supplyId);
        params.put("reportType", reportType);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/supply/complain/add"))
                .addHeader("Authorization","bearer" + JGApplication.getAccess_token())
                .params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure only shows a toast and logs the exception, leaving the form
                // filled in so the user can submit again.
                ToastUtil.showLong(DemandReportActivity.this.mActivity, "供应发布失败");
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // The parsed code and message drive the outcome below.
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                // Only code "000" closes the screen. Any other code shows the server message and
                // leaves the form open.
                if ("000".equals(baseBean.getCode())){
                    ToastUtil.showShort(DemandReportActivity.this.mActivity,baseBean.getMessage());
                    finish();
                } else {
                    ToastUtil.showShort(DemandReportActivity.this.mActivity,baseBean.getMessage());
                }
            }
        });
    }
}
