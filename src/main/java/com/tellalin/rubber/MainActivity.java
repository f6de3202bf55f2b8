/*
 * Hosts the four-tab main screen. It has a ViewPager of home, supply, purchase and mine fragments,
 * a custom bottom bar, and a slide-up panel that starts the release screens. At startup, if an
 * access token is stored, it fetches the user's details and any unviewed coupons. It refreshes the
 * member configuration on every resume and stores the results in JGApplication. The tab highlight
 * is updated from two sides: bar clicks call radioGroupShow and then move the pager, and page
 * changes call radioGroupShow again. EventBus events switch pages, toggle the unread badge, and
 * refresh or clear the cached user after login changes.
 */
package com.tellalin.rubber;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.bus.AdministratorsBus;
import com.tellalin.rubber.bus.LoginInBus;
import com.tellalin.rubber.bus.MinaSwitchFragmentBus;
import com.tellalin.rubber.bus.ShareSuccessBean;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.MemberShowBean;
import com.tellalin.rubber.entity.mine.DiscountBean;
import com.tellalin.rubber.entity.mine.DiscountListBean;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.rubber.ui.activity.demand.DemandReleaseActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyReleaseActivity;
import com.tellalin.rubber.ui.activity.video.VideoReleaseActivity;
import com.tellalin.rubber.ui.fragment.mine.DemandFragment;
import com.tellalin.rubber.ui.fragment.mine.HomePageFragment;
import com.tellalin.rubber.ui.fragment.mine.MineFragment;
import com.tellalin.rubber.ui.fragment.mine.OfferFragment;
import com.tellalin.rubber.utlis.AnimationUtils;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.ThreadUtil;
import com.tellalin.rubber.utlis.UpdateManagerUtils;
import com.tellalin.rubber.view.dialog.GetDiscountDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：主页
 */
