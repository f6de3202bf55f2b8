/*
 * Connects RecommendCompanyDetailActivity to its layout. The constructor looks up each annotated
 * view by id, stores it in the activity's fields, and routes clicks on the call-phone view to
 * onViewClicked. unbind reverses this by clearing those fields and the click listener, and may be
 * called only once.
 */
package com.tellalin.rubber.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.rubber.R;

public class RecommendCompanyDetailActivity_ViewBinding implements Unbinder {
  private RecommendCompanyDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f08046a;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs.
   */
  public RecommendCompanyDetailActivity_ViewBinding(RecommendCompanyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendCompanyDetailActivity_ViewBinding(final RecommendCompanyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null.
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCompanyMain = Utils.findRequiredViewAsType(source, R.id.tv_company_main, "field 'tvCompanyMain'", TextView.class);
    target.rlvGoods = Utils.findRequiredViewAsType(source, R.id.rlv_goods, "field 'rlvGoods'", RecyclerView.class);
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlv_photos, "field 'rlvPhotos'", BannerView.class);
    target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tvCompanyDesc'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCallPhone, "method 'onViewClicked'");
    view7f08046a = view;
    // The debouncing listener ignores rapid repeated taps, so a burst of clicks starts the dialer
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendCompanyDetailActivity target = this.target;
    // Clearing target first makes a second call fail here rather than touch an activity that is
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompany = null;
    target.tvCompanyName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvCompanyMain = null;
    target.rlvGoods = null;
    target.rlvPhotos = null;
    target.tvCompanyDesc = null;
    target.ivHead = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    view7f08046a.setOnClickListener(null);
    view7f08046a = null;
  }
}
