/*
 * Connects MyDiscountListActivity's rlv, smRefresh and tab fields to the views with matching ids,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, and findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.tellalin.rubber.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;

public class MyDiscountListActivity_ViewBinding implements Unbinder {
  private MyDiscountListActivity target;

  public MyDiscountListActivity_ViewBinding(MyDiscountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDiscountListActivity_ViewBinding(MyDiscountListActivity target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.smRefresh = Utils.findRequiredViewAsType(source, R.id.sm_refresh, "field 'smRefresh'", SmartRefreshLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyDiscountListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.smRefresh = null;
    target.tab = null;
  }
}
