/*
 * Shows the public purchase-demand listings (supply type 4) in a pull-to-refresh list with a
 * banner above it. The list can be filtered by a title keyword, a category and a district. Each
 * filter change stores its value in a field and calls autoRefresh. Its onRefresh handler restarts
 * at page 0, re-reads the keyword from the search box, reloads the banner and calls loadData,
 * while load-more asks for the next page instead. The refresh and LoadMore flags tell the response
 * handler whether to replace or extend the list, and onPageFailed undoes a failed page step.
 * Event-bus messages, the area and category popups and the search button all feed this same
 * refresh path, and the title's right-hand text opens the release screen after login checks.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.supply.SupplyDemandRecyclerAdapter2;
import com.tellalin.rubber.bus.DemandRefreshBus;
import com.tellalin.rubber.bus.ShareSuccessBean;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.advertisement.AdvertisementBean;
import com.tellalin.rubber.entity.supply.SupplyDemandBean;
import com.tellalin.rubber.entity.supply.SupplyDemandListBean;
import com.tellalin.rubber.ui.activity.demand.DemandDetailsActivity;
import com.tellalin.rubber.ui.activity.demand.DemandReleaseActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.SetAdvertisementViewUtil;
import com.tellalin.rubber.utlis.TextAnimation;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.popup.SupplyDemandClassifyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购需求
 */
