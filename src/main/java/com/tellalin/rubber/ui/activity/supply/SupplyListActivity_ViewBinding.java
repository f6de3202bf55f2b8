/*
 * Each lookup searches a root view, which is the window decor view unless a root is passed in. The
 * three click views are held only so unbind can remove their listeners. unbind also clears every
 * bound field and may run only once.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;
import com.tellalin.rubber.view.ClearWriteEditText;

/**
 * Binds the supply list's views to its fields and routes the three clickable views to onViewClicked.
 */
public class SupplyListActivity_ViewBinding implements Unbinder {
  private SupplyListActivity target;

  private View searchClickView;

  private View classifyClickView;

  private View areaClickView;

  public SupplyListActivity_ViewBinding(SupplyListActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyListActivity_ViewBinding(final SupplyListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    searchClickView = view;
    // DebouncingOnClickListener drops a click that arrives before its queued re-enable runs on the
    // main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mSmartRefreshLayoutSupply = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply, "field 'mSmartRefreshLayoutSupply'", SmartRefreshLayout.class);
    // The classify and area rows bind no field; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    classifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyListActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer references the activity.
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewSupply = null;
    target.mSmartRefreshLayoutSupply = null;

    // Removing the listeners releases the anonymous handlers, each of which captures the activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    classifyClickView.setOnClickListener(null);
    classifyClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
  }
}
