/*
 * Robolectric tests of the password-reset screen against the test server. A valid phone number and
 * the slider captcha make the server record an SMS code, and that code plus a new password replace
 * the stored password. Input checks answer with immediate toasts, while a wrong code is refused
 * only after the server answers.
 */
package com.tellalin.rubber.ui.activity.user;

import static com.tellalin.rubber.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.rubber.R;
import com.tellalin.rubber.TestSupport;
import com.tellalin.rubber.utlis.MD5Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Rule
    public TestSupport support = new TestSupport();

    @Test
    public void resetsThePasswordWithAnSmsCode() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.forget_psw_phone_et, "13800000002");
        // Sending the code first opens the slider captcha. Only after it passes is the SMS
        // recorded and the button turned into a countdown.
        tap(activity.mSendCodeTv);
        passCaptcha();
        waitFor(() -> support.smsCodes("13800000002").size() == 1);
        assertTrue(activity.mSendCodeTv.getText().toString().endsWith("秒后重新获取"));
        JSONObject sms = support.smsCodes("13800000002").get(0);
        // Reset codes carry verify "1", while registration codes in LoginActivityTest carry "0".
        assertEquals("1", sms.getString("verify"));

        type(activity, R.id.forget_psw_code_et, sms.getString("code"));
        type(activity, R.id.forget_psw_new_et, "abc654321");
        tap(activity.mCommitBt);
        waitForToast("密码重置成功");
        assertTrue(activity.isFinishing());
        // The store keeps the upper-case MD5 hex of the new password, not its text.
        assertEquals(MD5Utils.md5Decode32("abc654321").toUpperCase(),
                support.server.store().find("users", "2").getString("password"));
    }

    @Test
    public void refusesWrongInput() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        tap(activity.mSendCodeTv);
        assertEquals("手机号不能为空!", toast());
        type(activity, R.id.forget_psw_phone_et, "1380000");
        tap(activity.mSendCodeTv);
        assertEquals("手机号格式不正确!", toast());

        // the slider let go beside the gap: no code is sent, a new gap is drawn
        type(activity, R.id.forget_psw_phone_et, "13800000002");
        tap(activity.mSendCodeTv);
        SeekBar seekBar = dialog().findViewById(R.id.id_sb_captcha);
        // setProgress does not call onStopTrackingTouch, so the test calls it itself to let the
        // slider go at 0.
        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(dialog().isShowing());
        assertEquals(0, support.smsCodes("13800000002").size());

        // A 5-character password is too short and a 15-character one too long, while the 9
        // characters of abc654321 pass.
        type(activity, R.id.forget_psw_new_et, "12345");
        tap(activity.mCommitBt);
        assertEquals("密码长度过短!", toast());
        type(activity, R.id.forget_psw_new_et, "123456789012345");
        tap(activity.mCommitBt);
        assertEquals("密码长度过长!", toast());
        // a code the stand-in never sent
        type(activity, R.id.forget_psw_new_et, "abc654321");
        // This code passes the local checks but is refused by the server, so the screen stays
        // open.
        type(activity, R.id.forget_psw_code_et, "000000");
        tap(activity.mCommitBt);
        waitForToast("验证码错误或已失效");
        assertFalse(activity.isFinishing());
    }
}
