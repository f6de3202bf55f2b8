/*
 * Startup screen that fetches the system configuration once, stores it on the application, and
 * then gates entry on the privacy agreement. Control runs from initData to checkAgreement, which
 * gets the server's agreement code, and then to start. start routes to login or to the main screen
 * and closes this screen. A network error or a non-"000" response shows a toast and finishes, so
 * entry continues only after a configuration with code "000" arrives.
 */
package com.tellalin.rubber.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.rubber.MainActivity;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.MyBaseActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.ConfigSystem;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.view.dialog.TipsDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 启动页：加载系统配置；隐私政策未同意（或已更新）时先弹出同意框；再进入首页，未登录时进入登录页
 */
public class SplashActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/system/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("系统配置" + e.toString());
                        ToastUtil.showShort(mActivity, "网络连接失败，请稍后重试");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("系统配置" + response);
                        ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                        // Only "000" counts as success; any other code shows the server's message
                        // and finishes.
                        if (!"000".equals(configSystem.getCode())) {
                            ToastUtil.showShort(mActivity, configSystem.getMessage());
                            finish();
                            return;
                        }
                        // Stored before checkAgreement so the configuration is already in place by
                        // the time start runs.
                        JGApplication.setConfigSystem(configSystem);
                        checkAgreement(configSystem.getData().getPrivacyAgreementCode());
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    /**
     * 同意记录单独保存：退出登录会清空 SPUtils
     */
    private void checkAgreement(int privacyAgreementCode) {
        SharedPreferences sp = getSharedPreferences("privacy", MODE_PRIVATE);
        // -1 stands for never agreed. Only an exact match skips the dialog, so any change in the
        // server code, up or down, asks again; e.g. stored 3 and server 4 shows the dialog.
        if (sp.getInt("privacyAgreementCode", -1) == privacyAgreementCode) {
            start();
            return;
        }
        TipsDialog tipsDialog = new TipsDialog(mActivity);
        tipsDialog.setOnAgreeButtonClickListener(() -> {
            // The code is saved before start, so the next launch with the same code goes straight
            // through.
            sp.edit().putInt("privacyAgreementCode", privacyAgreementCode).apply();
            start();
            tipsDialog.dismiss();
        });
        // 不同意（或返回键）关闭对话框即退出
        tipsDialog.setOnDismissListener(dialog -> finish());
        tipsDialog.show();
    }

    private void start() {
        JGApplication.getInstance().init();
        // An empty access token sends the user to login, flagged as the first start; otherwise
        // they go straight to the main screen.
        if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
            startActivity(new Intent(mActivity, LoginActivity.class).putExtra("isFirstStart", true));
        } else {
            startActivity(MainActivity.class);
        }
        finish();
    }
}
