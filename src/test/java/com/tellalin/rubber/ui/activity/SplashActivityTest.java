/*
 * Drives the launcher through three starts against the server held by the TestSupport rule. On the
 * first start the consent dialog is refused. On the second it is accepted and the login screen
 * opens. The third comes after logging in. The starts share app-wide state: the stored consent and
 * token, JGApplication's config and WX_API. Their order inside the one test therefore matters,
 * because the third start skips the dialog only because the second accepted it and the login
 * stored a token.
 */
package com.tellalin.rubber.ui.activity;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.radish.framelibrary.widget.VerifyCodeView;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.view.dialog.TipsDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: consent on the first run, the system config, then the home page or the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Builds a fresh SplashActivity through setup, then waits for one of two outcomes, so callers
     * can act on whichever one the current app state leads to.
     */
    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are needed because a start before consent stops at the TipsDialog, while
        // a start after consent shows no dialog and can only finish.
        waitFor(() -> splash.isFinishing() || ShadowDialog.getLatestDialog() instanceof TipsDialog);
        return splash;
    }

    @Test
    public void asksForConsentOnceThenOpensLoginAndAfterItTheHomePage() {
        // The server's config value is changed first so that the assertion below proves the
        // launcher fetched the system config by the time launch returns.
        support.server.store().setting("configSystem").put("customerServiceName", "值班客服");
        SplashActivity splash = launch();
        assertEquals("值班客服", JGApplication.getConfigSystem().getData().getCustomerServiceName());
        // Refusing consent finishes the launcher without recording any started screen.
        clickInDialog("不同意");
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The second start shows the dialog again, since refusing kept no consent.
        splash = launch();
        clickInDialog("同意");
        assertNotNull(JGApplication.WX_API);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFirstStart", false));

        // logging in on that screen opens the home page, as its back key does
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((CheckBox) activity.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        type(activity, R.id.id_et_login_psd_phone, "13800000001");
        type(activity, R.id.id_et_login_psd_password, "123456");
        // The picture code is read back from the VerifyCodeView itself, so the typed value matches
        // whatever code it drew.
        type(activity, R.id.id_et_login_psd_code, ((VerifyCodeView) activity.findViewById(R.id.id_vc_login_psd_code)).getCodeText());
        tap(activity, R.id.id_btn_login_psd);
        waitForToast("登录成功");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the next start asks no more and, with the token stored, opens the home page
        ShadowDialog.reset();
        SplashActivity again = launch();
        // Waits for a started intent itself, since launch's wait can end on the splash finishing
        // alone.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
