/*
 * Connects RecommendCompanyActivity's view fields to views found under a root view, and attaches
 * click listeners that pass taps on to its two onViewClicked methods. Views that get a listener
 * are also kept in fields, so that unbind can detach each listener before it drops the reference.
 * unbind clears the activity's fields and stops this object from being used again.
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
import com.tellalin.rubber.view.ClearWriteEditText;

public class RecommendCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RecommendCompanyActivity target;

  private View view7f080289;

  private View view7f080453;

  private View view7f08021d;

  private View view7f08021b;

  public RecommendCompanyActivity_ViewBinding(RecommendCompanyActivity target) {
    // Uses the activity window's decor view as the root, so the activity's layout must already be
    // set, or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendCompanyActivity_ViewBinding(final RecommendCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has the wrong
    // type. The text in quotes names the field for that error.
    target.mIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_identity, "field 'mIdentityNameTv'", TextView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // The search view is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    view7f080289 = view;
    // The debouncing listener drops taps that come too soon after the previous one and passes the
    // rest to the switch in onViewClicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIdentityIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mIdentityIv'", ImageView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_left_imageview, "method 'onViewClicked'");
    view7f080453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back image calls the overload with no arguments, which closes the activity.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_identity, "method 'onViewClicked'");
    view7f08021d = view;
    // Both filter rows call the same onViewClicked(View), which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view7f08021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendCompanyActivity target = this.target;
    // A second call throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdentityNameTv = null;
    target.mAreaNameTv = null;
    target.rlv = null;
    target.smart = null;
    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mIdentityIv = null;
    target.mAreaIv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
    view7f080453.setOnClickListener(null);
    view7f080453 = null;
    view7f08021d.setOnClickListener(null);
    view7f08021d = null;
    view7f08021b.setOnClickListener(null);
    view7f08021b = null;
  }
}
