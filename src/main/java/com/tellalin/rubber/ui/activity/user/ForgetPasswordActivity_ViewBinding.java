/*
 * Binds a ForgetPasswordActivity to its views. The constructor looks up six required views under
 * the source view and stores them in the activity's fields. Three of them (the send-code text, the
 * password eye icon and the commit button) get a debouncing click listener that passes each click
 * to the activity's single onViewClicked. Those three views are also kept in fields here so that
 * unbind can detach their listeners. unbind may run only once: it clears the activity's view
 * fields and the listener references, and a second call throws IllegalStateException.
 */
package com.tellalin.rubber.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.rubber.R;
import com.tellalin.rubber.view.ClearWriteEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f080141;

  private View view7f08013c;

  private View view7f08013d;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The window's decor view is the search root, so every bound id must exist somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception that names the field if the id is missing or the
    // view has another type, so the layout and these fields must stay in step.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.forget_psw_phone_et, "field 'mPhoneEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psw_send_code_tv, "field 'mSendCodeTv' and method 'onViewClicked'");
    target.mSendCodeTv = Utils.castView(view, R.id.forget_psw_send_code_tv, "field 'mSendCodeTv'", TextView.class);
    view7f080141 = view;
    // The debouncing listener drops repeated clicks that arrive before its reset is posted, so a
    // burst of taps leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_psw_code_et, "field 'mCodeEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_see_iv, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.forget_password_see_iv, "field 'mSeePwdIv'", ImageView.class);
    view7f08013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.forget_psw_new_et, "field 'mPswEt'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_psw_bt, "field 'mCommitBt' and method 'onViewClicked'");
    target.mCommitBt = Utils.castView(view, R.id.forget_psw_bt, "field 'mCommitBt'", Button.class);
    view7f08013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.mPhoneEt = null;
    target.mSendCodeTv = null;
    target.mCodeEt = null;
    target.mSeePwdIv = null;
    target.mPswEt = null;
    target.mCommitBt = null;

    // Listeners are detached before their references are dropped. Each inner listener holds the
    // activity, so a listener left attached would keep the activity reachable from its view.
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
  }
}
