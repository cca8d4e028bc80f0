/*
 * Fills and later clears the six view fields of ModifyPasswordActivity: back button, title, the
 * three password boxes and the OK button. The constructor looks each up by id inside the source
 * view, and unbind() sets them back to null. Binding happens once on the UI thread, and a second
 * unbind() throws.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another class. The
    // quoted field name is used only in that message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.etxtOldPwd = Utils.findRequiredViewAsType(source, R.id.etxt_old_pwd, "field 'etxtOldPwd'", EditText.class);
    target.etxtNewPwd = Utils.findRequiredViewAsType(source, R.id.etxt_new_pwd, "field 'etxtNewPwd'", EditText.class);
    target.etxtNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.etxt_new_pwd_confirm, "field 'etxtNewPwdConfirm'", EditText.class);
    // The OK control is bound as a TextView, so the layout may use any TextView subclass for it.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows that unbind() already ran; calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.etxtOldPwd = null;
    target.etxtNewPwd = null;
    target.etxtNewPwdConfirm = null;
    target.btnOk = null;

    // Clearing target releases the activity and makes any later unbind() fail.
    this.target = null;
  }
}
