/*
 * Shows a one-button notice dialog whose body is the message from a server response; the three
 * public entry points, one per screen, all end in showDialog() with that message.
 */
package com.tellalin.rubber.utlis;

import android.app.Activity;
import android.view.View;

import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.rubber.entity.BaseBean;
import com.tellalin.rubber.entity.businesscard.BusinessCardBean;
import com.tellalin.rubber.entity.businesscard.CardDetailBean;
import com.tellalin.rubber.entity.offer.OfferBean;
import com.tellalin.rubber.entity.supply.SupplyDemandDetailsBean;

/**
 * 没有查看权限时，弹框说明原因
 */
public class SetViewPermissionDialogUtils {
    private Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 企业名片
     */
    public void setBusinessCardViewPermissionDialog(BusinessCardBean item, CardDetailBean response) {
        showDialog(response.getMessage());
    }

    /**
     * 报价详情
     */
    public void setOfferViewPermissionDialog(BaseBean response, OfferBean item) {
        showDialog(response.getMessage());
    }

    /**
     * 供求联系方式
     */
    public void setSupplyDemandDetailsContactInformation(SupplyDemandDetailsBean.DataBean item, BaseBean response) {
        showDialog(response.getMessage());
    }

    private void showDialog(String message) {
        // Each call builds a new dialog, so repeated calls show separate dialogs.
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("提示");
        generalDialog.setContentTxt(message);
        generalDialog.setYesTxt("知道了");
        // With the cure button set to GONE, "知道了" is the only button, and it just dismisses the
        // dialog.
        generalDialog.setCure(View.GONE);
        generalDialog.setOnSureButtonClickListener(dialog -> dialog.dismiss());
        generalDialog.show();
    }
}
