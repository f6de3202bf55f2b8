/*
 * Shows the signed-in user's profile page: avatar, name, phone, district, app version, membership
 * progress and a grid of entries that open other screens. Its state comes from JGApplication's
 * access token and cached user details. setInfo runs on every onResume and on a login event; it
 * reuses the cached details or fetches them with getData, and it always requests the member list,
 * which setMemberProgress turns into a progress bar or a "no membership" panel. Logging out,
 * through the confirm dialog or a LoginInBus event, resets every view, clears SPUtils storage and
 * drops the cached user. The text "点击登录" in the name view doubles as the logged-out marker that
 * the click handler checks.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ScreenUtil;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.GlideUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.bus.AdministratorsBus;
import com.tellalin.rubber.bus.LoginInBus;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.businesscard.CardDetailBean;
import com.tellalin.rubber.entity.member.MyMemberBean;
import com.tellalin.rubber.entity.member.MyMemberListBean;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.push.MessageActivity;
import com.tellalin.rubber.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.rubber.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.rubber.ui.activity.member.OpenMemberActivity;
import com.tellalin.rubber.ui.activity.mine.AdministratorsActivity;
import com.tellalin.rubber.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.rubber.ui.activity.mine.MyCircleListActivity;
import com.tellalin.rubber.ui.activity.mine.MyCollectionActivity;
import com.tellalin.rubber.ui.activity.mine.MyDiscountListActivity;
import com.tellalin.rubber.ui.activity.mine.MyOrderActivity;
import com.tellalin.rubber.ui.activity.mine.MySupplyDemandListActivity;
import com.tellalin.rubber.ui.activity.mine.ShareActivity;
import com.tellalin.rubber.ui.activity.setup.SetUpActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.ui.activity.user.PersonalInfoActivity;
import com.tellalin.rubber.ui.activity.video.MyVideoActivity;
import com.tellalin.rubber.ui.activity.video.VideoCollectActivity;
import com.tellalin.rubber.utlis.CheckLoginDialog;
import com.tellalin.rubber.utlis.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_mine_name)
    TextView mNameTv;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.fragment_me_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.fragment_me_area_tv)
    TextView mAreaTv;
    @BindView(R.id.id_rl_mine_news)
    RelativeLayout mNewsRe;
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;
    @BindView(R.id.id_rl_mine_data)
    RelativeLayout mDataRl;
    @BindView(R.id.id_rl_my_administrators)
    RelativeLayout mRlMyAdministrators;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    @BindView(R.id.fragment_me_remaining_time_tv)
    TextView mRemainingTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;
    @BindView(R.id.fragment_me_progress_left_tv)
    TextView mLeftProTv;
    @BindView(R.id.fragment_me_progress_right_tv)
    TextView mRightProTv;
    @BindView(R.id.fragment_me_progressbar_pro)
    ProgressBar mProgressbarPro;
    @BindView(R.id.tv_edit)
    View tv_edit;
    @BindView(R.id.ll_vip)
    View ll_vip;
    @BindView(R.id.cl_no_vip)
    View cl_no_vip;

    /**
     * Last parsed reply of the member-list request; it is written in getMemberData's callback and
     * set back to null in Logout.
     */
    private MyMemberListBean myMemberListBean;

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initView() {
        // This can run before any user details have been fetched, so with no cached user the
        // broker entry starts hidden. getData and AdministratorsBus events call setAdministrators
        // again once the role is known.
        setAdministrators();
    }

    @Override
    protected void initData() {

        // 设置当前版本号
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
        // Underlines the introduction text, which is also a click target that leads to the full
        // member list.
        mIntroductionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mIntroductionTv.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean registerEventBus() {
        // Returns true; the two onEvent methods below are EventBus subscribers, and onDestroy
        // unregisters this fragment from the default bus.
        return true;
    }

    /**
     * 设置个人信息
     */
    private void setInfo() {
        // An empty access token means logged out. The member panel is swapped for the no-vip
        // panel, and the name view gets the "点击登录" text that onViewClicked later compares against.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                // Cached details are shown without a request. getData fills that cache, so after
                // the first fetch, later resumes skip the user-info call.
                setUserInformation(JGApplication.getUserTypeBean().getData());
            } else {
                getData();
            }
            // The member list is requested on every call, unlike the user details, so membership
            // changes show up on the next visit.
            getMemberData();
        } else {
            ll_vip.setVisibility(View.GONE);
            cl_no_vip.setVisibility(View.VISIBLE);
            mNameTv.setText("点击登录");
            tv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * 会员信息
     **/
    private void getMemberData() {
        Map<String, String> map = new HashMap<>();

        // Sends an empty parameter map; the request carries the user only through the
        // Authorization header built from the current token.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Failures are only logged, so the membership views keep whatever they showed
                // before.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("会员信息" + response);
                myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                // Only code "000" counts as success. Any other code leaves the views unchanged,
                // though the parsed bean is still kept in myMemberListBean.
                if ("000".equals(myMemberListBean.getCode())) {
                    List<MyMemberBean> list = myMemberListBean.getData();
                    setMemberProgress(list);
                }
            }
        });
    }

    /**
     * 设置会员进度
     **/
    private void setMemberProgress(List<MyMemberBean> list) {
        // Keeps only entries whose openStatus is "1". The first of them, in server order, drives
        // the progress display; an empty result, including an empty list, shows the no-membership
        // panel.
        List<MyMemberBean> datas = new ArrayList<>();
        for (MyMemberBean memberBean : list) {
            if ("1".equals(memberBean.getOpenStatus()))
                datas.add(memberBean);
        }
        if (datas.size() > 0) {
            ll_vip.setVisibility(View.VISIBLE);
            cl_no_vip.setVisibility(View.GONE);
            setOpenMemberProgress(datas.get(0));
        } else {
            ll_vip.setVisibility(View.GONE);
            cl_no_vip.setVisibility(View.VISIBLE);
            setCloseMemberProgress();
        }
    }

    /**
     * 设置开通会员进度
     **/
    private void setOpenMemberProgress(MyMemberBean myMemberBean) {
        // 会员等级
        mGradenameTv.setText(myMemberBean.getMemberTypeDesc());
        int totalProgress = 0;
        int progress = 0;
        // limitType "1" is a membership measured in whole days, and "2" is one measured in
        // remaining counts. Any other value leaves both totals at 0 and sets no texts.
        if ("1".equals(myMemberBean.getLimitType())) {
            long startTime = myMemberBean.getStartTime();
            long expireTime = myMemberBean.getExpireTime();
            String start = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String end = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
            // 开始时间
            mStartTv.setText(StringUtils.appand("开始：", start));
            // 结束时间
            mEndTv.setText(StringUtils.appand("结束：", end));

            // Times are epoch milliseconds, compared with Date().getTime(), and integer division
            // drops partial days. Example: start at day 0 and expiry at day 30 give totalProgress
            // 30; ten and a half days in, remaining is 19 (19.5 truncated), so progress is 11.
            totalProgress = (int) ((myMemberBean.getExpireTime() - myMemberBean.getStartTime()) / 1000 / 60 / 60 / 24);
            int remainingProgress = 0;
            // An expired membership clamps remaining to 0, so progress equals totalProgress; that
            // fills the bar and turns the right dot primary below.
            if (myMemberBean.getExpireTime() < new Date().getTime())
                remainingProgress = 0;
            else
                remainingProgress = (int) ((myMemberBean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24);
            progress = totalProgress - remainingProgress;
            mRemainingTv.setText(StringUtils.appand("剩余", remainingProgress + "", "天"));
            mRemainingTv.setVisibility(View.VISIBLE);

        } else if ("2".equals(myMemberBean.getLimitType())) {
            mEndTv.setText("");
            // Count-based memberships have no end date, so the end label is cleared and the start
            // label repeats the remaining count.
            mStartTv.setText(StringUtils.appand("剩余", myMemberBean.getRemainTimes(), "条"));

            mRemainingTv.setText(StringUtils.appand("剩余", myMemberBean.getRemainTimes(), "条"));
            mRemainingTv.setVisibility(View.VISIBLE);

            // Counts arrive as strings. An empty total gives 0, and an empty remaining count gives
            // progress 0. Example: total "10" and remaining "4" give max 10 and progress 6.
            totalProgress = StringUtils.isNotEmpty(myMemberBean.getTotalTimes()) ? Integer.valueOf(myMemberBean.getTotalTimes()) : 0;
            progress = StringUtils.isNotEmpty(myMemberBean.getRemainTimes()) ? (totalProgress - Integer.valueOf(myMemberBean.getRemainTimes())) : 0;

        }
        // setMax runs before setProgress so that the new progress is clamped to the new maximum
        // rather than the previous one.
        mProgressbarPro.setMax(totalProgress);
        mProgressbarPro.setProgress(progress);
        mProgressbarPro.setIndeterminate(false);

        // The remaining label is positioned by hand so that it sits above the bar's current point.
        int screenWidth = ScreenUtil.getDisplayWidth(mActivity);

        // This is the pixel width of the label's text; 150 is used instead when the measured width
        // is not positive.
        int width = (int) mRemainingTv.getPaint().measureText(mRemainingTv.getText().toString());

        if (width <= 0)
            width = 150;
        int marginLeft = 0;
        // The margin stays 0 when totalProgress is 0, which also avoids dividing by zero, and when
        // progress has reached the total. Example: screen 1080, width 150 and progress 11 of 30
        // give (1080 - 150) * 11 / 30 = 341.
        if (totalProgress != 0 && totalProgress != progress)
            marginLeft = (screenWidth - width) * progress / totalProgress;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin adds half the label width minus 20 to the scaled offset; continuing the
        // example, 75 - 20 + 341 = 396. Fresh params replace the earlier ones, so repeated calls
        // do not stack margins.
        lp.setMargins(width / 2 - 20 + marginLeft, 0, 0, 0);
        mRemainingTv.setLayoutParams(lp);

        mLeftProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        // The left dot is always primary for an open membership; the right dot turns primary only
        // when the bar is full.
        if (totalProgress == progress)
            mRightProTv.setBackgroundResource(R.drawable.shape_primary_oval);
        else mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

    /**
     * 设置未开通会员进度
     **/
    private void setCloseMemberProgress() {
        // 会员等级
        mGradenameTv.setText("暂无购买记录");
        // With no membership, the start label shows today's date and the bar is reset to 0 of 100.
        // The end label, remaining label and right dot are not touched here.
        String start = DateUtils.convertToString(new Date().getTime(), "yyyy-MM-dd");
        // 开始时间
        mStartTv.setText(StringUtils.appand("开始时间：\n", start));

        mProgressbarPro.setMax(100);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);

        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
    }

    /**
     * 获取个人信息
     */
    private void getData() {
        // Posts with only the Authorization header. On success, the details are cached in
        // JGApplication for later setInfo calls.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userTypeBean = JSON.parseObject(response, UserDetailsBean.class);
                if ("000".equals(userTypeBean.getCode())) {
                    UserDetailsBean.DataBean data = userTypeBean.getData();
                    // Caching comes before setAdministrators because that method reads the role
                    // from JGApplication.getUserTypeBean(), not from the local data.
                    JGApplication.setUserTypeBean(userTypeBean);
                    setUserInformation(data);
                    setAdministrators();
                }
            }
        });
    }

    /**
     * Fills the header from fetched or cached details and shows the edit button, which setInfo's
     * logged-out branch and Logout hide again.
     */
    private void setUserInformation(UserDetailsBean.DataBean data) {
        GlideUtils.loadCircularImg(mActivity, data.getAvatarUrl(), mIvHeadPortrait);
        tv_edit.setVisibility(View.VISIBLE);
        mNameTv.setText(data.getName());
        mPhoneTv.setText(data.getPhone());
        mAreaTv.setText(data.getDistrict());
    }

    /**
     * 设置我的经纪人入口
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                // Role "2" shows the broker entry. For other roles and when logged out it is made
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                if ("2".equals(JGApplication.getUserTypeBean().getData().getRole())) {
                    // 经纪人
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    // 普通用户
                    mRlMyAdministrators.setVisibility(View.INVISIBLE);
                }
            } else {
                mRlMyAdministrators.setVisibility(View.INVISIBLE);
            }
        } else {
            mRlMyAdministrators.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_tv_mine_name, R.id.ll_collect_video, R.id.id_rl_mine_data, R.id.id_rl_open_member, R.id.tv_edit, R.id.id_rl_mine_share, R.id.id_rl_mine_collection, R.id.id_rl_mine_circle, R.id.id_rl_mine_news,
            R.id.id_rl_mine_supply_seek, R.id.id_rl_my_administrators, R.id.id_rl_my_cooperate, R.id.id_rl_my_the_same, R.id.id_tv_mine_exit, R.id.id_tv_mine_introduction, R.id.cl_no_vip,
            R.id.ll_vip, R.id.id_rl_my_set, R.id.mLlVideo, R.id.rl_discount, R.id.rl_order,})
    public void onViewClicked(View view) {
        // Most entries first pass CheckLoginDialog.againJudgeLogin and open nothing when it
        // returns false; the cooperate, same-item and settings entries open without that check.
        // Some entries also return early on NoDoubleClickUtils.isDoubleClick, which ignores
        // repeated taps.
        switch (view.getId()) {
            case R.id.id_iv_head_portrait: //名片
                // The card screen needs a network round trip first, so a fast second tap is
                // dropped here rather than starting two requests.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    getBusinessCardDetails();
                }
                break;
            case R.id.id_tv_mine_name: //我的资料
                // Compares against the placeholder text that setInfo and Logout put into the name
                // view when no one is logged in.
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                break;
            case R.id.tv_edit:
            case R.id.id_rl_mine_data: //我的资料
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                }
                break;
            case R.id.id_rl_mine_share: //一键分享
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(mActivity, ShareActivity.class);
                }
                break;
            // The no-vip panel and the open-member row share this branch, so both lead to the
            // purchase screen.
            case R.id.cl_no_vip:
            case R.id.id_rl_open_member: //开通会员
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
            // The vip panel and the underlined introduction both open the full member list; this
            // branch starts it from the application context rather than the activity.
            case R.id.ll_vip:
            case R.id.id_tv_mine_introduction: //查看更多会员
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }

                break;
            case R.id.id_rl_mine_collection: //我的收藏
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }

                break;
            case R.id.ll_collect_video: //收藏视频
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, VideoCollectActivity.class));
                }
                break;
            case R.id.id_rl_mine_circle: //我的圈子
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyCircleListActivity.class));
                }
                break;
            case R.id.id_rl_mine_news: //消息
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MessageActivity.class));
                }
                break;
            case R.id.id_rl_mine_supply_seek: //我的供求
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MySupplyDemandListActivity.class));
                }
                break;
            case R.id.id_rl_my_administrators: //我的经纪人
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_rl_my_cooperate: //我要合作
                // Both this row and the same-item row open the customer-service screen; they
                // differ only in the "type" extra.
                startActivity(new Intent(mActivity, CustomerServiceActivity.class).putExtra("type", "COOPERATE"));
                break;
            case R.id.id_rl_my_the_same: //我要同款
                startActivity(new Intent(mActivity, CustomerServiceActivity.class).putExtra("type", "THE_SAME"));
                break;
            case R.id.id_rl_my_set: //设置
                startActivity(new Intent(mActivity, SetUpActivity.class));
                break;
            case R.id.id_tv_mine_exit: //退出登录
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // When already logged out, the exit row acts as a login entry instead of opening
                // the confirm dialog.
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                }
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("确定退出登录？");
                generalDialog.setYesTxt("确定");
                generalDialog.setCureTxt("取消");
                generalDialog.setOnCureButtonClickListener(v -> v.dismiss());
                // On confirm, local state is cleared first, then the dialog closes and the login
                // screen opens.
                generalDialog.setOnSureButtonClickListener(v -> {
                    Logout();
                    v.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(mActivity, LoginActivity.class);
                    startActivity(intent);
                });
                generalDialog.show();
                break;
            case R.id.mLlVideo: //我的视频
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;
            case R.id.rl_discount:
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(getActivity(), MyDiscountListActivity.class);
                }
                break;
            case R.id.rl_order:
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    UiManager.startActivity(getActivity(), MyOrderActivity.class);
                }
                break;
        }
    }

    private void getBusinessCardDetails() {
        // The stored userId, defaulting to empty, is sent with the card request and also passed on
        // to the detail screen together with the parsed card.
        String userId = SPUtils.get(JGApplication.context, "userId", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                // The detail screen opens only for code "000"; other codes do nothing and errors
                // are only logged.
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", userId);
                    bundle.putSerializable("cardDetailBean", cardDetailBean);
                    UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);
                }

            }
        });
    }

    /**
     * 退出登录
     */
    public void Logout() {
        // Resets every view that setUserInformation and the member-progress methods fill, so the
        // page returns to its logged-out look.
        tv_edit.setVisibility(View.GONE);
        mNameTv.setText("点击登录");

        ll_vip.setVisibility(View.GONE);
        cl_no_vip.setVisibility(View.VISIBLE);

        mPhoneTv.setText("");
        mAreaTv.setText("");
        // Clears what SPUtils stores for this fragment's activity context.
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_user_headpic);
        cancelNotification();

        mGradenameTv.setText("");
        mRemainingTv.setText("");
        mStartTv.setText("");
        mEndTv.setText("");
        mRemainingTv.setVisibility(View.GONE);
        // Max 0 with progress 0 leaves an empty bar until the next member-list reply.
        mProgressbarPro.setMax(0);
        mProgressbarPro.setProgress(0);
        mProgressbarPro.setIndeterminate(false);
        mLeftProTv.setBackgroundResource(R.drawable.shape_gray_oval);
        mRightProTv.setBackgroundResource(R.drawable.shape_gray_oval);


        // Dropping the cached user makes the next setInfo fetch details again through getData
        // instead of showing the old account.
        myMemberListBean = null;
        JGApplication.setUserTypeBean(null);
    }


    /**
     * 删除所有通知
     */
    public void cancelNotification() {
        // 获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager)
                mActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 取消通知
        notifyManager.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus loginInBus) {
        // Value 1 runs the login refresh, 2 logs out locally without the dialog, and 3 refetches
        // user details even when they are cached; any other value is ignored.
        int login = loginInBus.getLogin();
        switch (login) {
            case 1: //1.登录
                setInfo();
                break;
            case 2: // 2.退出
                Logout();
                break;
            case 3: //3.重新获取个人信息
                getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no bus event reaches this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus administratorsBus) {
        // Re-reads the cached role to show or hide the broker entry.
        setAdministrators();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to this page. Only the member list is always requested; user
        // details are fetched only when none are cached.
        setInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