public class MainActivity extends MyBaseActivity {
    /**
     * Pages are indexed 0 home, 1 supply, 2 purchase, 3 mine, matching the order in which initData
     * adds the fragments. radioGroupShow, the bar cases in onViewClicked and the bus handler
     * onEvent all rely on these indices.
     */
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;//主页面的Fragment。
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.id_ll_release)
    LinearLayout mLlRelease;//弹出的发布框
    /**
     * Container made VISIBLE before the release panel slides in, and set GONE when the panel is
     * dismissed.
     */
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    /**
     * Unread badge, shown when a positive Integer arrives on the bus and hidden on zero or less
     * and whenever tab 3 is selected.
     */
    @BindView(R.id.unread_address_number)
    TextView mUnreadAddressNumber;
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_offer)
    ImageView mIvOffer;
    @BindView(R.id.id_tv_offer)
    TextView mTvOffer;
    @BindView(R.id.id_iv_demand)
    ImageView mIvDemand;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;
    private long firstTime = 0;

    /**
     * True from inAnimator until outAnimation runs. onBackPressed uses it to close the panel
     * instead of leaving, and outAnimation uses it so a second dismiss does nothing.
     */
    boolean animationShow;//动画的显示
    ArrayList<Fragment> fragmentArrayList;//Fragment管理
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private int rgShow;

    @Override
    protected int initLayout() {
//设置键盘弹出不遮盏布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_main;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Both requests put the token in their Authorization header, so neither is sent when none
        // is stored. They are sent asynchronously and may complete in either order.
        if (!StringUtils.isEmpty(JGApplication.getAccess_token())) {
            setInfo();
        }
        if (!StringUtils.isEmpty(JGApplication.getAccess_token())) {
            //获取未查看的优惠券
            getDiscountInfo();
        }
        // Runs whether or not the user is logged in.
        new UpdateManagerUtils(this, 0).Update();
    }

    /**
     * 获取未查看的优惠券
     */
    private void getDiscountInfo() {
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; no dialog is shown and nothing is retried.
                        LogUtils.i("获取未查看的优惠券" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取未查看的优惠券" + response);
                        DiscountListBean discountListBean = JSON.parseObject(response, DiscountListBean.class);
                        // Only a response code of "000" is handled; any other code is dropped
                        // silently. The dialog opens only for a non-null, non-empty list; for
                        // example, 2 unviewed coupons open one dialog listing both.
                        if ("000".equals(discountListBean.getCode())) {
                            List<DiscountBean> discountBeanList = discountListBean.getData().getContent();
                            if (discountBeanList != null && discountBeanList.size() != 0) {
                                new GetDiscountDialog(MainActivity.this, discountBeanList).show();
                            }
                        }
                    }
                });
    }

    /**
     * 会员配置
     */
    private void loadData() {
        // Sent without an Authorization header, so it also runs for logged-out users. onResume
        // calls this on every return to the screen.
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员配置" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员配置" + response);
                        MemberShowBean memberShowBean = JSON.parseObject(response, MemberShowBean.class);
                        // On code "000" the whole bean is cached, and the membership flag is
                        // stored as the string "true" or "false" rather than as a boolean.
                        if ("000".equals(memberShowBean.getCode())) {
                            JGApplication.setMemberShowBean(memberShowBean);
                            //是否是会员
                            if (memberShowBean.getData().isSupdemMember()) {
                                JGApplication.setMemberSupplyDemand("true");
                            } else {
                                JGApplication.setMemberSupplyDemand("false");
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // This order fixes the page indices used everywhere else. Adding or reordering fragments
        // means updating radioGroupShow, the bar cases in onViewClicked and onEvent.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomePageFragment());//首页
        fragmentArrayList.add(new OfferFragment());//供应
        fragmentArrayList.add(new DemandFragment());//求购
        fragmentArrayList.add(new MineFragment());//我的
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Tab 0 is highlighted here because setting the adapter does not fire onPageSelected for
        // the initial page.
        radioGroupShow(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than initData, so the member flags are fetched again each time
        // the screen comes back to the front.
        loadData();
    }

    @Override
    protected void initListener() {
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the bottom bar in step with swipes. setCurrentItem calls from clicks and
                // bus events also land here when the page actually changes.
                radioGroupShow(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * 点击主页事件
     *
     * @param tag 选中的页面序号
     */
    private void radioGroupShow(int tag) {
        // Resets every tab to grey through changingState, then highlights only the tab for tag; a
        // tag outside 0..3 leaves all four grey. Tab 3 also hides the unread badge and posts
        // AdministratorsBus. A bar click calls this directly and, if the page changes, again
        // through onPageSelected, so tab 3 can post the event twice.
        LogUtils.i("TAG=" + tag);
        changingState();
        switch (tag) {
            case 0:
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mIvOffer.setImageResource(R.mipmap.icon_true_offer);
                mTvOffer.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mIvDemand.setImageResource(R.mipmap.icon_true_seek);
                mTvDemand.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The null check covers calls after unbind, which clears the bound view fields.
                if (null != mUnreadAddressNumber) {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new AdministratorsBus());
                break;
        }
    }


    /**
     * Sets all four tabs to the unselected icon and grey text. radioGroupShow runs this first, so
     * exactly one tab ends up highlighted for tags 0 to 3.
     */
    private void changingState() {
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvOffer.setImageResource(R.mipmap.icon_false_offer);
        mIvDemand.setImageResource(R.mipmap.icon_false_seek);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);
        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_666666));
        mTvOffer.setTextColor(getResources().getColor(R.color.gray_666666));
        mTvDemand.setTextColor(getResources().getColor(R.color.gray_666666));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_666666));

    }

    /**
     * Slides the release panel up over 500 ms at constant speed. mRlMain has to be made visible
     * first, as the id_rb_release click does.
     */
    private void inAnimator() {
        Animation animation = AnimationUtils.inFromBottomAnimation(this);
        mLlRelease.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.start();
        animationShow = true;
    }

    private void outAnimation() {
        // Does nothing unless the panel is marked as shown, so extra dismiss calls have no effect.
        if (animationShow) {
            animationShow = false;
            Animation outAnimation = AnimationUtils.outToBottomAnimation(this);
            mLlRelease.setAnimation(outAnimation);
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(500);
            outAnimation.setFillAfter(false);
            outAnimation.start();
            // mRlMain is hidden right after the 500 ms slide-down starts, not when it ends.
            mRlMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first dismisses an open release panel; only when the panel is closed does
        // the activity's default back handling run.
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From any page but home, back jumps to page 0 without smooth scrolling and returns
            // false without calling super. For example, on the mine page one press goes home, and
            // a second press from home falls through to super.
            if (mVpFragment.getCurrentItem() != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            }
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.id_ll_release_seek, R.id.id_ll_release_supply, R.id.id_ll_release_circle, R.id.id_iv_close_release, R.id.id_ll_home_page, R.id.id_ll_offer, R.id.id_rb_release, R.id.id_ll_demand, R.id.id_ll_mine, R.id.mTvVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Purchase, video and circle releases need both a logged-in user and complete profile
            // data, while supply checks only the login. A failed check returns early and leaves
            // the panel open.
            case R.id.id_ll_release_seek://求购
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                //需要判断信息是否完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, DemandReleaseActivity.class);
                // The panel is closed after the next screen starts, so it is hidden when the user
                // comes back.
                outAnimation();
                break;
            case R.id.mTvVideo://视频
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                //需要判断信息是否完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, VideoReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_supply://供应
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, SupplyReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_circle://圈子
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
                    return;
                }
                //需要判断信息是否完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, CircleReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_iv_close_release:
                outAnimation();
                break;
            case R.id.id_ll_home_page:
                LogUtils.i("id_ll_home_page");
                // Bar clicks highlight the tab and move the pager; onPageSelected repeats the
                // highlight if the page changed.
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_offer:
                LogUtils.i("id_ll_offer");
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                break;
            case R.id.id_rb_release:
                // Made visible before inAnimator, so the panel's container shows during the slide.
                mRlMain.setVisibility(View.VISIBLE);
                inAnimator();
                break;
            case R.id.id_ll_demand:
                LogUtils.i("id_ll_seek");
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                break;
            case R.id.id_ll_mine:
                LogUtils.i("id_ll_mine");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Every Integer posted on the default bus is treated as an unread count: a positive value
     * shows the badge, and zero or a negative value hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnReadMsg(Integer unreadMsg) {
        ThreadUtil.runInUiThread(() -> {
            if (null != mUnreadAddressNumber) {
                if (unreadMsg > 0) {
                    mUnreadAddressNumber.setVisibility(View.VISIBLE);
                } else {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus loginInBus) {
        // Login states 1 and 3 reload the user details, 2 clears the cached user, and any other
        // value is ignored.
        switch (loginInBus.getLogin()) {
            case 1://登陆
            case 3:
                setInfo();
                break;
            case 2:
                JGApplication.setUserTypeBean(null);
                break;
        }

    }

    private void setInfo() {
        // POST with the token header. On code "000" the parsed user details replace the cached
        // ones; otherwise the cache is left as it was, and errors are only logged.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                        if ("000".equals(userDetailsBean.getCode())) {
                            JGApplication.setUserTypeBean(userDetailsBean);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus minaSwitchFragmentBus) {
        // Type 1 opens the supply page and type 2 the purchase page, and the tab highlight follows
        // through onPageSelected. After the switch, non-empty content is forwarded as a
        // ShareSuccessBean tagged "1" or "2". Other types are ignored.
        switch (minaSwitchFragmentBus.getType()) {
            case 1://供应
                mVpFragment.setCurrentItem(1);
                if (StringUtils.isNotEmpty(minaSwitchFragmentBus.getContent())) {
                    EventBus.getDefault().post(new ShareSuccessBean("1", minaSwitchFragmentBus.getContent()));
                }
                break;
            case 2://求购
                mVpFragment.setCurrentItem(2);
                if (StringUtils.isNotEmpty(minaSwitchFragmentBus.getContent())) {
                    EventBus.getDefault().post(new ShareSuccessBean("2", minaSwitchFragmentBus.getContent()));
                }
                break;
        }
    }
}
