/*
 * Runs one screen that holds both a password login form and a registration form, and switches
 * between them by toggling the visibility of two layouts. Every button goes through onViewClicked,
 * which reads the inputs with getInputContent and validates them. On the first failure it shakes
 * the field and shows a toast. Login is checked against a locally drawn verification code and then
 * handed to LogInUtils.login. Registration first requests an SMS code after a swipe captcha
 * succeeds, storing the returned serial in mServiceCodeStr and the timeId in JGApplication. It
 * then posts the hashed password and logs in on success. Both back paths bring up MainActivity
 * first when the screen was opened on first start.
 */
package com.tellalin.rubber.ui.activity.user;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.VerifyCodeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.VerificationCodeBean;
import com.tellalin.rubber.ui.activity.other.MyWebActivity;
import com.tellalin.rubber.ui.activity.setup.AuthorityActivity;
import com.tellalin.rubber.utlis.CountDownTimerUtils;
import com.tellalin.rubber.utlis.LogInUtils;
import com.tellalin.rubber.utlis.MD5Utils;
import com.tellalin.rubber.utlis.TOTP;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.dialog.SwipeCaptchaViewDialog;

import java.util.HashMap;

import okhttp3.Call;

public class LoginActivity extends MyBaseActivity {
    @BindView(R.id.id_et_login_psd_phone)
    ClearWriteEditText mEtPhone;
    @BindView(R.id.id_et_login_psd_password)
    ClearWriteEditText mEtPsw;
    @BindView(R.id.id_iv_login_psd_password_see)
    ImageView mSeePwdIv;
    @BindView(R.id.id_vc_login_psd_code)
    VerifyCodeView mCodeVc;
    @BindView(R.id.id_et_login_psd_code)
    ClearWriteEditText mEtCode;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;

    /**
     * True while the login password is shown as plain text; the login eye icon flips it.
     */
    private boolean IsSee = false;
    /**
     * The same flag as IsSee, but for the registration password field and its eye icon.
     */
    private boolean IsRegisterPwdSee = false;
    private String mCodeStr;
    private String mPhoneStr;
    private String mPswStr;
    private int where = 0;

    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * The serial returned by a successful SMS request, sent as verifySerial on registration. It
     * starts empty, so a registration made without a successful code request sends an empty
     * serial.
     */
    private String mServiceCodeStr = "";
    @BindView(R.id.id_et_phone)
    ClearWriteEditText idEtPhone;
    @BindView(R.id.id_tv_send_code)
    TextView idTvSendCode;
    @BindView(R.id.id_et_register_code)
    ClearWriteEditText idEtRegisterCode;
    @BindView(R.id.id_et_register_psw)
    ClearWriteEditText idEtRegisterPsw;
    @BindView(R.id.id_iv_register_password_see)
    ImageView idIvRegisterPasswordSee;
    @BindView(R.id.id_btn_to_land)
    TextView idBtnToLand;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    /**
     * Registration inputs, refreshed by getInputContent before each check or request.
     */
    private String registerPhone,registerCode,registerPsw;
    @Override
    protected int initLayout() {
        return R.layout.activity_log_in;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        // Read from the launching intent with false as the default; both the back icon and the
        // back key use it to decide whether to start MainActivity before closing.
        isFirstStart = getIntent().getBooleanExtra("isFirstStart",false);
    }


    @Override
    protected void initBundle() {
    }


