/*
 * Shows a paged list of recommended companies that can be filtered by a search keyword, an area
 * and an identity, and lets a logged-in user apply to join or edit their company details. initView
 * builds the list and the two filter popups, and initListener then attaches item taps and
 * pull-to-refresh and load-more to that list. Every reload goes through initData to
 * getBusinessCardList, which reads the shared fields page, keyWord, district and identityID when
 * the request is built. Page 0 replaces the list and later pages append to it. The saved
 * powerfulEnterpriseApply flag decides whether the title's right button sends an apply request or
 * opens the edit screen.
 */
package com.tellalin.rubber.ui.activity.businesscard;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.rubber.R;
import com.tellalin.rubber.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.businesscard.BusinessCardListBean;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.popup.MyIdentityPopupWindow;

import java.util.HashMap;

import okhttp3.Call;

public class RecommendCompanyActivity extends MyBaseActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, MyIdentityPopupWindow.OnIdentityPopClickListener {
    @BindView(R.id.id_tv_select_identity)
    TextView mIdentityNameTv;
    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    TitleBuilderView titleBuilder;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mSearchTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mIdentityIv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;

/**
 * Created in initView, so initListener, which registers the item tap on it, must run after
 * initView.
 */
private HomeCompanyAdapter adapter;
/**
 * Zero-based page index sent to the server. Load-more raises it before the request and a failed or
 * refused load-more lowers it again, while refresh and every filter change reset it to 0.
 */
int page = 0;
/**
 * An empty value means no area filter, and choosing "全国" stores the empty value.
 */
private String district = "";
/**
 * Holds the chosen identity name itself, not an id, and is empty for "全部" or before any choice.
 */
private String identityID = "";
/**
 * Re-read from the search box on each refresh and load-more, so whatever is typed in the box wins
 * over an earlier value.
 */
private String keyWord = "";

private MyIdentityPopupWindow mIdentityPopupWindow;
private AreaLinkageMenuPoup mAreaPopupWindow;

@Override
protected void initBundle() {
}

@Override
protected int initLayout() {
    return R.layout.activity_common_rlv;
}

@Override
protected void initView() {
    rlv.setLayoutManager(new LinearLayoutManager(this));
    adapter = new HomeCompanyAdapter();
    rlv.setAdapter(adapter);

    // Both filter arrows start pointing down. The popups are handed these ImageViews.
    mIdentityIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
    mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);

    //区域选择popup
    mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
    //身份选择popup
    mIdentityPopupWindow = new MyIdentityPopupWindow(mActivity, mIdentityIv);

    //点击item的回调
    mAreaPopupWindow.setOnAreaPopClickListener(this);
    // Selections in either popup come back to OnLinkageMenuClickListener or
    // OnIdentityPopClickListener below.
    mIdentityPopupWindow.setOnIdentityPopClickListener(this);
}

@Override
protected void initTitle() {
    titleBuilder = new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("热门企业").setRightText("申请加入").setLeftTextOrImageListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    }).setRightTextListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears the area and identity filters and restores their placeholder labels. The
            // keyword is not cleared here, because autoRefresh leads to onRefresh, which reads it
            // again from the search box.
            district = "";
            mIdentityNameTv.setText("选择身份");
            mAreaNameTv.setText("选择地区");
            identityID = "";
            smart.autoRefresh();
        }
    });

    //true 已申请 改为编辑资料
    //false 未申请 申请加入
    powerfulEnterpriseApply = SPUtils.get(mActivity,"powerfulEnterpriseApply", false);
    // The flag is read from saved preferences and is false if it was never stored, so a first
    // visit shows "申请加入".
    if (powerfulEnterpriseApply == false) {
        titleBuilder.setRightText("申请加入");
    } else {
        titleBuilder.setRightText("编辑资料");
    }

    titleBuilder.getRight_textview().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //判断是否登录
            if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                // When the login check fails, nothing else happens.
                return;
            }

            //true 已申请 改为编辑资料
            //false 未申请 申请加入
            if (powerfulEnterpriseApply == false) {
                powerfulEnterpriseApply();
            } else {
                UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);
            }

        }
    });

}

/**
 * In-memory copy of the saved apply flag. The apply request's success handler updates both this
 * copy and the stored value.
 */
boolean powerfulEnterpriseApply;
// 申请加入
private void powerfulEnterpriseApply() {

    //网络不可用时提示
    if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
        // Any exception from showing the toast is only printed, and the method still returns
        // without sending a request.
        try {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    //申请加入请求
    PostFormBuilder builder = OkHttpUtils.post();
    // The Authorization header is added only when a token is stored, and the token follows the
    // "bearer" text directly.
    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
    }
    // A POST with no form fields, so the server works out the applicant from the header alone.
    builder.url(InterfaceUrl.getInterfaceUrl("/user/powerfulEnterpriseApply")).build().execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request is only logged, and the button text and flag stay as they were.
            LogUtils.i(e.toString());

        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i(response);
            BaseBean bean = JSON.parseObject(response, BaseBean.class);

            // On code "000" the button text, the stored flag and the field all switch, so later
            // taps open the edit screen, and the edit screen is also opened at once.
            if ("000".equals(bean.getCode())) {
                titleBuilder.setRightText("编辑资料");
                SPUtils.put(mActivity,"powerfulEnterpriseApply", true);
                powerfulEnterpriseApply = true;
                UiManager.startActivity(mActivity, EditEnterpriseInformationActivity.class);
            } else {
                // Any other code shows the server's message and leaves the flag false, so the next
                // tap tries again.
                ToastUtil.showShort(mActivity, bean.getMessage());
            }

        }
    });


}

@Override
protected void initData() {
    getBusinessCardList();
}

