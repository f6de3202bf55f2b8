package com.tellalin.rubber;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.bus.LoginInBus;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.ui.Screens;
import com.tellalin.rubber.ui.activity.SplashActivity;
import com.tellalin.rubber.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.rubber.ui.activity.demand.DemandReleaseActivity;
import com.tellalin.rubber.ui.activity.supply.SupplyReleaseActivity;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.ui.activity.user.PersonalInfoActivity;
import com.tellalin.rubber.ui.activity.video.VideoReleaseActivity;
import com.tellalin.rubber.ui.fragment.mine.DemandFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen's shell: tabs, the release panel, the update offer, the member config and the user reload. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** Every request answered and handled. */
    public static void settle() {
        // OkHttp posts its callbacks to the main looper, so both conditions must hold. A finished
        // call with an unhandled response, or a handled response that sends a new request, would
        // otherwise end the wait early.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the app from its launcher (consent given before); logged out, back on the login screen leads home. */
    public static ActivityController<MainActivity> open() {
        // The consent flag has to be stored before the splash screen is built, because the splash
        // screen checks it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", 0).edit().putInt("privacyAgreementCode", 1).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // waitFor idles the looper on each check, so the splash screen's posted or delayed
        // navigation runs until it finishes.
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // When logged out, the splash screen leads to LoginActivity; pressing back there is what
        // starts the main screen.
        if (next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            next = shadowOf(login).getNextStartedActivity();
        }
        // MainActivity is built from the intent that was actually started, so any extras it
        // carries reach the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        return main;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next screen
     * started after the previous call.
     */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A selected tab shows its label in colorPrimary; any other colour counts as not selected.
     */
    private static boolean highlighted(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == activity.getResources().getColor(R.color.colorPrimary);
    }

    @Test
    public void switchesTabsAndShowsTheUnreadBadge() {
        MainActivity main = open().get();
        assertTrue(highlighted(main, R.id.id_tv_home_page));
        tap(main, R.id.id_ll_offer);
        assertEquals(1, main.mVpFragment.getCurrentItem());
        assertTrue(highlighted(main, R.id.id_tv_offer));
        assertFalse(highlighted(main, R.id.id_tv_home_page));
        // Changing the pager directly checks that the highlight follows the pager, not only the
        // taps on tab labels.
        main.mVpFragment.setCurrentItem(2); // a swipe
        assertTrue(highlighted(main, R.id.id_tv_demand));
        assertFalse(highlighted(main, R.id.id_tv_offer));

        View badge = main.findViewById(R.id.unread_address_number);
        // An Integer posted on EventBus is the unread count: 3 shows the badge and 0 hides it.
        EventBus.getDefault().post(3);
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(0);
        assertEquals(View.GONE, badge.getVisibility());
        // A nonzero count is posted before the mine tab opens, so the GONE check below shows that
        // opening that tab hides the badge.
        EventBus.getDefault().post(2);
        tap(main, R.id.id_ll_mine);
        assertEquals(3, main.mVpFragment.getCurrentItem());
        assertTrue(highlighted(main, R.id.id_tv_mine));
        assertEquals(View.GONE, badge.getVisibility());
        // back on another tab goes to the home tab
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, main.mVpFragment.getCurrentItem());
    }

    @Test
    public void thePurchaseTabAsksForAFailedPageAgain() {
        for (int i = 0; i < 10; i++) {
            support.insertPost("2", "4", "求购烟片胶" + i);
        }
        MainActivity main = open().get();
        tap(main, R.id.id_ll_demand);
        View tab = Screens.fragmentView(main, DemandFragment.class);
        RecyclerView list = tab.findViewById(R.id.id_recycler_view_seek);
        SmartRefreshLayout pages = tab.findViewById(R.id.id_smart_refresh_layout_seek);
        // The first page fills with the ten posts inserted above before paging is tried.
        Screens.waitForRows(list, 10);
        // 12 purchase posts: a second page that fails or is refused is asked for again by the next pull
        Screens.loadMoreFails(list, pages, "/supply/getList");
        // True means a new page load actually started after the two failed pulls.
        assertTrue(Screens.loadMore(pages));
        Screens.waitForRows(list, 12);
    }

    @Test
    public void releasePanelChecksLoginAndProfileBeforeEachReleaseScreen() {
        MainActivity main = open().get();
        View panel = main.findViewById(R.id.id_rl_main);
        tap(main, R.id.id_rb_release);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(main, R.id.id_ll_release_supply);
        // While logged out, the panel offers a login dialog instead of the release screen, and the
        // panel stays open.
        clickInDialog("去登录");
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals(View.VISIBLE, panel.getVisibility());

        logIn("13800000001", "123456");
        // The two arrays are read by the same index, so button i must open screens[i].
        int[] buttons = {R.id.id_ll_release_supply, R.id.id_ll_release_seek, R.id.id_ll_release_circle, R.id.mTvVideo};
        Class<?>[] screens = {SupplyReleaseActivity.class, DemandReleaseActivity.class, CircleReleaseActivity.class, VideoReleaseActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Starting a release screen hides the panel, so each loop pass opens it again first.
            tap(main, R.id.id_rb_release);
            tap(main, buttons[i]);
            assertEquals(screens[i].getName(), started(main));
            assertEquals(View.GONE, panel.getVisibility());
        }
        // without a company name only the supply release opens (once the profile answers that the login asked for are in)
        settle();
        // The company name is cleared only after settle. Otherwise the profile answers to the
        // login's requests could arrive afterwards and overwrite it.
        JGApplication.getUserTypeBean().getData().setCompanyName("");
        tap(main, R.id.id_rb_release);
        tap(main, R.id.id_ll_release_seek);
        clickInDialog("去完善");
        assertEquals(PersonalInfoActivity.class.getName(), started(main));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is open, back closes it instead of leaving the screen.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void offersOnlyANewerVersionAndKeepsTheMemberConfig() {
        // The member setting is changed before open(), because the screen reads it while starting.
        support.server.store().setting("memberShow").put("supdemMember", false);
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        // The member flag is kept as the string "false", not as a boolean.
        assertEquals("false", JGApplication.getMemberSupplyDemand());
        assertFalse(JGApplication.getMemberShowBean().getData().isSupdemMember());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());

        support.server.store().setting("memberShow").put("supdemMember", true);
        controller.pause().resume();
        settle();
        assertEquals("true", JGApplication.getMemberSupplyDemand());

        JSONObject version = new JSONObject();
        version.put("versionCode", 2);
        version.put("versionName", "1.1");
        version.put("content", "修复已知问题");
        version.put("url", "http://127.0.0.1:8686/files/app/rubber-1.1.apk");
        // A versionCode 2 entry in the store is what makes the next open() show the update dialog.
        support.server.store().insert("appVersions", version);
        main = open().get();
        clickInDialog("立即更新");
        // The update button hands the download URL to an ACTION_VIEW intent instead of downloading
        // inside the app.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8686/files/app/rubber-1.1.apk", download.getDataString());
    }

    @Test
    public void reloadsTheUserWhenLoginInBusSaysSo() {
        MainActivity main = open().get();
        // the login screen's LogInUtils posts LoginInBus(1)
        logIn("13800000001", "123456");
        UserDetailsBean fromLogin = JGApplication.getUserTypeBean();
        // The LoginInBus(1) from the login makes the screen load the user again, which replaces
        // the stored object, so the wait compares by identity.
        waitFor(() -> JGApplication.getUserTypeBean() != fromLogin);
        support.server.store().find("users", "1").put("name", "张伟伟");
        EventBus.getDefault().post(new LoginInBus(3));
        waitFor(() -> "张伟伟".equals(JGApplication.getUserTypeBean().getData().getName()));
        // LoginInBus(2) clears the stored user, and the main screen stays open.
        EventBus.getDefault().post(new LoginInBus(2));
        assertNull(JGApplication.getUserTypeBean());
        assertFalse(main.isFinishing());
    }
}
