/*
 * Posts one share record to /share/save using the detailsId, moduleType and shareTarget currently
 * held in WXCallBack's static fields; the outcome is only logged.
 */
package com.tellalin.rubber.utlis.share;

import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.rubber.config.InterfaceUrl;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.wxapi.WXCallBack;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 保存分享记录：详情id、模块类型、分享目标取自WXCallBack
 */
public class SaveShareResultUtil {

    public void share() {
        // The static fields are read when share() runs, so they must be set before calling it.
        HashMap<String, String> params = new HashMap<>();
        params.put("detailsId", WXCallBack.detailsId);
        params.put("moduleType", WXCallBack.moduleType);
        params.put("shareTarget", WXCallBack.shareTarget);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/share/save"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
            // Neither callback reaches the caller, so a failure leaves nothing beyond the log.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("保存分享" + response);
            }
        });
    }
}
