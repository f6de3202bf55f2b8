/*
 * Robolectric tests of the login screen's password panel, registration panel and agreement links.
 * The password login checks consent, phone, password length and the code drawn by a
 * VerifyCodeView, in that order, and each refusal shows a toast at once. On success it stores the
 * token and profile through SPUtils. Registration sends an SMS code behind the slider captcha and
 * logs the new user in. One test lays the screen out with native graphics on a 360dp
 * Chinese-locale screen to check that the consent texts fit.
 */
package com.tellalin.rubber.ui.activity.user;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.widget.VerifyCodeView;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.ui.activity.other.MyWebActivity;
import com.tellalin.rubber.utlis.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The login screen's panels.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    private Activity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String pictureCode(Activity activity) {
        // Reads the text the picture-code view currently draws, so a test can type the right code.
        return ((VerifyCodeView) activity.findViewById(R.id.id_vc_login_psd_code)).getCodeText();
    }

    private void tapAndExpect(Activity activity, int id, String toast) {
        tap(activity, id);
        // Refusals are already shown as toasts when tap returns, so no waiting is needed.
        assertEquals(toast, toast());
    }

    @Test
    public void logsIn() {
        Activity activity = open();
        ((CheckBox) activity.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        type(activity, R.id.id_et_login_psd_phone, "13800000001");
        type(activity, R.id.id_et_login_psd_password, "123456");
        type(activity, R.id.id_et_login_psd_code, pictureCode(activity));
        tap(activity, R.id.id_btn_login_psd);
        waitForToast("登录成功");
        // Success yields a token, and SPUtils keeps the user id, the phone, the typed password and
        // the profile's district.
        assertFalse(JGApplication.getAccess_token().isEmpty());
        assertEquals("1", SPUtils.get(activity, "userId", ""));
        assertEquals("13800000001", SPUtils.get(activity, "username", ""));
        assertEquals("123456", SPUtils.get(activity, "password", ""));
        assertEquals("山东省/青岛市/市南区", SPUtils.get(activity, "district", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksTheLoginInputAndOpensTheAgreements() {
        Activity activity = open();
        tapAndExpect(activity, R.id.id_btn_login_psd, "请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
        ((CheckBox) activity.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        tapAndExpect(activity, R.id.id_btn_login_psd, "手机号不能为空!");
        // A ten-digit number beginning with 2 fails the format check.
        type(activity, R.id.id_et_login_psd_phone, "2380000000");
        tapAndExpect(activity, R.id.id_btn_login_psd, "手机号格式不正确!");
        type(activity, R.id.id_et_login_psd_phone, "13800000001");
        tapAndExpect(activity, R.id.id_btn_login_psd, "密码不能为空!");
        // Password length: 5 characters are too short, 15 too long, and 6 pass.
        type(activity, R.id.id_et_login_psd_password, "12345");
        tapAndExpect(activity, R.id.id_btn_login_psd, "确认密码长度过短!");
        type(activity, R.id.id_et_login_psd_password, "123456789012345");
        tapAndExpect(activity, R.id.id_btn_login_psd, "确认密码长度过长!");
        type(activity, R.id.id_et_login_psd_password, "123456");
        tapAndExpect(activity, R.id.id_btn_login_psd, "验证码不能为空!");
        String shown = pictureCode(activity);
        // Prefixing x makes the entered code differ from the drawn one.
        type(activity, R.id.id_et_login_psd_code, "x" + shown);
        tapAndExpect(activity, R.id.id_btn_login_psd, "验证码输入有误!");
        // A wrong code empties the code field, and no token is obtained.
        assertEquals("", ((TextView) activity.findViewById(R.id.id_et_login_psd_code)).getText().toString());
        assertTrue(JGApplication.getAccess_token().isEmpty());

        // The privacy link opens MyWebActivity with the name 隐私协议, and the forgot-password link
        // opens ForgetPasswordActivity.
        tap(activity, R.id.id_tv_login_privacy_clause);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("隐私协议", page.getStringExtra("name"));
        tap(activity, R.id.id_tv_psd_forget_psw);
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
    public void showsTheConsentTextsWholeOnA360dpScreen() {
        Activity activity = open();
        View screen = activity.getWindow().getDecorView();
        // Each of the three consent texts has to fit on one line and end inside the window's
        // width.
        for (int id : new int[]{R.id.id_tv_login_permission_setting, R.id.id_tv_login_quick_clause, R.id.id_tv_login_privacy_clause}) {
            TextView text = activity.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertEquals(text.getText().toString(), 1, text.getLineCount());
            assertTrue(text.getText().toString(), at[0] + text.getWidth() <= screen.getWidth());
        }
    }

    @Test
    public void registersWithAnSmsCodeAndLogsIn() {
        Activity activity = open();
        ((CheckBox) activity.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        // The register link shows the registration panel.
        tap(activity, R.id.tv_register);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_register).getVisibility());
        type(activity, R.id.id_et_phone, "13900000009");
        tap(activity, R.id.id_tv_send_code);
        passCaptcha();
        waitFor(() -> support.smsCodes("13900000009").size() == 1);
        JSONObject sms = support.smsCodes("13900000009").get(0);
        // Registration codes carry verify "0".
        assertEquals("0", sms.getString("verify"));

        type(activity, R.id.id_et_register_psw, "abc123");
        // A code that was never sent is refused and the panel stays usable, so the real code can
        // be entered next.
        type(activity, R.id.id_et_register_code, "000000");
        tap(activity, R.id.id_btn_register_commit);
        waitForToast("验证码错误或已失效");
        type(activity, R.id.id_et_register_code, sms.getString("code"));
        tap(activity, R.id.id_btn_register_commit);
        waitForToast("登录成功");
        List<JSONObject> users = support.server.store().rows("users", u -> "13900000009".equals(u.getString("phone")));
        // The new user row is found by phone, with the upper-case MD5 hex of its password.
        assertEquals(MD5Utils.md5Decode32("abc123").toUpperCase(), users.get(0).getString("password"));
        assertEquals("13900000009", SPUtils.get(activity, "username", ""));
        assertTrue(activity.isFinishing());
    }
}
