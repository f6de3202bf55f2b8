/*
 * Binds the activity's views by id and sends taps on the phone text and on the shelter image to
 * onViewClicked. unbind later clears all of these bindings. Each lookup is required: a missing id
 * or a wrong view type throws, and the message names the field. The two clickable views are kept
 * so that unbind can remove their listeners. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.tellalin.rubber.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.banner.BannerView;
import com.tellalin.rubber.R;

public class SupplyCollectionDetailsActivity_ViewBinding implements Unbinder {
  public SupplyCollectionDetailsActivity_ViewBinding(SupplyCollectionDetailsActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyCollectionDetailsActivity_ViewBinding(SupplyCollectionDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mTvDetailPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_price, "field 'mTvDetailPrice'", TextView.class);
    target.mTvDetailNum = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_num, "field 'mTvDetailNum'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // The view is looked up first and cast afterwards, because the raw view is also needed as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    // Kept only so that unbind can detach this listener later.
    view7f08027c = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
    target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply, "field 'mBannerViewSupply'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    view7f0801b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyCollectionDetailsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a nested or repeated call fails at the check above.
    this.target = null;

    target.mTvDetailsTitle = null;
    target.mTvDetailPrice = null;
    target.mTvDetailNum = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvContactInformation = null;
    target.mTvPhone = null;
    target.mTvCorporateName = null;
    target.mLlContact = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mTvDescription = null;
    target.mBannerViewSupply = null;
    target.mIvShelterContact = null;

    // The listeners are removed from the views themselves, since the views may outlive this
    // binding.
    view7f08027c.setOnClickListener(null);
    view7f08027c = null;
    view7f0801b7.setOnClickListener(null);
    view7f0801b7 = null;
  }

  /**
   * The bound activity; it is set in the constructor and nulled by unbind.
   */
  private SupplyCollectionDetailsActivity target;

  private View view7f08027c;

  private View view7f0801b7;
}
