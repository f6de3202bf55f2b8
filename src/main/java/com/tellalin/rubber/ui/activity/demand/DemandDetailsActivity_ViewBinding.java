/*
 * Connects a DemandDetailsActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields and attaches click handlers, and unbind reverses all of this. Seven
 * views send their clicks to the single target.onViewClicked, so that method has to tell them
 * apart by view id. The private View fields keep those clickable views so unbind can detach their
 * listeners. Unbind can run only once per instance, because a second call throws.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class DemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null here marks the binding as already cleared.
   */
  private DemandDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener. The share, collect, service and report views
   * below have no activity field, so these references are the only handle to them.
   */
  private View tvPhoneView;

  private View llHistoryView;

  private View ivShelterContactView;

  private View llShareView;

  private View llCollectView;

  private View llServiceView;

  private View llReportView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window; the activity's content must already be in place.
   */
  public DemandDetailsActivity_ViewBinding(DemandDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order. A missing id or a wrong view type fails here with the quoted field
   * description, before later views are bound.
   */
  public DemandDetailsActivity_ViewBinding(final DemandDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
    target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // The phone text is both a field and a click source, so it is found first as a plain View and
    // then cast to TextView, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    tvPhoneView = view;
    // The debouncing listener drops a second click that follows right after the first, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_history, "field 'mLlHistory' and method 'onViewClicked'");
    target.mLlHistory = Utils.castView(view, R.id.id_ll_history, "field 'mLlHistory'", LinearLayout.class);
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_seek, "field 'mRecyclerViewSeek'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    // Stored without a cast, so any View type found at this id is accepted.
    target.mIvShelterContact = view;
    ivShelterContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // Bound for clicks only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'onViewClicked'");
    llReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads and clears the target first, so a second call hits the guard and throws instead of
   * touching cleared state.
   */
  @Override
  public void unbind() {
    DemandDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mRecyclerViewSeek = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mIvShelterContact = null;
    target.mLlSupplyDemandRecommendation = null;
    target.tv_type = null;
    target.ivCollect = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so after
    // unbind these views no longer reference it.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
    ivShelterContactView.setOnClickListener(null);
    ivShelterContactView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llReportView.setOnClickListener(null);
    llReportView = null;
  }
}
