/*
 * Asks /app/version/getNewest for the latest release and, when isNewer() rates its versionName
 * above the installed one, shows a dialog with the release notes. Confirming opens the returned
 * url with ACTION_VIEW, and the other button only dismisses. Errors, non-"000" codes, missing data
 * and versions that are not newer all end after logging, with no dialog.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.rubber.config.InterfaceUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 版本更新：查询最新版本，比当前版本新时提示去下载
 */
public class UpdateManagerUtils {

    private Activity activity;

    /**
     * @param type 检查方式，0 启动时自动检查
     */
    public UpdateManagerUtils(Activity activity, int type) {
        this.activity = activity;
    }

    public void Update() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/app/version/getNewest"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("版本更新" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("版本更新" + response);
                        JSONObject bean = JSON.parseObject(response);
                        JSONObject data = bean.getJSONObject("data");
                        // data is checked for null before isNewer, so data.getString is never
                        // called on null.
                        if (!"000".equals(bean.getString("code")) || data == null
                                || !isNewer(data.getString("versionName"), PackageUtils.getVersionName(activity))) {
                            return;
                        }
                        GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
                        generalDialog.setTitleTxt("发现新版本 " + data.getString("versionName"));
                        generalDialog.setContentTxt(data.getString("content"));
                        generalDialog.setYesTxt("立即更新");
                        generalDialog.setCureTxt("以后再说");
                        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                        generalDialog.setOnSureButtonClickListener(dialog -> {
                            dialog.dismiss();
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("url"))));
                        });
                        generalDialog.show();
                    }
                });
    }

    /**
     * 按 "." 分段逐段比较数字，如 1.10 比 1.9 新
     */
    private static boolean isNewer(String newest, String current) {
        // String.valueOf turns null into "null", whose digits strip to empty and count as 0, so a
        // missing version is never newer.
        String[] n = String.valueOf(newest).split("\\.");
        String[] c = String.valueOf(current).split("\\.");
        // Missing segments count as 0, so "2.0" and "2.0.0" compare equal and give false.
        for (int i = 0; i < Math.max(n.length, c.length); i++) {
            // Example: "1.10" against "1.9" ties at 1, then 10 - 9 = 1, so the result is true.
            int diff = number(n, i) - number(c, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int i) {
        // Non-digits within a segment are dropped, so "3-beta1" reads as 31; more digits than an
        // int can hold throw NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
