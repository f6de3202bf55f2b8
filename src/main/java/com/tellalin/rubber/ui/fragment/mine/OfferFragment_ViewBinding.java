/*
 * Connects OfferFragment's view fields to the views in its layout by ID and routes clicks on the
 * search text through a debouncing listener to onViewClicked. The constructor performs all lookups
 * at once, and unbind clears those fields and the listener; unbind may be called only once.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;
import com.tellalin.rubber.view.AutoPollRecyclerView;
import com.tellalin.rubber.view.ClearWriteEditText;

public class OfferFragment_ViewBinding implements Unbinder {

  /**
   * Held until unbind so that a second unbind can be detected.
   */
  private OfferFragment target;

  /**
   * Kept so that unbind can remove the click listener installed on it.
   */
  private View tvSearchView;

  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout has no view with that ID or the view
    // has the wrong type.
    target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
    target.ll_tip= Utils.findRequiredView(source, R.id.ll_tip,"field 'll_tip'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mGridViewClassification = Utils.findRequiredViewAsType(source, R.id.id_crid_view_classification, "field 'mGridViewClassification'", GridView.class);
    tvSearchView = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(tvSearchView, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
    // Filters rapid repeated clicks before calling the fragment's search handler.
    tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mSmartRefreshLayoutOffer = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayoutOffer'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewNewsExpressNews = null;
    target.ll_tip=null;
    target.mEtSearch = null;
    target.mGridViewClassification = null;
    target.mTvSearch = null;
    target.mRecyclerViewOffer = null;
    target.mSmartRefreshLayoutOffer = null;

    // Removing the listener drops its captured reference to the fragment before the view reference
    // is released.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
