/*
 * Connects the recycler view and refresh layout fields of a CollectionSupplyListActivity to views
 * found by id, and sets them back to null on unbind. A missing view or one of the wrong type makes
 * the lookup throw an exception that names the field.
 */
package com.tellalin.rubber.ui.activity.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;

public class CollectionSupplyListActivity_ViewBinding implements Unbinder {
  private CollectionSupplyListActivity target;

  @UiThread
  public CollectionSupplyListActivity_ViewBinding(CollectionSupplyListActivity target) {
    // Takes the window's decor view as the search root, covering the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionSupplyListActivity_ViewBinding(CollectionSupplyListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayoutCollection = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_collection, "field 'mSmartRefreshLayoutCollection'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSupplyListActivity target = this.target;
    // target doubles as the bound flag; once unbind has nulled it, a repeated call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayoutCollection = null;
  }
}
