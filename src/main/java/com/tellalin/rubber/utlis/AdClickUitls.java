/*
 * Shows an advertisement in a two-button dialog titled with the member name. Close always just
 * dismisses; the confirm button dials only when a member phone is present, otherwise it reads 确定
 * and dismisses.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;

import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 广告点击：显示广告内容，有联系电话时可拨打
 */
public class AdClickUitls {

    public static void AdvertisementBean(Activity activity, com.tellalin.rubber.entity.advertisement.AdvertisementBean bean) {
        GeneralDialog generalDialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt(bean.getMemberName());
        generalDialog.setContentTxt(bean.getContent());
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        if (StringUtils.isNotEmpty(bean.getMemberPhone())) {
            // An empty or missing button name falls back to 拨打电话; tapping dismisses first, then
            // hands the member phone to CallPhoneUtils.DIALPhone.
            generalDialog.setYesTxt(StringUtils.isNotEmpty(bean.getButtonName()) ? bean.getButtonName() : "拨打电话");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                CallPhoneUtils.DIALPhone(activity, bean.getMemberPhone());
            });
        } else {
            generalDialog.setYesTxt("确定");
            generalDialog.setOnSureButtonClickListener(dialog -> dialog.dismiss());
        }
        generalDialog.show();
    }
}
