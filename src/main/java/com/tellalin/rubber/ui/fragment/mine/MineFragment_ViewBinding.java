/*
 * Binds MineFragment to a root view in two passes. First the nineteen fields are looked up one by
 * one, each lookup throwing if its id is missing; then every id in CLICK_IDS is looked up again
 * and given the same debouncing listener, which passes the clicked view to onViewClicked.
 * clickViews stays index-aligned with CLICK_IDS so unbind can detach exactly those listeners after
 * clearing the fields.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

/**
 * Binds MineFragment's views and routes its 22 clickable ids to onViewClicked. Written by hand in
 * the form of the generated bindings; the clicks share one listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Order here fixes the order of clickViews; adding an id is enough to route its clicks, but the
   * id must exist in the layout or binding throws.
   */
  private static final int[] CLICK_IDS = {R.id.id_iv_head_portrait, R.id.id_tv_mine_name, R.id.ll_collect_video,
      R.id.id_rl_mine_data, R.id.id_rl_open_member, R.id.tv_edit, R.id.id_rl_mine_share, R.id.id_rl_mine_collection,
      R.id.id_rl_mine_circle, R.id.id_rl_mine_news, R.id.id_rl_mine_supply_seek, R.id.id_rl_my_administrators,
      R.id.id_rl_my_cooperate, R.id.id_rl_my_the_same, R.id.id_tv_mine_exit, R.id.id_tv_mine_introduction,
      R.id.cl_no_vip, R.id.ll_vip, R.id.id_rl_my_set, R.id.mLlVideo, R.id.rl_discount, R.id.rl_order};

  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * clickViews[i] holds the view found for CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Nine field ids, this one among them, are also in CLICK_IDS; the second lookup returns the
    // same view, so one view gets both the field and the listener.
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_name, "field 'mNameTv'", TextView.class);
    target.mIntroductionTv = Utils.findRequiredViewAsType(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_area_tv, "field 'mAreaTv'", TextView.class);
    target.mNewsRe = Utils.findRequiredViewAsType(source, R.id.id_rl_mine_news, "field 'mNewsRe'", RelativeLayout.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
    target.mDataRl = Utils.findRequiredViewAsType(source, R.id.id_rl_mine_data, "field 'mDataRl'", RelativeLayout.class);
    target.mRlMyAdministrators = Utils.findRequiredViewAsType(source, R.id.id_rl_my_administrators, "field 'mRlMyAdministrators'", RelativeLayout.class);
    target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
    target.mRemainingTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_remaining_time_tv, "field 'mRemainingTv'", TextView.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
    target.mLeftProTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_progress_left_tv, "field 'mLeftProTv'", TextView.class);
    target.mRightProTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_progress_right_tv, "field 'mRightProTv'", TextView.class);
    target.mProgressbarPro = Utils.findRequiredViewAsType(source, R.id.fragment_me_progressbar_pro, "field 'mProgressbarPro'", ProgressBar.class);
    // These three are bound without a type check or cast, unlike the lookups above.
    target.tv_edit = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.ll_vip = Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip'");
    target.cl_no_vip = Utils.findRequiredView(source, R.id.cl_no_vip, "field 'cl_no_vip'");

    // A single listener instance serves all ids; onViewClicked receives the clicked view and can
    // branch on its id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The description names only the method, since these lookups set no field.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadPortrait = null;
    target.mNameTv = null;
    target.mIntroductionTv = null;
    target.mPhoneTv = null;
    target.mAreaTv = null;
    target.mNewsRe = null;
    target.mVersionTv = null;
    target.mDataRl = null;
    target.mRlMyAdministrators = null;
    target.mGradenameTv = null;
    target.mRemainingTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mLeftProTv = null;
    target.mRightProTv = null;
    target.mProgressbarPro = null;
    target.tv_edit = null;
    target.ll_vip = null;
    target.cl_no_vip = null;

    // The shared listener holds the fragment, so removing it from every view stops the views from
    // keeping the fragment reachable.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
