/*
 * Connects a SupplyDetailsActivity to the views in its layout and later disconnects it. The
 * two-argument constructor looks up each view by id under the given root, stores it into the
 * activity's fields, and for seven of them installs a debouncing click listener that forwards to
 * the activity's single onViewClicked(View) handler. Every id is required, so a missing view stops
 * construction with an error naming the field. unbind may run once after construction; it releases
 * the activity's view fields and removes the seven listeners.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.rubber.R;

public class SupplyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private SupplyDetailsActivity target;

    /**
     * Views that received a click listener, kept so unbind can detach each one; the last four have
     * no matching field in the activity and are reachable only through these references.
     */
    private View view7f08027c;
    private View view7f0801d3;
    private View view7f0801b7;
    private View view7f0802ea;
    private View view7f0802df;
    private View view7f0802e9;
    private View view7f0802e8;

    public SupplyDetailsActivity_ViewBinding(SupplyDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be inflated or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SupplyDetailsActivity_ViewBinding(final SupplyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id, casts the view to the given class and throws if
        // it is absent or of another type; the quoted text only names the field in that error.
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
        target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        // Views that also take clicks are looked up once as plain views and then cast for the
        // field, so a single lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        view7f08027c = view;
        // Each listener passes the clicked view itself, so the activity's one onViewClicked has to
        // branch on the view's id to tell the seven sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.id_ll_history, "field 'mLlHistory' and method 'onViewClicked'");
        target.mLlHistory = Utils.castView(view, R.id.id_ll_history, "field 'mLlHistory'", LinearLayout.class);
        view7f0801d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_seek, "field 'mRecyclerViewSupply'", RecyclerView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply, "field 'mBannerViewSupply'", BannerView.class);
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        // No castView here: the field is given the plain View returned by the lookup.
        target.mIvShelterContact = view;
        view7f0801b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        // From here on the ids are bound only to the click handler; these views are held solely in
        // the view fields so unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view7f0802ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
        view7f0802df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
        view7f0802e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
        view7f0802e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second call meets the
        // null check and throws instead of touching released views.
        SupplyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any activity code that reads these fields sees null rather than views
        // from the old layout.
        target.mTvDetailsTitle = null;
        target.mTvDetailPrice = null;
        target.mTvDetailNum = null;
        target.mDtailContent = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mLlHistory = null;
        target.mRecyclerViewSupply = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mBannerViewSupply = null;
        target.mIvShelterContact = null;
        target.tv_type = null;
        target.mLlSupplyDemandRecommendation = null;
        target.ivCollect = null;

        // Each listener is removed before its reference is dropped, because every anonymous
        // listener captures the activity as target and would otherwise keep it reachable from the
        // view.
        view7f08027c.setOnClickListener(null);
        view7f08027c = null;
        view7f0801d3.setOnClickListener(null);
        view7f0801d3 = null;
        view7f0801b7.setOnClickListener(null);
        view7f0801b7 = null;
        view7f0802ea.setOnClickListener(null);
        view7f0802ea = null;
        view7f0802df.setOnClickListener(null);
        view7f0802df = null;
        view7f0802e9.setOnClickListener(null);
        view7f0802e9 = null;
        view7f0802e8.setOnClickListener(null);
        view7f0802e8 = null;
    }
}
