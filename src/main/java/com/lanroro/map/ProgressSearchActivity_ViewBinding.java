/*
 * Binds the ProgressSearchActivity view fields. The constructor looks up each required view by id
 * in source, casts it to the field's type and stores it on target. unbind later clears those
 * fields and drops the target. The quoted strings name each field for ButterKnife's error message.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.CustomViewPager;
import com.lanroro.map.yataipay.R;

public class ProgressSearchActivity_ViewBinding<T extends ProgressSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProgressSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'viewPager'", CustomViewPager.class);
    target.orderGroup = Utils.findRequiredViewAsType(source, R.id.order_group, "field 'orderGroup'", RadioGroup.class);
    target.orderBtn1 = Utils.findRequiredViewAsType(source, R.id.order_btn1, "field 'orderBtn1'", RadioButton.class);
    target.orderBtn2 = Utils.findRequiredViewAsType(source, R.id.order_btn2, "field 'orderBtn2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.viewPager = null;
    target.orderGroup = null;
    target.orderBtn1 = null;
    target.orderBtn2 = null;

    // Cleared last so the check above catches repeat calls.
    this.target = null;
  }
}
