/*
 * Resets a forgotten password in two requests that share state through fields. A send-code tap
 * validates the phone, then a slider captcha must pass before getCode starts a countdown and asks
 * the server for an SMS code; a successful reply leaves a serial in mServiceCodeStr and a timeId
 * in JGApplication. A commit tap re-reads and checks the inputs, then resetPassword posts the
 * phone, the hashed password, the typed code and that serial, and closes the page on "000". The
 * eye icon only toggles whether the password is shown.
 */
package com.tellalin.rubber.ui.activity.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.CheckFormatUtil;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.VerificationCodeBean;
import com.tellalin.rubber.utlis.CountDownTimerUtils;
import com.tellalin.rubber.utlis.MD5Utils;
import com.tellalin.rubber.utlis.TOTP;
import com.tellalin.rubber.view.ClearWriteEditText;
import com.tellalin.rubber.view.TitleBuilderView;
import com.tellalin.rubber.view.dialog.SwipeCaptchaViewDialog;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码：短信验证码重置密码
 */
public class ForgetPasswordActivity extends MyBaseActivity {
    @BindView(R.id.forget_psw_phone_et)
    ClearWriteEditText mPhoneEt;
    @BindView(R.id.forget_psw_send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.forget_psw_code_et)
    ClearWriteEditText mCodeEt;
    @BindView(R.id.forget_password_see_iv)
    ImageView mSeePwdIv;
    @BindView(R.id.forget_psw_new_et)
    ClearWriteEditText mPswEt;
    @BindView(R.id.forget_psw_bt)
    Button mCommitBt;

    /**
     * True while the new password is shown as plain text; it starts false, so the first eye tap
     * reveals it.
     */
    private boolean IsSee = false;
    /**
     * Trimmed snapshots of the three inputs, refreshed by checkPhone on every send-code or commit
     * tap, so requests use the text as it was at the last tap.
     */
    private String mPhoneStr, mCodeStr, mPswStr;
    /**
     * Serial from the last successful code request, sent back as verifySerial; it stays empty
     * until a reply with code "000" arrives.
     */
    private String mServiceCodeStr = "";
    /**
     * Latest countdown started by getCode, kept so onDestroy can cancel it; null until a code is
     * requested.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("忘记密码")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.forget_psw_send_code_tv, R.id.forget_password_see_iv, R.id.forget_psw_bt})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.forget_psw_send_code_tv:
                // A tap that NoDoubleClickUtils judges too close to the previous one is dropped,
                // so one gesture cannot send two requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!checkPhone()) {
                    return;
                }
                // getCode runs only from the captcha's success callback, so closing or failing the
                // slider sends nothing.
                SwipeCaptchaViewDialog dialog = new SwipeCaptchaViewDialog(this);
                dialog.setOnSuccessClickListener(() -> getCode());
                dialog.show();
                break;
            case R.id.forget_password_see_iv:
                if (IsSee) {
                    IsSee = false;
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    IsSee = true;
                    mPswEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                }
                // Changing the input type can move the cursor, so it is put back at the trimmed
                // text length, which is the end when the text has no surrounding blanks.
                mPswEt.setSelection(mPswEt.getText().toString().trim().length());
                break;
            case R.id.forget_psw_bt:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // checkPhone also refreshes mPswStr and mCodeStr, so it must run before the
                // password checks below read them.
                if (!checkPhone()) {
                    return;
                }
                if (TextUtils.isEmpty(mPswStr)) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码不能为空!");
                    return;
                }
                // Limits apply to the trimmed text: five characters fail here, fifteen fail the
                // next check, and six to fourteen pass.
                if (mPswStr.length() < 6) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过短!");
                    return;
                }
                if (mPswStr.length() > 14) {
                    mPswEt.setShakeAnimation();
                    ToastUtil.showShort(this, "密码长度过长!");
                    return;
                }
                resetPassword();
                break;
        }
    }

    /**
     * 读取输入并检查手机号
     */
    private boolean checkPhone() {
        mPhoneStr = mPhoneEt.getText().toString().trim();
        mCodeStr = mCodeEt.getText().toString().trim();
        mPswStr = mPswEt.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneStr)) {
            mPhoneEt.setShakeAnimation();
            ToastUtil.showShort(this, "手机号不能为空!");
            return false;
        }
        if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
            mPhoneEt.setShakeAnimation();
            ToastUtil.showShort(this, "手机号格式不正确!");
            return false;
        }
        return true;
    }

    private void getCode() {
        /*发送验证码倒计时*/
        mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, JGApplication.millisUntilFinished, 1000);
        mCountDownTimerUtils.start();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhoneStr);
        map.put("verify", "1");
        // A TOTP value generated at send time goes along with the phone.
        map.put("checkCode", TOTP.generateMyTOTP());
        // A timeId saved from an earlier successful reply is echoed back; a request made before
        // any such reply omits it.
        if (StringUtils.isNotEmpty(JGApplication.timeId))
            map.put("timeId", JGApplication.timeId);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged: no toast is shown and the countdown keeps running.
                LogUtils.i("获得验证码" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                VerificationCodeBean bean = JSON.parseObject(response, VerificationCodeBean.class);
                if ("000".equals(bean.getCode())) {
                    // Keeps the serial for resetPassword and the timeId for the next code request;
                    // on any other code the server message is shown and both stay unchanged.
                    mServiceCodeStr = bean.getData().getFfId();
                    JGApplication.timeId = bean.getData().getTimeId();
                } else {
                    ToastUtil.showLong(mActivity, bean.getMessage());
                }
            }
        });
    }

    private void resetPassword() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mPhoneStr);
        // The password is not sent as typed: the result of MD5Utils.md5Decode32 is upper-cased
        // first, so any lower-case letters in it go out in upper case.
        map.put("password", MD5Utils.md5Decode32(mPswStr).toUpperCase());
        map.put("verifyCode", mCodeStr);
        // Pairs the typed code with the request that produced it; if no code request succeeded
        // this is still the empty string.
        map.put("verifySerial", mServiceCodeStr);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/password/reset"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("重置密码" + e.toString());
                        ToastUtil.showShort(mActivity, "重置密码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown whatever the result, but only "000" closes
                        // the page; other codes leave the inputs for another try.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        if ("000".equals(bean.getCode())) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the send-code view after the page is gone;
        // it is null when no code was ever requested.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
