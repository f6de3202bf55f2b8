/*
 * Settings page with one switch for personalized recommendations. The switch starts from the
 * locally stored value. Each change is stored locally and, when an access token exists, also
 * posted to /user/userInfo/update.
 */
package com.tellalin.rubber.ui.activity.setup;

import android.widget.Switch;

import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.TitleBarActivity;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置：个性化推荐开关（供求详情页的"猜你喜欢"）
 */
public class SetUpActivity extends TitleBarActivity {

    private Switch mSwitchRecommend;

    @Override
    protected int initLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    protected String getPageTitle() {
        return "设置";
    }

    @Override
    protected void initView() {
        mSwitchRecommend = findViewById(R.id.id_switch_recommend);
        // Defaults to off when nothing is stored. It is set before initListener attaches the
        // change listener, so the initial value isn't written back or posted.
        mSwitchRecommend.setChecked(SPUtils.get(mActivity, "personalizedRecommendationStatus", false));
    }

    /**
     * 本地保存；已登录时同步到用户资料（登录时会以资料中的值覆盖本地）
     */
    @Override
    protected void initListener() {
        mSwitchRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtils.put(mActivity, "personalizedRecommendationStatus", isChecked);
            // Logged-out users only get the local change.
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                Map<String, String> map = new HashMap<>();
                // Sent as the text "true" or "false".
                map.put("personalizedRecommendationStatus", String.valueOf(isChecked));
                OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                        .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                        .params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed sync is only logged; the local value stays changed and the
                        // switch is not reverted.
                        LogUtils.i("个性化推荐" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("个性化推荐" + response);
                    }
                });
            }
        });
    }
}
