/*
 * Binds a HomePageFragment to its layout: the constructor fetches each required child of the
 * source view, stores the typed views on the target, and attaches a debounced listener to
 * seventeen views, all forwarding to target.onClick. Two of those clickable views are also target
 * fields, and the other fifteen are bound for clicks only. Every clickable view is kept in a
 * private field so that unbind can detach its listener. unbind clears the fifteen target view
 * fields and the seventeen listeners and works only once; a repeated call throws
 * IllegalStateException.
 */
package com.tellalin.rubber.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.tellalin.rubber.R;
import com.tellalin.rubber.view.AutoPollRecyclerView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on its null value to reject a second
   * call.
   */
  private HomePageFragment target;

  /**
   * Each of these seventeen fields holds one clickable view only so unbind can reach it; none is
   * read anywhere else.
   */
  private View view2131296583;

  private View view2131296585;

  private View view2131296586;

  private View view2131296587;

  private View view2131296588;

  private View view2131296589;

  private View view2131296590;

  private View view2131296591;

  private View view2131296593;

  private View view2131296594;

  private View view2131296825;

  private View view2131297329;

  private View view2131297330;

  private View view2131297335;

  private View view2131297339;

  private View view2131297349;

  private View view2131297352;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or the view is of another type, and the quoted text
    // labels the field in that error; nothing is rolled back, so a failure part-way leaves the
    // earlier fields set and the earlier listeners attached.
    target.id_tv_close = Utils.findRequiredViewAsType(source, R.id.id_tv_close, "field 'id_tv_close'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    // rl_banner is taken as a plain View with no cast, so any view type under that id is accepted.
    target.rl_banner = Utils.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mRecyclerViewDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand, "field 'mRecyclerViewDemand'", RecyclerView.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mIvHorn = Utils.findRequiredViewAsType(source, R.id.id_iv_horn, "field 'mIvHorn'", ImageView.class);
    // id_ll_demand is both a field and a click target, so the one view is stored on the target and
    // also kept privately for unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "field 'id_ll_demand' and method 'onClick'");
    target.id_ll_demand = view;
    view2131296587 = view;
    // The anonymous listener captures target, so the view holds the fragment until unbind removes
    // it; since every listener calls the same onClick, the fragment must branch on the clicked
    // view to know which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // llVideo follows the same pattern as id_ll_demand: one lookup serves both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onClick'");
    target.llVideo = view;
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlvFutures = Utils.findRequiredViewAsType(source, R.id.rlv_futures, "field 'rlvFutures'", RecyclerView.class);
    target.rlvCompany = Utils.findRequiredViewAsType(source, R.id.rlv_company, "field 'rlvCompany'", RecyclerView.class);
    // The id is id_tv_news_express_news, but the view under it must be an AutoPollRecyclerView, or
    // the lookup throws.
    target.mRecyclerViewNewsExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_news_express_news, "field 'mRecyclerViewNewsExpressNews'", AutoPollRecyclerView.class);
    target.id_ll_home_futures = Utils.findRequiredViewAsType(source, R.id.id_ll_home_futures, "field 'id_ll_home_futures'", LinearLayout.class);
    target.mLlHomeBusinessCar = Utils.findRequiredViewAsType(source, R.id.id_ll_home_business_car, "field 'mLlHomeBusinessCar'", LinearLayout.class);
    // From here on, each view is bound for clicks only: no target field is set, and the private
    // reference is the only thing unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.ll_company_more, "method 'onClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_offer_more, "method 'onClick'");
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_demand_more, "method 'onClick'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_supply_more, "method 'onClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_offer, "method 'onClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_yellow, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onClick'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The six cl views follow the same click-only pattern and share onClick with the rows above.
    view = Utils.findRequiredView(source, R.id.clLianYou, "method 'onClick'");
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clZaiSheng, "method 'onClick'");
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clKeLi, "method 'onClick'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clSheBei, "method 'onClick'");
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clXiangJiao, "method 'onClick'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clQiTa, "method 'onClick'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and then nulled before anything else, so a repeat call fails at the null
    // check and never reaches the view fields, which would already be null.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fifteen fields lets the fragment stop referencing the old view hierarchy; any
    // fragment code that reads them after unbind sees null.
    target.id_tv_close = null;
    target.mBanner = null;
    target.rl_banner = null;
    target.mRecyclerViewOffer = null;
    target.mRecyclerViewSupply = null;
    target.mRecyclerViewDemand = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mIvHorn = null;
    target.id_ll_demand = null;
    target.llVideo = null;
    target.rlvFutures = null;
    target.rlvCompany = null;
    target.mRecyclerViewNewsExpressNews = null;
    target.id_ll_home_futures = null;
    target.mLlHomeBusinessCar = null;

    // Detaching each listener removes the view's captured reference to the fragment, so a view
    // that outlives the binding no longer keeps the fragment reachable.
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    // This is the last of the seventeen clickable views; a clickable view added to the constructor
    // needs a matching release here.
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
  }
}
