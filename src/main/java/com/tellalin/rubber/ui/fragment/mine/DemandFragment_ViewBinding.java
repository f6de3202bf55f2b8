/*
 * Binds a DemandFragment to its layout: the constructor looks up each required child of the source
 * view, casts it to its declared type, stores it on the target, and attaches debounced click
 * listeners that all forward to target.onViewClicked. The three clickable views are also kept in
 * private fields so that unbind can later detach their listeners. unbind clears the target's view
 * fields and those listeners, and can succeed only once per instance.
 */
package com.tellalin.rubber.ui.fragment.mine;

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

public class DemandFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that it
   * already ran.
   */
  private DemandFragment target;

  private View view2131296884;

  private View view2131296949;

  private View view2131296974;

  public DemandFragment_ViewBinding(final DemandFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field for that error; a throw part-way leaves earlier fields set and earlier
    // listeners attached.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // The search view is both a field and a click target, so it is fetched untyped, cast
    // separately, and its reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    view2131296884 = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // it; all three listeners call the same onViewClicked, which must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_seek, "field 'mRecyclerViewSeek'", RecyclerView.class);
    target.mSmartRefreshLayoutSeek = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_seek, "field 'mSmartRefreshLayoutSeek'", SmartRefreshLayout.class);
    // The classify and area rows are bound only for clicks, so no target field is set and the
    // private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and nulled before any other work, so a second call throws
    // IllegalStateException instead of touching views that are already cleared.
    DemandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mClassifyNameTv = null;
    target.mClassifyIv = null;
    target.mAreaNameTv = null;
    target.mAreaIv = null;
    target.mRecyclerViewSeek = null;
    target.mSmartRefreshLayoutSeek = null;

    // Removing each listener drops the view's captured reference to the fragment.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
