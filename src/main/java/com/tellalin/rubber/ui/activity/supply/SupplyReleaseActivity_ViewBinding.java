/*
 * Every lookup throws if its id is absent from the layout or the view has the wrong type, so the
 * form layout must contain all twelve bound ids and the release button. The five click views are
 * kept so unbind can detach them. unbind nulls the twelve fields and refuses a second call.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

/**
 * Binds the supply release form's views to its fields and routes the five clickable views to
 * onViewClicked.
 */
public class SupplyReleaseActivity_ViewBinding implements Unbinder {
  private SupplyReleaseActivity target;

  private View classificationClickView;

  private View numUnitClickView;

  private View priceUnitClickView;

  private View videoUrlClickView;

  private View releaseClickView;

  public SupplyReleaseActivity_ViewBinding(SupplyReleaseActivity target) {
    // Uses the window decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyReleaseActivity_ViewBinding(final SupplyReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Plain input fields and the image list are bound without click handling.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", EditText.class);
    // The video image is both a field and a click target; the cast checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    videoUrlClickView = view;
    // All five handlers call the same onViewClicked and pass the clicked view, whose id is what
    // tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The number and price units are clickable TextViews bound the same way.
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mNumUnitTv' and method 'onViewClicked'");
    target.mNumUnitTv = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mNumUnitTv'", TextView.class);
    numUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv' and method 'onViewClicked'");
    target.mPriceUnitTv = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv'", TextView.class);
    priceUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The classification text is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    classificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The province, city and district texts are display-only here; no click is bound to them.
    target.mSelectProvinceTv = Utils.findRequiredViewAsType(source, R.id.id_tv_province, "field 'mSelectProvinceTv'", TextView.class);
    target.mSelectCityTv = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'mSelectCityTv'", TextView.class);
    target.mSelectCountyTv = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mSelectCountyTv'", TextView.class);
    // The release button has no field; it is found only to attach its click.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    releaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyReleaseActivity target = this.target;
    // Throws on a second unbind, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to views after unbind.
    target.mEtTitle = null;
    target.mEtNumber = null;
    target.mEtDetails = null;
    target.recyclerView = null;
    target.mEtPrice = null;
    target.mIvVideoUrl = null;
    target.mNumUnitTv = null;
    target.mPriceUnitTv = null;
    target.mTvClassification = null;
    target.mSelectProvinceTv = null;
    target.mSelectCityTv = null;
    target.mSelectCountyTv = null;

    // Detaching the listeners lets the views drop the handlers that capture the activity.
    videoUrlClickView.setOnClickListener(null);
    videoUrlClickView = null;
    numUnitClickView.setOnClickListener(null);
    numUnitClickView = null;
    priceUnitClickView.setOnClickListener(null);
    priceUnitClickView = null;
    classificationClickView.setOnClickListener(null);
    classificationClickView = null;
    releaseClickView.setOnClickListener(null);
    releaseClickView = null;
  }
}