    @OnClick({R.id.id_btn_login_psd,R.id.id_tv_psd_forget_psw, R.id.id_tv_login_quick_clause, R.id.id_tv_login_privacy_clause, R.id.id_tv_login_permission_setting, R.id.id_iv_login_psd_password_see,
            R.id.tv_register,R.id.tv_login,R.id.iv_back,R.id.id_btn_to_land,R.id.id_iv_register_password_see,R.id.id_tv_send_code,R.id.id_btn_register_commit})
    public void onViewClicked(View view) {
        // Most branches first return on NoDoubleClickUtils.isDoubleClick to ignore rapid repeat
        // taps. The back icon, the two form switches and the registration eye icon skip that
        // check.
        switch (view.getId()) {
            case R.id.id_btn_login_psd:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // The agreement checkbox must be ticked before logging in. The same rule applies
                // when opening the registration form.
                if(!mCbPermissionSetting.isChecked()){
                    ToastUtil.showShort(mActivity,"请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
                    return;
                }
                LogUtils.e("登录点击次数");
                // Reads all six inputs at once, though only the three login values are checked in
                // this branch.
                getInputContent();
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mEtPhone.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mEtPhone.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "密码不能为空!");
                    return;
                }

                // After trimming, the password must be 6 to 14 characters inclusive. For example,
                // a 5-character entry stops here and a 15-character entry stops at the next check.
                if (mPswStr.length()<6) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity,"确认密码长度过短!");
                    return;
                }

                if (mPswStr.length()>14) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity,"确认密码长度过长!");
                    return;
                }

                if (TextUtils.isEmpty(mCodeStr)) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码不能为空!");
                    return;
                }
                // The typed code must match the VerifyCodeView's text exactly, with both sides
                // trimmed. On a mismatch the view is refreshed and the input is emptied, so the
                // user has to type the newly drawn code.
                if (!mCodeStr.equals(mCodeVc.getCodeText().trim())) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码输入有误!");
                    mCodeVc.refresh();
                    mEtCode.setText("");
                    return;
                }
                // The last argument is 0 on this path, while the call after a successful
                // registration passes 3.
                LogInUtils.login(mActivity, mPhoneStr, mPswStr,0);
                break;
            case R.id.id_tv_psd_forget_psw:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                startActivity(new Intent(mActivity , ForgetPasswordActivity.class));
                break;

            case R.id.id_tv_login_quick_clause:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name","用户服务协议")
                        .putExtra("url","https://api.service.example/app/userConsentTerms.html"));
                break;
            case R.id.id_tv_login_privacy_clause:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                startActivity(new Intent(mActivity,MyWebActivity.class)
                        .putExtra("name","隐私协议")
                        .putExtra("url","https://api.service.example/app/privacyPolicy.html"));
                break;
            case R.id.id_tv_login_permission_setting:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                startActivity(new Intent(mActivity, AuthorityActivity.class));
                break;
            case R.id.id_iv_login_psd_password_see:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Each tap flips between the hidden and the visible password input type.
                // setSelection then puts the cursor back at the end of the text.
                if (IsSee) {
                    IsSee = false;
                    mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPsw.setSelection(mEtPsw.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                    return;
                }
                IsSee = true;
                mSeePwdIv.setImageResource( R.mipmap.icon_eye_open);
                mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEtPsw.setSelection(mEtPsw.getText().toString().trim().length());
                break;
            case R.id.tv_register:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                if(!mCbPermissionSetting.isChecked()){
                    ToastUtil.showShort(mActivity,"请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
                    return;
                }
                // Shows registration and hides login inside the same activity; no new screen is
                // started.
                llRegister.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                // On first start, MainActivity is started with CLEAR_TOP and ACTION_MAIN before
                // this screen finishes; otherwise the screen only finishes.
                if (isFirstStart){
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            // Both ids return to the login form without any checks or double-click guard.
            case R.id.tv_login:
            case R.id.id_btn_to_land:
                llRegister.setVisibility(View.GONE);
                llLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.id_iv_register_password_see:
                if (IsRegisterPwdSee) {
                    IsRegisterPwdSee = false;
                    idEtRegisterPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    idEtRegisterPsw.setSelection(idEtRegisterPsw.getText().toString().trim().length());
                    idIvRegisterPasswordSee.setImageResource(R.mipmap.icon_eye_close);
                    return;
                }
                IsRegisterPwdSee = true;
                idIvRegisterPasswordSee.setImageResource( R.mipmap.icon_eye_open);
                idEtRegisterPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                idEtRegisterPsw.setSelection(idEtRegisterPsw.getText().toString().trim().length());
                break;


            case R.id.id_tv_send_code:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Only the phone number is validated here. The code request itself is sent only
                // from the captcha dialog's success callback.
                getInputContent();
                if (TextUtils.isEmpty(registerPhone)) {
                    idEtPhone.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(registerPhone)) {
                    idEtPhone.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                SwipeCaptchaViewDialog dialog = new SwipeCaptchaViewDialog(this);
                dialog.setOnSuccessClickListener(new SwipeCaptchaViewDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClickListener() {
                        // getCode runs only after the swipe captcha reports success; closing the
                        // dialog without passing sends nothing.
                        getCode();
                    }
                });
                dialog.show();

                break;
            case R.id.id_btn_register_commit:
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                getInputContent();
                if (TextUtils.isEmpty(registerPhone)) {
                    idEtPhone.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号不能为空!");
                    return;
                }
                if (!CheckFormatUtil.isPhoneNumberValid(registerPhone)) {
                    idEtPhone.setShakeAnimation();
                    ToastUtil.showShort(this, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(registerPsw)) {
                    idEtRegisterPsw.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }

                // The same 6 to 14 character range as login, for example 6 passes and 15 fails.
                // The SMS code is not checked locally; register sends whatever was typed.
                if (registerPsw.length()<6) {
                    idEtRegisterPsw.setShakeAnimation();
                    ToastUtil.showShort(this,"密码长度过短!");
                    return;
                }

                if (registerPsw.length()>14) {
                    idEtRegisterPsw.setShakeAnimation();
                    ToastUtil.showShort(this,"密码长度过长!");
                    return;
                }
                register();
                break;
        }
    }

    /**
     * The countdown runs on the send-code text, with the duration taken from
     * JGApplication.millisUntilFinished and a tick every 1000 ms. The timer is kept in a field so
     * onDestroy can cancel it.
     */
    private void countDown() {
        /*发送验证码倒计时*/
        mCountDownTimerUtils = new CountDownTimerUtils(idTvSendCode, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
    }


    private void getCode() {
        // The countdown starts before the request is sent, so it runs even when the request fails.
        countDown();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", registerPhone);
        map.put("verify", "0");
        // checkCode is a fresh one-time value from TOTP.generateMyTOTP, computed when the request
        // is built.
        map.put("checkCode",TOTP.generateMyTOTP());
        // A timeId stored by an earlier successful request is sent back; while none has been
        // stored, the parameter is left out.
        if (StringUtils.isNotEmpty(JGApplication.timeId))
            map.put("timeId", JGApplication.timeId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获得验证码" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                VerificationCodeBean bean = JSON.parseObject(response, VerificationCodeBean.class);
                // A code of "000" means success: the serial and a new timeId are stored for
                // register and for the next code request. Any other code shows the server's
                // message, and network errors are only logged.
                if ("000".equals(bean.getCode())) {
                    mServiceCodeStr = bean.getData().getFfId();
                    JGApplication.timeId = bean.getData().getTimeId();
                } else {
                    ToastUtil.showLong(mActivity, bean.getMessage());
                }
            }
        });
    }

    /**
     * Copies the trimmed text of all six inputs from both forms into fields. Every validation and
     * request path calls it first, so each one sees the current text.
     */
    private void getInputContent() {
        mPhoneStr = mEtPhone.getText().toString().trim();
        mPswStr = mEtPsw.getText().toString().trim();
        mCodeStr = mEtCode.getText().toString().trim();

        registerPhone = idEtPhone.getText().toString().trim();
        registerPsw = idEtRegisterPsw.getText().toString().trim();
        registerCode = idEtRegisterCode.getText().toString().trim();
    }

    private void register() {
        getInputContent();
        HashMap<String, String> map = new HashMap<>();
        // The password leaves the device only as the upper-cased result of MD5Utils.md5Decode32.
        map.put("password", MD5Utils.md5Decode32(registerPsw).toUpperCase());
        map.put("phone", registerPhone);
        map.put("verifyCode", registerCode);
        // verifySerial links the typed SMS code to the request that getCode made.
        map.put("verifySerial", mServiceCodeStr);

        // log the request without the password hash
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        LogUtils.i(logMap.toString());
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/reg"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("注册" + e.toString());
                        ToastUtil.showShort(mActivity, "注册失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // On success, the plain password is passed to LogInUtils.login with 3 so
                        // the new account is logged in at once. Any other code only shows the
                        // server message and leaves the registration form open.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity,bean.getMessage());
                            LogInUtils.login(mActivity,registerPhone,registerPsw,3);
                        } else {
                            ToastUtil.showShort(mActivity,bean.getMessage());
                            return;
                        }

                    }
                });
    }


    private boolean isFirstStart;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back icon: start MainActivity on first start,
        // then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstStart){
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating the button of the closed screen.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

}
