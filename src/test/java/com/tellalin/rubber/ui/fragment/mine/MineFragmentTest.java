/*
 * Checks the Mine tab of MainActivity. mine() opens the main activity, taps the Mine tab, settles,
 * and returns the fragment at index 3. The tests compare the account summary and membership views
 * across login and logout. They then tap every row and check the screen it starts and the extras
 * it carries, building some of those screens to check their titles and behaviour. member() is
 * static and package-visible so that other tests in this package, such as the home tab's, can give
 * a user an open membership in the server store.
 */
package com.tellalin.rubber.ui.fragment.mine;

import static com.tellalin.rubber.MainActivityTest.*;
import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.push.MessageActivity;
import com.tellalin.rubber.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.rubber.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.rubber.ui.activity.member.OpenMemberActivity;
import com.tellalin.rubber.ui.activity.mine.*;
import com.tellalin.rubber.ui.activity.setup.SetUpActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.ui.activity.user.PersonalInfoActivity;
import com.tellalin.rubber.ui.activity.video.MyVideoActivity;
import com.tellalin.rubber.ui.activity.video.VideoCollectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab: account summary and membership, log out, and the screen behind every row. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Reassigned by each mine() call. Started intents are read from the activity it holds.
     */
    private MainActivity main;

    /** An open 供求会员 membership of the user, begun 10 days ago, 20 days left. */
    static void member(TestSupport support, String userId) {
        // The membership runs from 10 days ago to 20 days and one hour ahead. The extra hour keeps
        // the expiry just past 20 days when the screen counts the days left, which gives 剩余20天 and
        // a 30-day span for the progress bar.
        long now = System.currentTimeMillis();
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("memberType", "616");
        m.put("memberTypeDesc", "供求会员");
        m.put("limitType", "1");
        m.put("openStatus", "1");
        m.put("startTime", now - 10 * 86400000L);
        m.put("expireTime", now + 20 * 86400000L + 3600000L);
        support.server.store().insert("memberships", m);
    }

    /**
     * Index 3 assumes the Mine fragment is the fourth in the fragment manager. settle lets the tab
     * switch finish before the lookup.
     */
    private MineFragment mine() {
        main = open().get();
        tap(main, R.id.id_ll_mine);
        settle();
        return (MineFragment) main.getSupportFragmentManager().getFragments().get(3);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String title(Activity screen) {
        return text(screen.findViewById(R.id.title_middle_textview));
    }

    @Test
    public void showsTheAccountAndMembershipAndLogsOut() {
        MineFragment mine = mine();
        assertEquals("点击登录", text(mine.mNameTv));
        assertEquals(View.VISIBLE, mine.cl_no_vip.getVisibility());
        assertEquals("当前版本号：1.0", text(mine.mVersionTv));

        // A fresh mine() is opened after logging in and adding the membership, so the views are
        // built from the new state.
        logIn("13800000001", "123456");
        member(support, "1");
        mine = mine();
        assertEquals("张伟", text(mine.mNameTv));
        assertEquals("13800000001", text(mine.mPhoneTv));
        assertEquals("山东省/青岛市/市南区", text(mine.mAreaTv));
        assertEquals(View.VISIBLE, mine.ll_vip.getVisibility());
        assertEquals(View.GONE, mine.cl_no_vip.getVisibility());
        assertEquals("供求会员", text(mine.mGradenameTv));
        assertEquals("剩余20天", text(mine.mRemainingTv));
        // Max 30 and progress 10 are the membership's total and elapsed days from member().
        assertEquals(30, mine.mProgressbarPro.getMax());
        assertEquals(10, mine.mProgressbarPro.getProgress());
        // For this user the administrators row is INVISIBLE. For user 2, in the next test, it is
        // VISIBLE.
        assertEquals(View.INVISIBLE, mine.mRlMyAdministrators.getVisibility());

        // Cancelling keeps the session. Confirming empties the access token, drops the cached user
        // type bean and starts LoginActivity.
        tap(mine.getView().findViewById(R.id.id_tv_mine_exit));
        clickInDialog("取消");
        assertEquals("张伟", text(mine.mNameTv));
        tap(mine.getView().findViewById(R.id.id_tv_mine_exit));
        clickInDialog("确定");
        assertEquals("点击登录", text(mine.mNameTv));
        assertEquals(View.GONE, mine.ll_vip.getVisibility());
        assertEquals("", JGApplication.getAccess_token());
        assertNull(JGApplication.getUserTypeBean());
        assertEquals(LoginActivity.class.getName(), started(main));

        // without a membership
        logIn("13800000003", "123456");
        mine = mine();
        assertEquals("王强", text(mine.mNameTv));
        assertEquals("暂无购买记录", text(mine.mGradenameTv));
        assertEquals(View.VISIBLE, mine.cl_no_vip.getVisibility());
    }

    @Test
    public void everyRowOpensItsScreen() {
        // logged out: rows ask to log in first, the name opens the login screen
        View root = mine().getView();
        tap(root.findViewById(R.id.id_rl_mine_collection));
        clickInDialog("去登录");
        assertEquals(LoginActivity.class.getName(), started(main));
        tap(root.findViewById(R.id.id_tv_mine_name));
        assertEquals(LoginActivity.class.getName(), started(main));

        logIn("13800000002", "123456"); // an agent
        member(support, "2");
        MineFragment mine = mine();
        assertEquals(View.VISIBLE, mine.mRlMyAdministrators.getVisibility());
        // Each pair is a view id and the screen its tap must start. The order matters, because
        // later checks use intents 0, 7, 9, 12, 13, 14, 15 and 18 by index.
        Object[][] rows = {
                {R.id.id_tv_mine_name, PersonalInfoActivity.class}, {R.id.tv_edit, PersonalInfoActivity.class},
                {R.id.id_rl_mine_data, PersonalInfoActivity.class}, {R.id.id_rl_open_member, OpenMemberActivity.class},
                {R.id.ll_vip, MyMoreMemberListActivity.class}, {R.id.id_rl_mine_share, ShareActivity.class},
                {R.id.id_rl_mine_collection, MyCollectionActivity.class}, {R.id.ll_collect_video, VideoCollectActivity.class},
                {R.id.id_rl_mine_circle, MyCircleListActivity.class}, {R.id.id_rl_mine_news, MessageActivity.class},
                {R.id.id_rl_mine_supply_seek, MySupplyDemandListActivity.class}, {R.id.id_rl_my_administrators, AdministratorsActivity.class},
                {R.id.id_rl_my_cooperate, CustomerServiceActivity.class}, {R.id.id_rl_my_the_same, CustomerServiceActivity.class},
                {R.id.id_rl_my_set, SetUpActivity.class}, {R.id.mLlVideo, MyVideoActivity.class},
                {R.id.rl_discount, MyDiscountListActivity.class}, {R.id.rl_order, MyOrderActivity.class},
                {R.id.id_iv_head_portrait, BusinessCardDetailsActivity.class}};
        Intent[] intents = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            tap(mine.getView().findViewById((int) rows[i][0]));
            // The wait covers starts that come after asynchronous work. Taking the intent consumes
            // it, so each row is checked alone.
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            intents[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i][1]).getName(), intents[i].getComponent().getClassName());
        }
        // Three rows open PersonalInfoActivity, and the first one's intent is checked for the 我的资料
        // title. The head portrait opens the business card for the logged-in user's own id, 2.
        assertEquals("我的资料", intents[0].getStringExtra("title"));
        assertEquals("2", intents[18].getStringExtra("userId"));

        // the plain screens open with their titles
        String[] titles = {"收藏视频", "我的消息", "我的视频"};
        // Indexes 7, 9 and 15 are the collected videos, messages and my videos rows. Each is built
        // as a real screen so its title can be read.
        int[] plain = {7, 9, 15};
        for (int i = 0; i < plain.length; i++) {
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) rows[plain[i]][1], intents[plain[i]]).setup().get();
            assertEquals(titles[i], title(screen));
        }
        // 我要合作 and 我要同款 show the config's contact, dialled on tap
        CustomerServiceActivity cooperate = Robolectric.buildActivity(CustomerServiceActivity.class, intents[12]).setup().get();
        assertEquals("我要合作", title(cooperate));
        assertEquals("合作专员", text(cooperate.findViewById(R.id.id_tv_name)));
        tap(cooperate, R.id.id_ll_phone);
        assertEquals("tel:13800000002", shadowOf(cooperate).getNextStartedActivity().getDataString());
        CustomerServiceActivity same = Robolectric.buildActivity(CustomerServiceActivity.class, intents[13]).setup().get();
        assertEquals("我要同款", title(same));
        assertEquals("13800000005", text(same.findViewById(R.id.id_tv_phone)));

        // the recommendation switch: kept on the device and in the profile, shown on the next visit
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class, intents[14]).setup().get();
        Switch recommend = setUp.findViewById(R.id.id_switch_recommend);
        assertTrue(recommend.isChecked()); // as the login gave it
        tap(recommend);
        // The switch writes false to the preferences at once, while the server's copy changes
        // later, hence the wait.
        assertFalse(SPUtils.get(setUp, "personalizedRecommendationStatus", true));
        waitFor(() -> !support.server.store().find("users", "2").getBooleanValue("personalizedRecommendationStatus"));
        // A second SetUpActivity built from the same intent must show the stored off state.
        setUp = Robolectric.buildActivity(SetUpActivity.class, intents[14]).setup().get();
        assertFalse(((Switch) setUp.findViewById(R.id.id_switch_recommend)).isChecked());
    }
}
