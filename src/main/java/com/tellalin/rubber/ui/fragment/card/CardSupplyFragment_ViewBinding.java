/*
 * Binds the fragment's list and refresh-layout fields to the views with matching ids in the given
 * root view, and clears those fields again on unbind.
 */
package com.tellalin.rubber.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.rubber.R;

public class CardSupplyFragment_ViewBinding implements Unbinder {
  private CardSupplyFragment target;

  public CardSupplyFragment_ViewBinding(CardSupplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.mRecyclerViewCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_card, "field 'mRecyclerViewCard'", RecyclerView.class);
    target.mSmartRefreshLayoutCard = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_card, "field 'mSmartRefreshLayoutCard'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardSupplyFragment target = this.target;
    // A second unbind fails here, because the first one already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCard = null;
    target.mSmartRefreshLayoutCard = null;
  }
}