// 获取企业列表
private void getBusinessCardList() {
    // Every request asks for 30 items. For example, the second load-more after a refresh sends
    // page=2 and size=30, with empty strings for any filters not set.
    HashMap<String, String> map = new HashMap<>();
    map.put("size", 30 + "");
    map.put("page", page + "");
    map.put("keyWord", keyWord);
    map.put("district", district);
    map.put("userType", identityID);//身份
    OkHttpUtils
            .get()
            .url(InterfaceUrl.getInterfaceUrl("/card/getRecommendAllList"))
            .params(map)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i("全部推荐厂家列表" + e.toString());
                    // A failed load-more gives its page back, so the next pull asks for it again.
                    if (page > 0) {
                        page--;
                    }
                    // Passing false reports a failed refresh or load-more to the refresh layout.
                    smart.finishRefresh(false);
                    smart.finishLoadMore(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("全部推荐厂家列表" + response);
                    // Both are finished because the response may belong to either a refresh or a
                    // load-more.
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    BusinessCardListBean bean = JSON.parseObject(response, BusinessCardListBean.class);
                    if ("000".equals(bean.getCode())) {
                        // Page 0 replaces the whole list with the new content. The last-page flag
                        // is only checked on later pages.
                        if (page == 0) {
                            adapter.setNewInstance(bean.getData().getContent());
                        } else {
                            if (bean.getData().getLast()) {//判断有没有下一页
                                smart.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }
                            adapter.addData(bean.getData().getContent());
                        }
                    } else if (page > 0) {
                        // A refused load-more gives its page back too.
                        page--;
                    }
                }
            });


}

@Override
protected void initListener() {
    //列表点击
    adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            Bundle bundle = new Bundle();
            // The tapped row's userId is passed to the detail screen under the key "id".
            bundle.putString("id", RecommendCompanyActivity.this.adapter.getItem(position).getUserId());
            UiManager.startActivity(mActivity, RecommendCompanyDetailActivity.class, bundle);
        }
    });

    smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The page is raised before the request. For example, page 0 becomes 1, and if that
            // request fails, onError puts it back to 0.
            page++;
            keyWord = mEtSearch.getText().toString().trim();
            initData();

        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 0;
            keyWord = mEtSearch.getText().toString().trim();
            // The list is emptied before the reload, so rows from the old filters do not stay
            // visible while the request is running.
            adapter.setNewInstance(null);
            initData();

        }
    });
}


@OnClick({R.id.title_left_imageview})
public void onViewClicked() {
    finish();
}
/**
 * The two filter rows toggle their popups. The search label switches between "搜索" (search) and
 * "取消" (cancel).
 */
@OnClick({R.id.id_rl_select_area, R.id.id_rl_select_identity, R.id.id_tv_search})
public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.id_rl_select_area:
            if (!mAreaPopupWindow.isShowing()) {
                mAreaPopupWindow.show(view, 0, 1);
            } else {
                mAreaPopupWindow.dismiss();
            }
            break;
        case R.id.id_rl_select_identity:
            if( !mIdentityPopupWindow.isShowing() ) {
                mIdentityPopupWindow.show(view, 0 , 1);
            } else {
                mIdentityPopupWindow.dismiss();
            }
            break;

        case R.id.id_tv_search:
            // A second tap that comes too soon after the last one is ignored.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The "取消" label means a search is active. Tapping it clears the box and the keyword,
            // puts the label back, and falls through to reload the unfiltered list.
            if ("取消".equals(mSearchTv.getText().toString().trim())) {
                mEtSearch.setText("");
                keyWord = "";
                mSearchTv.setText("搜索");
            } else if ("搜索".equals(mSearchTv.getText().toString().trim())) {
                keyWord = mEtSearch.getText().toString().trim();
                // An empty search shows a toast and returns before any reload.
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
                    return;
                }
                mSearchTv.setText("取消");
            }

            //刷新列表
            if (TextUtils.isEmpty(keyWord)) {
                // TextUtils.isEmpty is also true for null, so this makes sure the request never
                // sends a null keyword.
                keyWord = "";
            }
            page = 0;
            // autoRefresh triggers onRefresh, which resets the page, empties the list and reloads.
            smart.autoRefresh();
            break;
        default:
            break;
    }
}


/**-----------------区域-----------------------**/
@Override
public void OnLinkageMenuClickListener(String areaCode, String district) {
    // The label shows the chosen name, including "全国", but the request sends an empty district for
    // "全国".
    mAreaNameTv.setText(district);
    this.district = district;
    if ("全国".equals(district)) {
        this.district = "";
    }
    page = 0;
    // The list reloads directly, without the refresh animation, and the old rows are replaced
    // because the page is 0.
    initData();
    mAreaPopupWindow.dismiss();

}


/**-----------------身份-----------------------**/
@Override
public void OnIdentityPopClickListener(String name) {
    // An empty name is ignored, and the popup stays open.
    if (!TextUtils.isEmpty(name)) {
        mIdentityNameTv.setText(name);
        if ("全部".equals(name)) {
            this.identityID = "";
        } else {
            this.identityID = name;
        }
        page = 0;
        initData();

        mIdentityPopupWindow.dismiss();
    }
}

@Override
public void onDestroy() {
    // The parent activity's cleanup runs first, and then both popups are dismissed.
    super.onDestroy();
    // Popups are dismissed and their references dropped when the activity is destroyed.
    if (null != mAreaPopupWindow) {
        mAreaPopupWindow.dismiss();
        mAreaPopupWindow = null;
    }
    if (null != mIdentityPopupWindow) {
        mIdentityPopupWindow.dismiss();
        mIdentityPopupWindow = null;
    }

}

}
