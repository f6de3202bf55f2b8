/*
 * Finds the open-member list view by id and stores it in the activity, failing with an
 * IllegalStateException when the layout lacks it. unbind() clears the field again.
 */
package com.tellalin.rubber.ui.activity.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.radish.framelibrary.widget.MyListView;
import com.tellalin.rubber.R;

public class OpenMemberActivity_ViewBinding implements Unbinder {
  private OpenMemberActivity target;

  public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberActivity_ViewBinding(OpenMemberActivity target, View source) {
    this.target = target;

    target.mListViewOpenMember = Utils.findRequiredViewAsType(source, R.id.id_list_view_open_member, "field 'mListViewOpenMember'", MyListView.class);
  }

  @Override
  public void unbind() {
    OpenMemberActivity target = this.target;
    // A second unbind() throws here since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewOpenMember = null;
  }
}
