/*
 * Connects MainActivity's annotated view fields and its onViewClicked handler to views looked up
 * in a root view, and undoes that link in unbind. The constructor fills the thirteen fields first.
 * It then puts a debouncing click listener on each of the ten clickable views, each one forwarding
 * to onViewClicked, and keeps each view so unbind can remove its listener later. unbind can run
 * only once per instance; it clears the activity's fields, the listeners and its own references.
 */
package com.tellalin.rubber;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind checks it to reject a second call.
   */
  private MainActivity target;

  /**
   * Each clickable view is kept so unbind can detach the listener set on it, then drop the
   * reference.
   */
  private View releaseSeekView;

  private View releaseSupplyView;

  private View releaseCircleView;

  private View videoView;

  private View closeReleaseView;

  private View homePageView;

  private View offerView;

  private View releaseView;

  private View demandView;

  private View mineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type; the string
    // names the field in that error.
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mLlRelease = Utils.findRequiredViewAsType(source, R.id.id_ll_release, "field 'mLlRelease'", LinearLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.id_rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mUnreadAddressNumber = Utils.findRequiredViewAsType(source, R.id.unread_address_number, "field 'mUnreadAddressNumber'", TextView.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvOffer = Utils.findRequiredViewAsType(source, R.id.id_iv_offer, "field 'mIvOffer'", ImageView.class);
    target.mTvOffer = Utils.findRequiredViewAsType(source, R.id.id_tv_offer, "field 'mTvOffer'", TextView.class);
    target.mIvDemand = Utils.findRequiredViewAsType(source, R.id.id_iv_demand, "field 'mIvDemand'", ImageView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    // Each click id forwards to onViewClicked, which switches on view.getId(), so every id here
    // needs a matching case there to have any effect.
    view = Utils.findRequiredView(source, R.id.id_ll_release_seek, "method 'onViewClicked'");
    releaseSeekView = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and turns it back
    // on by posting to the main thread, so a second click on any bound view before then is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
    releaseSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_circle, "method 'onViewClicked'");
    releaseCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvVideo, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_close_release, "method 'onViewClicked'");
    closeReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onViewClicked'");
    offerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rb_release, "method 'onViewClicked'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onViewClicked'");
    demandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, mUnreadAddressNumber is null, a case MainActivity checks before using it.
    target.mVpFragment = null;
    target.mainView = null;
    target.mLlRelease = null;
    target.mRlMain = null;
    target.mUnreadAddressNumber = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvOffer = null;
    target.mTvOffer = null;
    target.mIvDemand = null;
    target.mTvDemand = null;
    target.mIvMine = null;
    target.mTvMine = null;

    // Listeners are removed before the references are dropped, so later clicks no longer call into
    // the activity.
    releaseSeekView.setOnClickListener(null);
    releaseSeekView = null;
    releaseSupplyView.setOnClickListener(null);
    releaseSupplyView = null;
    releaseCircleView.setOnClickListener(null);
    releaseCircleView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    closeReleaseView.setOnClickListener(null);
    closeReleaseView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
    offerView.setOnClickListener(null);
    offerView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    demandView.setOnClickListener(null);
    demandView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