public class DemandFragment extends BaseFragment implements View.OnClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, SupplyDemandClassifyPopupWindow.OnSupplyDemandClassifyPopClickListener {
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_recycler_view_seek)
    RecyclerView mRecyclerViewSeek;
    @BindView(R.id.id_smart_refresh_layout_seek)
    SmartRefreshLayout mSmartRefreshLayoutSeek;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;


    /**
     * Adapter built over supplyDemandBeanList. The response handler changes that list and then
     * notifies this adapter, so the pair must stay together.
     */
    SupplyDemandRecyclerAdapter2 supplyDemandRecyclerAdapter;
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Mark which gesture the pending request belongs to. The response handler ignores content when
     * neither flag is set, and both are cleared when a request ends.
     */
    boolean LoadMore = false;
    boolean refresh = false;


    private AreaLinkageMenuPoup mAreaPopupWindow;
    private SupplyDemandClassifyPopupWindow supplyDemandClassifyPopupWindow;
    private TitleBuilderView mTitleView;
    private List<AdvertisementBean> content;
    private int EverySize;
    private View header;
    private ArrayList<String> imageList;


    private String areaID = "";

    /*分类ID*/
    private String mClassifyID = "";
    /**
     * Sent as the title parameter. Pull-to-refresh and load-more both reload it from the search
     * box, so typed text applies even before the search button is pressed.
     */
    private String keyWord = "";
    private int page = 0;
    /**
     * Sent as the district parameter. It stays empty when the area popup picks 全国.
     */
    private String district = "";

    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewSeek.setLayoutManager(linearLayoutManager);


        // The right-hand text is routed to this fragment's onClick, which opens the release
        // screen.
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("采购")
                .setRightText("免费发布").setRightTextListener(this);

        TextAnimation.startShakeByProperty(mTitleView.getRight_textview(), 0.8f, 1.2f, 11, 2000);
        mTitleView.getRight_textview().setTextColor(getResources().getColor(R.color.red_ec1010));

        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        // Both popups are created here because initListener registers this fragment as their click
        // listener and needs them to exist.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        supplyDemandClassifyPopupWindow = new SupplyDemandClassifyPopupWindow(mActivity, mClassifyIv);


    }


    @Override
    protected void initData() {


        // The adapter exists before the first request, so the null check in the response handler
        // is only a fallback here.
        setSupplyRecyclerAdapter();


        BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
        SetAdvertisementViewUtil util = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        // The same banner load runs again on every pull-to-refresh, but not on load-more.
        util.loadSupplyDemandAdvertisement("4", String.valueOf(Integer.MAX_VALUE));

        page = 0;
        loadData();
        // Set after the call, yet before the response is handled, because the request runs
        // asynchronously.
        refresh = true;


    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter2(mActivity, supplyDemandBeanList);
        mRecyclerViewSeek.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", "" + supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, DemandDetailsActivity.class, bundle);

        });
    }


    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        supplyDemandClassifyPopupWindow.setSupplyDemandClassifyPopClickListener(this);

        mSmartRefreshLayoutSeek.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Re-reading the box on each page keeps the keyword the same as the refresh used,
                // unless the box was edited in between.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();

                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();

                BannerView bannerView = mView.findViewById(R.id.id_iv_advertisement);
                SetAdvertisementViewUtil util = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
                util.loadSupplyDemandAdvertisement("4", String.valueOf(Integer.MAX_VALUE));


                loadData();

                refresh = true;


            }
        });
    }


    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Filters left at their empty defaults are still sent as empty strings. page and size go
        // as decimal text, ten items per page.
        params.put("category", mClassifyID);
        params.put("title", keyWord);
        params.put("size", "10");
        params.put("district", district);
        params.put("page", "" + page);
        params.put("supplyType", "4");
        params.put("status", "1");
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params);

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("采购列表" + e.toString());
                onPageFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("采购列表" + response);
                SupplyDemandListBean supplyBean = JSON.parseObject(response, SupplyDemandListBean.class);
                // Only code "000" updates the list. Other codes are handled like a failure.
                if ("000".equals(supplyBean.getCode())) {
                    List<SupplyDemandBean> content = supplyBean.getData().getContent();

                    if (supplyDemandRecyclerAdapter == null) setSupplyRecyclerAdapter();
                    // Example: after a new category is chosen, the refresh clears the old rows and
                    // shows that category's first ten, and a following load-more appends page 1.
                    if (refresh) {
                        supplyDemandBeanList.clear();
                        supplyDemandBeanList.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        supplyDemandBeanList.addAll(content);
                        supplyDemandRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    // Closing both indicators ends whichever gesture, refresh or load-more,
                    // started this request.
                    mSmartRefreshLayoutSeek.finishRefresh(true);
                    mSmartRefreshLayoutSeek.finishLoadMore(true);
                    // isLast switches the footer to its no-more-data state, so load-more stops
                    // firing.
                    if (supplyBean.getData().isLast()) {
                        mSmartRefreshLayoutSeek.finishLoadMoreWithNoMoreData();

                    }

                } else {
                    onPageFailed();
                }
            }
        });
    }

    /**
     * Ends a page request that failed or was refused.
     */
    private void onPageFailed() {
        // On failure both flags are cleared and both indicators close as failed, so the
        // next gesture starts clean. A failed load-more takes its page increment back.
        if (LoadMore) page--;
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayoutSeek.finishRefresh(false);
        mSmartRefreshLayoutSeek.finishLoadMore(false);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_demand;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @OnClick({R.id.id_rl_select_area, R.id.id_rl_select_classify, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The area and category rows each toggle their popup, showing it when hidden and
            // dismissing it when shown.
            case R.id.id_rl_select_area:
                if (!mAreaPopupWindow.isShowing()) mAreaPopupWindow.show(view, 0, 1);
                else mAreaPopupWindow.dismiss();

                break;
            case R.id.id_rl_select_classify:
                if (!supplyDemandClassifyPopupWindow.isShowing())
                    supplyDemandClassifyPopupWindow.show(view, 0, 1);
                else supplyDemandClassifyPopupWindow.dismiss();

                break;

            // The search text doubles as a two-state button. Example: it reads 搜索 and the box
            // holds "latex", so a press sets keyWord to "latex", relabels the button 取消 and
            // refreshes. Pressing 取消 clears the box and keyword, relabels it 搜索 and refreshes the
            // full list. An empty box under 搜索 only shows a toast and returns.
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) return;

                if ("取消".equals(mSearchTv.getText().toString().trim())) {
                    mEtSearch.setText("");
                    keyWord = "";
                    mSearchTv.setText("搜索");
                } else if ("搜索".equals(mSearchTv.getText().toString().trim())) {
                    keyWord = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                        return;
                    }
                    mSearchTv.setText("取消");
                }


                // Keeps keyWord non-null for the request parameters if the label matched neither
                // state.
                if (TextUtils.isEmpty(keyWord)) keyWord = "";
                page = 0;

                // autoRefresh runs the onRefresh handler above, which again resets page and
                // re-reads the keyword from the box.
                mSmartRefreshLayoutSeek.autoRefresh();
                break;
        }


    }

    /*发布采购*/
    @Override
    public void onClick(View v) {
        // With &&, the profile check runs only after the login check passes, and the release
        // screen opens only when both return true.
        if (CheckLoginDialog.againJudgeLogin(mActivity) && CheckLoginDialog.isTheDataPerfect(mActivity)) {
            startActivity(new Intent(mActivity, DemandReleaseActivity.class));
        }
    }

    @Override
    public void OnLinkageMenuClickListener(String addressJson, String area) {
        mAreaNameTv.setText(area);
        district = area;
        // 全国 clears the district filter instead of being sent as a district.
        if ("全国".equals(area)) district = "";

        page = 0;
        mSmartRefreshLayoutSeek.autoRefresh();
        mAreaPopupWindow.dismiss();

    }

    /**
     * 选择分类回调
     */
    @Override
    public void OnSupplySeekClassifyPopClickListener(String classId, String className) {
        LogUtils.e("选择分类" + className);
        LogUtils.e("选择分类" + classId);
        mClassifyNameTv.setText(className);
        // The chosen id becomes the category parameter of every later request until another
        // category is picked.
        mClassifyID = classId;
        SaveClassClickLog();
        page = 0;
        mSmartRefreshLayoutSeek.autoRefresh();
        supplyDemandClassifyPopupWindow.dismiss();

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShareSuccessBean bus) {
        // Shares of type 2 put the shared title into the search box and refresh, and onRefresh
        // then reads the keyword back from that box. Other share types are ignored.
        if ("2".equals(bus.getShareType())) {
            keyWord = bus.getShareTitle();
            mEtSearch.setText(keyWord);
            page = 0;
            mSmartRefreshLayoutSeek.autoRefresh();


        }
    }

    /**
     * Any DemandRefreshBus post reloads the first page with the current filters.
     * ThreadMode.POSTING delivers it on the thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DemandRefreshBus refreshBus) {
        mSmartRefreshLayoutSeek.autoRefresh();

    }


    private void SaveClassClickLog() {

    }

    private void getData() {

    }
}
