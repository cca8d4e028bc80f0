/*
 * Connects LoginActivity's ten view fields to the views of a source view and releases them on
 * unbind. The constructor resolves each id once and stores the cast result on the target. A
 * missing id, or a view of another class, makes the lookup throw an IllegalStateException naming
 * the field. unbind nulls every field so the activity holds no view after teardown, then clears
 * target, so a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", TextView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'", TextView.class);
    target.weiboLogin = Utils.findRequiredViewAsType(source, R.id.weibo_login, "field 'weiboLogin'", TextView.class);
    target.etxtUsername = Utils.findRequiredViewAsType(source, R.id.etxt_username, "field 'etxtUsername'", EditText.class);
    target.etxtPwd = Utils.findRequiredViewAsType(source, R.id.etxt_pwd, "field 'etxtPwd'", EditText.class);
    // btn_login is bound as a TextView, so the layout may use a Button or any other TextView
    // subclass there.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.txtRegist = Utils.findRequiredViewAsType(source, R.id.txt_regist, "field 'txtRegist'", TextView.class);
    target.txtRePwd = Utils.findRequiredViewAsType(source, R.id.txt_re_pwd, "field 'txtRePwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.weiboLogin = null;
    target.etxtUsername = null;
    target.etxtPwd = null;
    target.btnLogin = null;
    target.txtRegist = null;
    target.txtRePwd = null;

    this.target = null;
  }
}
