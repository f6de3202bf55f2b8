/*
 * Binds the report screen's content field and report list into the activity, and sends clicks on
 * the submit button to its no-argument onViewClicked(). unbind() clears those fields and removes
 * the listener again, throwing if the id lookup failed layout-wise at bind time is not an issue
 * after that point.
 */
package com.tellalin.rubber.ui.activity.demand;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class DemandReportActivity_ViewBinding implements Unbinder {
  private DemandReportActivity target;

  /**
   * Kept only so unbind() can remove the submit button's listener.
   */
  private View view7f090165;

  public DemandReportActivity_ViewBinding(DemandReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DemandReportActivity_ViewBinding(final DemandReportActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
    view7f090165 = view;
    // Repeat clicks arriving while a previous click is still dispatching are dropped before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DemandReportActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReleaseContent = null;
    target.mReportLv = null;

    view7f090165.setOnClickListener(null);
    view7f090165 = null;
  }
}
