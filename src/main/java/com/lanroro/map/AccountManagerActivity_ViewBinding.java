/*
 * Connects AccountManagerActivity's view fields to the inflated layout and later releases them.
 * The constructor looks up each view by id inside source, casts it to the field's type and assigns
 * it to the matching field. unbind sets every one of those fields back to null and then drops the
 * target. Each binding object is therefore used for one bind and a single unbind.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.yataipay.R;

public class AccountManagerActivity_ViewBinding<T extends AccountManagerActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public AccountManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.personalHeader = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'personalHeader'", SimpleDraweeView.class);
    target.personalHeaderLayout = Utils.findRequiredViewAsType(source, R.id.personal_header_layout, "field 'personalHeaderLayout'", RelativeLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", RelativeLayout.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", RelativeLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.accountSafeLayout = Utils.findRequiredViewAsType(source, R.id.account_safe_layout, "field 'accountSafeLayout'", RelativeLayout.class);
    target.balanceChargeLayout = Utils.findRequiredViewAsType(source, R.id.balance_charge_layout, "field 'balanceChargeLayout'", RelativeLayout.class);
    target.customerServiceLayout = Utils.findRequiredViewAsType(source, R.id.customer_service_layout, "field 'customerServiceLayout'", RelativeLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, so any code that reaches them afterwards,
    // including a late network callback, gets null.
    target.backBtn = null;
    target.titlebarTitle = null;
    target.personalHeader = null;
    target.personalHeaderLayout = null;
    target.nickname = null;
    target.nicknameLayout = null;
    target.username = null;
    target.usernameLayout = null;
    target.sex = null;
    target.sexLayout = null;
    target.birthday = null;
    target.birthdayLayout = null;
    target.addressLayout = null;
    target.accountSafeLayout = null;
    target.balanceChargeLayout = null;
    target.customerServiceLayout = null;
    target.logout = null;

    // Clearing target last marks this binding as used.
    this.target = null;
  }
}
