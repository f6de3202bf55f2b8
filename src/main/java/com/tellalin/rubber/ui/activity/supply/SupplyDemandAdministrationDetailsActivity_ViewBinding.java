/*
 * Connects the activity's annotated fields and its onViewClicked handler to views found under a
 * root view, and unbind reverses it. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time, and the quoted description names the field or method in the error. The cover image and the
 * phone text both route clicks through a DebouncingOnClickListener to onViewClicked.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.rubber.R;

public class SupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private SupplyDemandAdministrationDetailsActivity target;

    /**
     * These hold the two clickable views only so unbind can detach their listeners.
     */
    private View view2131231159;
    private View view2131231356;

    public SupplyDemandAdministrationDetailsActivity_ViewBinding(SupplyDemandAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplyDemandAdministrationDetailsActivity_ViewBinding(final SupplyDemandAdministrationDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
        target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
        target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply, "field 'mBannerViewSupply'", BannerView.class);
        // The cover image is both a bound field and a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        view2131231159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone text has a click handler but no field, so only its listener is set.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "method 'onViewClicked'");
        view2131231356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SupplyDemandAdministrationDetailsActivity target = this.target;
        // A second unbind finds target already cleared and throws, so unbind can run once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views in the released layout.
        target.mTvDetailsTitle = null;
        target.mTvDetailPrice = null;
        target.mTvDetailNum = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvDescription = null;
        target.mBannerViewSupply = null;
        target.mIvShelterContact = null;

        // Listeners are detached from the stored views so they no longer call back into the
        // activity.
        view2131231159.setOnClickListener(null);
        view2131231159 = null;
        view2131231356.setOnClickListener(null);
        view2131231356 = null;
    }
}
