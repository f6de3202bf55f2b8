/*
 * Looks up the release form's views in an inflated view tree and stores them in the activity's
 * fields. It routes clicks on the classification, quantity-unit, price-unit and release views to
 * the activity's single onViewClicked(View) handler. The constructor does all the binding in one
 * pass, and unbind() undoes it. The four View fields exist only so unbind() can later detach the
 * listeners the constructor attached. When only the activity is given, lookups start from the
 * window's decor view, so binding must happen after the activity's content view is set.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class DemandReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here is how a second unbind() call is
   * detected.
   */
  private DemandReleaseActivity target;

  private View view7f090365;

  private View view7f090390;

  private View view7f090391;

  private View view7f090147;

  /**
   * Searches the whole window, so every required id must already be present in the activity's
   * content view at this point.
   */
  public DemandReleaseActivity_ViewBinding(DemandReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandReleaseActivity_ViewBinding(final DemandReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // missing, and castView throws if the view is not a TextView, so a layout mismatch fails at
    // binding time instead of later in the activity.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view7f090365 = view;
    // The debouncing listener drops a repeat click that arrives while a previous one is still
    // being dispatched. Every clickable view passes itself as p0, so onViewClicked must tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mNumUnitTv' and method 'onViewClicked'");
    target.mNumUnitTv = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mNumUnitTv'", TextView.class);
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", EditText.class);
    target.mTvSelectProvince = Utils.findRequiredViewAsType(source, R.id.id_tv_province, "field 'mTvSelectProvince'", TextView.class);
    target.mTvSelectCity = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'mTvSelectCity'", TextView.class);
    target.mTvSelectCounty = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvSelectCounty'", TextView.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv' and method 'onViewClicked'");
    target.mPriceUnitTv = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv'", TextView.class);
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button is wired for clicks only; it has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandReleaseActivity target = this.target;
    // Calling unbind() twice throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtNumber = null;
    target.mNumUnitTv = null;
    target.mEtDetails = null;
    target.mTvSelectProvince = null;
    target.mTvSelectCity = null;
    target.mTvSelectCounty = null;
    target.mEtPrice = null;
    target.mPriceUnitTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects after unbinding.
    view7f090365.setOnClickListener(null);
    view7f090365 = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
  }
}
