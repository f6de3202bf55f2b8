/*
 * Connects CircleReportActivity's content EditText and report ListView fields to views found in
 * the given root. It also routes clicks on the confirm-submission button to the activity's
 * onViewClicked, and unbind undoes all of it. The one-argument constructor searches the activity
 * window's decor view. Unbind may run only once, because it throws once the target has been
 * cleared.
 */
package com.tellalin.rubber.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;

public class CircleReportActivity_ViewBinding implements Unbinder {
  private CircleReportActivity target;

  /**
   * Kept so unbind can detach the click listener it set on the submit button.
   */
  private View view7f08017a;

  public CircleReportActivity_ViewBinding(CircleReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleReportActivity_ViewBinding(final CircleReportActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
    view7f08017a = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CircleReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReleaseContent = null;
    target.mReportLv = null;

    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
  }
}
