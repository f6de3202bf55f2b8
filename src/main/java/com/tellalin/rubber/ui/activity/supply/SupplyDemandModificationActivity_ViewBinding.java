/*
 * Binds the supply/demand form views of the activity into its fields and sends clicks from eight
 * of them to the activity's single onViewClicked handler. The constructor finds each view by id
 * under a root view and casts it. The clickable views are also kept in private fields so that
 * unbind can detach their listeners later. unbind clears the activity's view fields and those
 * listeners, then drops the activity reference, so it can run only once per binding.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as the flag that tells whether
   * bindings were already cleared.
   */
  private SupplyDemandModificationActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener without looking it up
   * again.
   */
  private View classificationClickView;

  private View priceUnitClickView;

  private View numUnitClickView;

  private View provinceClickView;

  private View cityClickView;

  private View districtClickView;

  private View videoUrlClickView;

  /**
   * The release button has no field on the activity, so this is the only reference the binding
   * keeps to it.
   */
  private View releaseClickView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout; the
   * content view must already be set, or the required lookups below fail.
   */
  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandModificationActivity_ViewBinding(final SupplyDemandModificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mRgSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_supply_demand, "field 'mRgSupplyDemand'", RadioGroup.class);
    target.mRbSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_supply, "field 'mRbSupply'", RadioButton.class);
    target.mRbDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_demand, "field 'mRbDemand'", RadioButton.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // Reused for each clickable view, so the same instance is both cast into the activity field
    // and stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    classificationClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run, and that state is shared by all such listeners, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with itself as the argument, so the activity
        // must tell them apart by the view id.
        target.onViewClicked(p0);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.id_et_price, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv' and method 'onViewClicked'");
    target.mPriceUnitTv = Utils.castView(view, R.id.id_tv_release_price_unit, "field 'mPriceUnitTv'", TextView.class);
    priceUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mNumUnitTv' and method 'onViewClicked'");
    target.mNumUnitTv = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mNumUnitTv'", TextView.class);
    numUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", EditText.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_details, "field 'mTvDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    provinceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    districtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.id_ll_price, "field 'mLlPrice'", LinearLayout.class);
    target.mTvMaxUpload = Utils.findRequiredViewAsType(source, R.id.id_tv_max_upload, "field 'mTvMaxUpload'", TextView.class);
    target.mTvVideo = Utils.findRequiredViewAsType(source, R.id.id_tv_video, "field 'mTvVideo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    videoUrlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to attach the click handler; no activity field receives it.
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
    SupplyDemandModificationActivity target = this.target;
    // A second unbind, or one after the bindings are cleared, fails here instead of hitting the
    // nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding counts as unbound from this point on.
    this.target = null;

    // Activity code that reads any of these fields after unbind gets null, so it must not touch
    // them past that point.
    target.mRgSupplyDemand = null;
    target.mRbSupply = null;
    target.mRbDemand = null;
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtPrice = null;
    target.mPriceUnitTv = null;
    target.mEtNumber = null;
    target.mNumUnitTv = null;
    target.mTvNumber = null;
    target.mEtDetails = null;
    target.mTvDetails = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mLlPrice = null;
    target.mTvMaxUpload = null;
    target.mTvVideo = null;
    target.recyclerView = null;
    target.mIvVideoUrl = null;

    // Each anonymous listener captures the activity, so removing the listeners drops those
    // references from views that may outlive it.
    classificationClickView.setOnClickListener(null);
    classificationClickView = null;
    priceUnitClickView.setOnClickListener(null);
    priceUnitClickView = null;
    numUnitClickView.setOnClickListener(null);
    numUnitClickView = null;
    provinceClickView.setOnClickListener(null);
    provinceClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    districtClickView.setOnClickListener(null);
    districtClickView = null;
    videoUrlClickView.setOnClickListener(null);
    videoUrlClickView = null;
    releaseClickView.setOnClickListener(null);
    releaseClickView = null;
  }
}
