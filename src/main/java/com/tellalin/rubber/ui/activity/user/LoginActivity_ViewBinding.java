/*
 * Ties a LoginActivity to the views of its layout: the constructor looks up fourteen views by
 * resource id and stores them in the activity's fields, and it attaches a click listener to
 * thirteen views that forwards every click to the activity's onViewClicked. The View fields here
 * keep each clickable view so that unbind can later detach its listener, even for views the
 * activity holds no field for. The constructor must run before unbind, and unbind may run only
 * once, after which the activity's bound fields are null.
 */
package com.tellalin.rubber.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.radish.framelibrary.widget.VerifyCodeView;
import com.tellalin.rubber.R;
import com.tellalin.rubber.view.ClearWriteEditText;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object and calls unbind when its
 * views go away.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null here as its marker that
   * bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these View fields holds one view that got a click listener, so unbind can remove that
   * listener without looking the view up again.
   */
  private View seePwdView;

  private View registerPasswordSeeView;

  private View sendCodeView;

  private View toLandView;

  private View backView;

  private View registerView;

  private View loginView;

  private View registerCommitView;

  private View quickClauseView;

  private View privacyClauseView;

  private View loginPsdView;

  private View permissionSettingView;

  private View forgetPswView;

  /**
   * Uses the window's decor view as the lookup root, so every id below is searched across the
   * whole window content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is a required one: ButterKnife's Utils fails the binding when an id is not
   * found under source, and the quoted text names the field or method in that error.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_phone, "field 'mEtPhone'", ClearWriteEditText.class);
    // One lookup serves both the typed field and the listener, so the same view instance ends up
    // in mSeePwdIv and in seePwdView.
    view = Utils.findRequiredView(source, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv'", ImageView.class);
    seePwdView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked, so the activity has to
        // tell the thirteen views apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_password, "field 'mEtPsw'", ClearWriteEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_code, "field 'mEtCode'", ClearWriteEditText.class);
    target.mCodeVc = Utils.findRequiredViewAsType(source, R.id.id_vc_login_psd_code, "field 'mCodeVc'", VerifyCodeView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.idEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'idEtPhone'", ClearWriteEditText.class);
    target.idEtRegisterPsw = Utils.findRequiredViewAsType(source, R.id.id_et_register_psw, "field 'idEtRegisterPsw'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_register_password_see, "field 'idIvRegisterPasswordSee' and method 'onViewClicked'");
    target.idIvRegisterPasswordSee = Utils.castView(view, R.id.id_iv_register_password_see, "field 'idIvRegisterPasswordSee'", ImageView.class);
    registerPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idEtRegisterCode = Utils.findRequiredViewAsType(source, R.id.id_et_register_code, "field 'idEtRegisterCode'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_send_code, "field 'idTvSendCode' and method 'onViewClicked'");
    target.idTvSendCode = Utils.castView(view, R.id.id_tv_send_code, "field 'idTvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_to_land, "field 'idBtnToLand' and method 'onViewClicked'");
    target.idBtnToLand = Utils.castView(view, R.id.id_btn_to_land, "field 'idBtnToLand'", TextView.class);
    toLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    // The back view gets a listener but no field on the activity, so backView is the only
    // reference to it that unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_register_commit, "method 'onViewClicked'");
    registerCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_quick_clause, "method 'onViewClicked'");
    quickClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_privacy_clause, "method 'onViewClicked'");
    privacyClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_login_psd, "method 'onViewClicked'");
    loginPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_login_permission_setting, "method 'onViewClicked'");
    permissionSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_psd_forget_psw, "method 'onViewClicked'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor: clears the activity's view fields, then detaches each listener and
   * drops each kept view.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the object is marked unbound even though it still works
    // through the local copy.
    this.target = null;

    // Only the fourteen fields the constructor set are cleared; the activity keeps no reference to
    // a view after this.
    target.mEtPhone = null;
    target.mSeePwdIv = null;
    target.mEtPsw = null;
    target.mEtCode = null;
    target.mCodeVc = null;
    target.mCbPermissionSetting = null;
    target.llLogin = null;
    target.idEtPhone = null;
    target.idEtRegisterPsw = null;
    target.idIvRegisterPasswordSee = null;
    target.idEtRegisterCode = null;
    target.idTvSendCode = null;
    target.idBtnToLand = null;
    target.llRegister = null;

    // These calls cannot hit null on a first unbind, since the constructor either assigned all
    // thirteen views or failed before this object was returned.
    seePwdView.setOnClickListener(null);
    seePwdView = null;
    registerPasswordSeeView.setOnClickListener(null);
    registerPasswordSeeView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    toLandView.setOnClickListener(null);
    toLandView = null;
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerCommitView.setOnClickListener(null);
    registerCommitView = null;
    quickClauseView.setOnClickListener(null);
    quickClauseView = null;
    privacyClauseView.setOnClickListener(null);
    privacyClauseView = null;
    loginPsdView.setOnClickListener(null);
    loginPsdView = null;
    permissionSettingView.setOnClickListener(null);
    permissionSettingView = null;
    forgetPswView.setOnClickListener(null);
    // After this point the object holds no views and no activity, and it cannot be bound again.
    forgetPswView = null;
  }
}
