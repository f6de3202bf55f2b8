/*
 * Fills PersonalInfoActivity's view fields from a root view and attaches debouncing click
 * listeners, following ButterKnife's Unbinder contract. Each lookup is required, so a missing id
 * or a view of the wrong type throws while binding, with the field named in the message. The four
 * clickable views are also kept here so unbind can detach their listeners after clearing the
 * fields, and unbind may run only once.
 */
package com.tellalin.rubber.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;
import com.tellalin.rubber.view.ClearWriteEditText;

/**
 * Binds PersonalInfoActivity's views and the four clicks of onViewClicked (avatar row and image,
 * identity row and text). Written by hand in the form of the generated bindings.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private PersonalInfoActivity target;

  /**
   * These four keep the clickable views apart from the activity's fields, so unbind can still
   * reach them to remove listeners after those fields are nulled.
   */
  private View viewIdentity;

  private View viewLlIdentity;

  private View viewHeadPortrait;

  private View viewLlHeadPortrait;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, the root above the content layout, so every id set by
    // the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that also gets a click listener.
    View view;
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    target.mEtSupplyInformation = Utils.findRequiredViewAsType(source, R.id.id_et_supply_information, "field 'mEtSupplyInformation'", ClearWriteEditText.class);
    // The uncast view receives the listener while the cast one fills the field; the text describes
    // the target in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    viewLlIdentity = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before an earlier one has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtDemandInformation = Utils.findRequiredViewAsType(source, R.id.id_et_demand_information, "field 'mEtDemandInformation'", ClearWriteEditText.class);
    // The image and its row both report to onViewClicked with the clicked view, so the handler can
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    viewHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    viewLlHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    viewIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_main_txt = Utils.findRequiredViewAsType(source, R.id.et_main_txt, "field 'et_main_txt'", ClearWriteEditText.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds even if a later step throws.
    this.target = null;

    target.mEtMemberName = null;
    target.mTvDistrict = null;
    target.mEtCorporateName = null;
    target.mEtSupplyInformation = null;
    target.mLlIdentity = null;
    target.mEtDemandInformation = null;
    target.mIvHeadPortrait = null;
    target.mLlHeadPortrait = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvIdentity = null;
    target.et_main_txt = null;

    // Each anonymous listener holds the activity; removing them stops the views from keeping it
    // reachable.
    viewLlIdentity.setOnClickListener(null);
    viewLlIdentity = null;
    viewHeadPortrait.setOnClickListener(null);
    viewHeadPortrait = null;
    viewLlHeadPortrait.setOnClickListener(null);
    viewLlHeadPortrait = null;
    viewIdentity.setOnClickListener(null);
    viewIdentity = null;
  }
}
