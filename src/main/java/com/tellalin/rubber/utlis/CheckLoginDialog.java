/*
 * Gates actions on two conditions, being logged in and having a complete profile. Each check
 * returns true silently when met; otherwise it shows the same prompt dialog, whose confirm button
 * dismisses it and starts the given screen and whose cancel button only dismisses.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.user.UserDetailsBean;
import com.tellalin.rubber.ui.activity.user.LoginActivity;
import com.tellalin.rubber.ui.activity.user.PersonalInfoActivity;

/**
 * 登录与资料检查：不满足时弹框引导去登录或完善资料，并返回 false，调用方直接 return。
 */
public class CheckLoginDialog {

    /**
     * 已登录（有 token）返回 true；否则提示去登录
     */
    public static boolean againJudgeLogin(Activity activity) {
        // Logged in means only that a non-empty access token is held; the token is not checked
        // with the server here.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            return true;
        }
        showDialog(activity, "您还未登录，请先登录", "去登录", new Intent(activity, LoginActivity.class));
        return false;
    }

    /**
     * 资料完整（姓名、所在地区、公司名称、身份）返回 true；否则提示去完善资料
     */
    public static boolean isTheDataPerfect(Activity activity) {
        boolean perfect;
        // Cached user details take priority; stored preferences are read only when the bean or its
        // data is missing.
        UserDetailsBean userBean = JGApplication.getUserTypeBean();
        if (userBean != null && userBean.getData() != null) {
            UserDetailsBean.DataBean data = userBean.getData();
            perfect = StringUtils.isNotEmpty(data.getName()) && isFullDistrict(data.getDistrict())
                    && StringUtils.isNotEmpty(data.getCompanyName()) && StringUtils.isNotEmpty(data.getUserType());
        } else {
            // Missing keys read as the empty default, so they count as not filled; this branch
            // checks name, district and userType.
            perfect = StringUtils.isNotEmpty(SPUtils.get(activity, "name", ""))
                    && isFullDistrict(SPUtils.get(activity, "district", ""))
                    && StringUtils.isNotEmpty(SPUtils.get(activity, "userType", ""));
        }
        if (!perfect) {
            // Confirm opens PersonalInfoActivity with the title extra 我的资料.
            showDialog(activity, "您的资料还不完善，请先完善资料", "去完善",
                    new Intent(activity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
        }
        return perfect;
    }

    /**
     * 省/市/区 三级都已选择
     */
    private static boolean isFullDistrict(String district) {
        if (StringUtils.isEmpty(district)) {
            return false;
        }
        // Example: "A/B/C" splits into three non-empty parts and passes; "A/B" has two parts and
        // "A//C" an empty middle, so both fail; "A/B/" also fails because split drops the trailing
        // empty part, leaving two.
        String[] s = district.split("/");
        return s.length == 3 && !s[0].isEmpty() && !s[1].isEmpty() && !s[2].isEmpty();
    }

    private static void showDialog(Activity activity, String content, String yes, Intent intent) {
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("提示");
        dialog.setContentTxt(content);
        dialog.setYesTxt(yes);
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            activity.startActivity(intent);
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }
}
