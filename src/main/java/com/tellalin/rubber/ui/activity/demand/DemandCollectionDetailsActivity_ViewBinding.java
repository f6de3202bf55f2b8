/*
 * Connects DemandCollectionDetailsActivity to its layout. The constructor looks up each bound view
 * by id, assigns it to the activity's field and fails with a descriptive message if a view is
 * missing. It also routes clicks on the phone text and the cover image to onViewClicked. unbind
 * can run only once: it clears every field and removes both click listeners.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.rubber.R;

public class DemandCollectionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second call is detected.
     */
    private DemandCollectionDetailsActivity target;

    /**
     * Keeps the two clickable views so unbind can remove their listeners after the fields are
     * cleared.
     */
    private View viewTvPhone;
    private View viewIvShelterContact;

    public DemandCollectionDetailsActivity_ViewBinding(DemandCollectionDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so every view in the activity can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public DemandCollectionDetailsActivity_ViewBinding(DemandCollectionDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        // Looked up once and then cast to the field type. The same view also receives the click
        // listener, and the description string appears in the error if the lookup fails.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        viewTvPhone = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled. The activity's own NoDoubleClickUtils check runs after this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
        target.mBannerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_banner_view_demand, "field 'mBannerViewSeek'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        viewIvShelterContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DemandCollectionDetailsActivity target = this.target;
        // A second unbind fails here instead of clearing an already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDetailsTitle = null;
        target.mTvDetailNum = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvDescription = null;
        target.mBannerViewSeek = null;
        target.mIvShelterContact = null;

        // Removing the listeners means the views no longer refer to the activity through them.
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
        viewIvShelterContact.setOnClickListener(null);
        viewIvShelterContact = null;
    }
}
