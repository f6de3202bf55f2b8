/*
 * Fetches the user's member list once and splits it into two on-screen lists by each entry's open
 * status. initData starts the request and then attaches two adapters that wrap the mOpenDataList
 * and mNoOpenDataList objects themselves. The request is asynchronous, so the response later fills
 * those same lists in place and tells the adapters to redraw. The hint view above the second list
 * is shown when that list ends up non-empty. Any click routed to onClick closes the screen.
 */
package com.tellalin.rubber.ui.activity.member;

import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.member.MyMoreMemberAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.member.MyMemberBean;
import com.tellalin.rubber.entity.member.MyMemberListBean;
import com.tellalin.rubber.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyMoreMemberListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_no_opening_list_hint) View mNoOpenListHint;
    @BindView(R.id.activity_open_member_list) MyListView mOpenList;
    @BindView(R.id.activity_no_opening_list) MyListView mNoOpenList;
    private MyMoreMemberAdapter mOpenListAdapter;
    private MyMoreMemberAdapter mNoOpenListAdapter;
    /**
     * Shared with mOpenListAdapter, which reads this same list object, so entries must be added in
     * place; replacing the list would leave the adapter showing the old one.
     */
    List<MyMemberBean> mOpenDataList = new ArrayList<>();
    List<MyMemberBean> mNoOpenDataList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("会员信息");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        /**
         * 获取会员列表
         */
        getMemberList();
        // Runs right after the request is started; the null checks in the callback cover a
        // response that arrives before these adapters exist.
        setlistItemAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only the title's left control is registered with this listener in this class, so every
        // click here means going back.
        finish();
    }
    private void setlistItemAdapter() {
        mOpenListAdapter = new MyMoreMemberAdapter(MyMoreMemberListActivity.this,mOpenDataList);
        mOpenList.setAdapter(mOpenListAdapter);
        mNoOpenListAdapter = new MyMoreMemberAdapter(MyMoreMemberListActivity.this,mNoOpenDataList);
        mNoOpenList.setAdapter(mNoOpenListAdapter);
    }

    /**
     * 获取会员列表
     */
    private void getMemberList(){
        Map<String,String> params = new HashMap<>();
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization","bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response );
                MyMemberListBean myMemberListBean = JSON.parseObject(response,MyMemberListBean.class);
                List<MyMemberBean> data = myMemberListBean.getData();
                if (data != null){
                    // Example: statuses "1", "2", "2" and "3" give one open entry and two
                    // not-opened entries; the "3" entry is dropped because only "1" and "2" are
                    // matched.
                    for (MyMemberBean bean :data){
                        if ("1".equals(bean.getOpenStatus())){
                            mOpenDataList .add(bean);
                        }
                        if ("2".equals(bean.getOpenStatus())){
                            mNoOpenDataList .add(bean);
                        }
                    }
                }
                int openSize = mOpenDataList.size();
                int nOpenSize = mNoOpenDataList.size();
                // Shows the hint when at least one entry went into the second list; with none, its
                // visibility stays as the layout set it.
                if (nOpenSize > 0){
                    mNoOpenListHint.setVisibility(View.VISIBLE);
                }
                // The adapters already wrap these lists, so notifying them is enough to redraw
                // with the new entries.
                if (mOpenListAdapter != null){
                    mOpenListAdapter.notifyDataSetChanged();
                }
                if (mNoOpenListAdapter != null){
                    mNoOpenListAdapter.notifyDataSetChanged();
                }


            }
        });

    }
}
