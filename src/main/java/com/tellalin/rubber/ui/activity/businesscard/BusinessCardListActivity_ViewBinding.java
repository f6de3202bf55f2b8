/*
 * Wires BusinessCardListActivity to its layout. The constructor looks up seven views by resource
 * id and casts them into the activity's fields. It also attaches click listeners to the area and
 * identity selector rows, and both listeners call onViewClicked. unbind reverses this by nulling
 * the fields and detaching the listeners, and it may be called only once.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;
import com.tellalin.rubber.view.AutoPollRecyclerView;

public class BusinessCardListActivity_ViewBinding implements Unbinder {
  private BusinessCardListActivity target;

  /**
   * The two clickable rows are kept so unbind can remove their listeners.
   */
  private View view7f08021b;

  private View view7f08021d;

  public BusinessCardListActivity_ViewBinding(BusinessCardListActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessCardListActivity_ViewBinding(final BusinessCardListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // requested type.
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_business_card, "field 'mRecyclerViewBusinessCard'", RecyclerView.class);
    target.mSmartRefreshLayoutBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_business_card, "field 'mSmartRefreshLayoutBusinessCard'", SmartRefreshLayout.class);
    target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view7f08021b = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has
    // finished handling the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    view7f08021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardListActivity target = this.target;
    // Clearing target first makes a second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaNameTv = null;
    target.mIdentityNameTv = null;
    target.mIdentityIv = null;
    target.mAreaIv = null;
    target.mRecyclerViewBusinessCard = null;
    target.mSmartRefreshLayoutBusinessCard = null;
    target.mRecyclerViewNewsExpressNews = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
    view7f08021d.setOnClickListener(null);
    view7f08021d = null;
  }
}
