/*
 * Looks up the collection screen's RecyclerView and SmartRefreshLayout in the given root view and
 * stores them in CollectionCircleListActivity's fields. Binding fails if either view is missing or
 * of the wrong type. The one-argument constructor searches the activity window's decor view, and
 * unbind nulls both fields.
 */
package com.tellalin.rubber.ui.activity.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;

public class CollectionCircleListActivity_ViewBinding implements Unbinder {
  private CollectionCircleListActivity target;

  public CollectionCircleListActivity_ViewBinding(CollectionCircleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionCircleListActivity_ViewBinding(CollectionCircleListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayoutCollection = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_collection, "field 'mSmartRefreshLayoutCollection'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionCircleListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayoutCollection = null;
  }
}
