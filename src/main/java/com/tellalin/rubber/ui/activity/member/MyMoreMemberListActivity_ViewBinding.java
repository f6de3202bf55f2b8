/*
 * Binds the member list screen's hint view and its two list views into the activity by id, and
 * unbind() nulls them again; no click listeners are attached.
 */
package com.tellalin.rubber.ui.activity.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.radish.framelibrary.widget.MyListView;
import com.tellalin.rubber.R;

public class MyMoreMemberListActivity_ViewBinding implements Unbinder {
  private MyMoreMemberListActivity target;

  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMoreMemberListActivity_ViewBinding(MyMoreMemberListActivity target, View source) {
    this.target = target;

    // The hint is bound as a plain View with no cast, since the activity only calls setVisibility
    // on it.
    target.mNoOpenListHint = Utils.findRequiredView(source, R.id.activity_no_opening_list_hint, "field 'mNoOpenListHint'");
    target.mOpenList = Utils.findRequiredViewAsType(source, R.id.activity_open_member_list, "field 'mOpenList'", MyListView.class);
    target.mNoOpenList = Utils.findRequiredViewAsType(source, R.id.activity_no_opening_list, "field 'mNoOpenList'", MyListView.class);
  }

  @Override
  public void unbind() {
    MyMoreMemberListActivity target = this.target;
    // Throws on a second unbind() because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoOpenListHint = null;
    target.mOpenList = null;
    target.mNoOpenList = null;
  }
}
