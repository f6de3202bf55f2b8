/*
 * Loads the user's member list from the server and shows each returned entry in one list, with a
 * wait dialog covering the request. initData starts the request. The dialog is kept in a field so
 * that both the error callback and the response callback can dismiss it. The adapter is created
 * only once data arrives, so the list has no adapter until then. The title's back image reaches
 * onClick and closes the screen.
 */
package com.tellalin.rubber.ui.activity.member;

import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.member.OpenMemberAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.member.MyMemberBean;
import com.tellalin.rubber.entity.member.MyMemberListBean;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.BaseShowDialog;

import java.util.List;

import okhttp3.Call;

public class OpenMemberActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_list_view_open_member) MyListView mListViewOpenMember;

    OpenMemberAdapter openMemberAdapter;
    private RadishDialog radishDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("开通会员");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        getMemberList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_imageview) {
            finish();
        }
    }
    private void setOpenMemberAdapter(List<MyMemberBean> data) {
        // Builds a fresh adapter on each call, so each load replaces what was shown; entries are
        // passed through without filtering by open status.
        openMemberAdapter = new OpenMemberAdapter(OpenMemberActivity.this,data);
        mListViewOpenMember.setAdapter(openMemberAdapter);
    }

    /**
     * 获取会员列表
     */
    private void getMemberList(){
        // Shown before the request starts and dismissed in each callback, whether the request
        // fails or succeeds.
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity,"加载数据");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization","bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                radishDialog.dismiss();
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response );
                MyMemberListBean myMemberListBean = JSON.parseObject(response,MyMemberListBean.class);
                List<MyMemberBean> data = myMemberListBean.getData();
                // A null data list leaves the list view without an adapter, but the dialog is
                // still dismissed below.
                if (data != null){
                   setOpenMemberAdapter(data);
                }
                radishDialog.dismiss();
            }
        });

    }
}
