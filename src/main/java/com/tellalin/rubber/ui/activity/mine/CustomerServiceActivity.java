/*
 * Shows one contact card (name, phone and picture) taken from the app's system configuration, with
 * the set chosen by the "type" intent extra. initBundle fills the contact array once, and the
 * title, views and dial listener all read it by index afterwards.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.widget.TextView;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.rubber.R;
import com.tellalin.rubber.base.TitleBarActivity;
import com.tellalin.rubber.config.JGApplication;
import com.tellalin.rubber.entity.ConfigSystem;
import com.tellalin.rubber.utlis.CallPhoneUtils;

/**
 * 客服、我要合作、我要同款：系统配置中的联系人、电话（点击拨打）和图片
 */
public class CustomerServiceActivity extends TitleBarActivity {

    /**
     * 标题、联系人、电话、图片
     */
    private String[] contact;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    /**
     * type：CUSTOMER_SERVICE 客服，COOPERATE 我要合作，THE_SAME 我要同款
     */
    @Override
    protected void initBundle() {
        // Reads the cached configuration, and each branch uses its own getters so every later
        // reader can rely on the fixed order of title, name, phone, picture.
        ConfigSystem.DataBean data = JGApplication.getConfigSystem().getData();
        String type = getIntent().getStringExtra("type");
        if ("COOPERATE".equals(type)) {
            contact = new String[]{"我要合作", data.getJoinUsName(), data.getJoinUsPhone(), data.getJoinUsPic()};
        } else if ("THE_SAME".equals(type)) {
            contact = new String[]{"我要同款", data.getSameDevelopName(), data.getSameDevelopPhone(), data.getSameDevelopPic()};
        } else {
            // Any other value, including a missing extra, falls back to customer service.
            contact = new String[]{"客服", data.getCustomerServiceName(), data.getCustomerServicePhone(), data.getCustomerServicePic()};
        }
    }

    @Override
    protected String getPageTitle() {
        // Reads the array built in initBundle, so it depends on initBundle having run first.
        return contact[0];
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.id_tv_name)).setText(contact[1]);
        ((TextView) findViewById(R.id.id_tv_phone)).setText(contact[2]);
        ImageLoaderManager.loadImage(mActivity, contact[3], findViewById(R.id.id_iv_pic));
    }

    @Override
    protected void initListener() {
        // Dials the same phone string that the phone row displays.
        findViewById(R.id.id_ll_phone).setOnClickListener(v -> CallPhoneUtils.DIALPhone(mActivity, contact[2]));
    }
}
