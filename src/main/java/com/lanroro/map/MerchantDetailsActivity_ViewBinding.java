/*
 * Binds the activity's view fields for ButterKnife. The constructor looks up each id in the given
 * root view and assigns the cast result to the matching field of target; unbind sets those fields
 * back to null. Lookups use findRequiredViewAsType, so a missing view, or one of another type,
 * fails at bind time with an exception that names the field through the description string. The
 * type parameter lets a subclass of the activity reuse these bindings.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.yataipay.R;

public class MerchantDetailsActivity_ViewBinding<T extends MerchantDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public MerchantDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.sdvLogo = Utils.findRequiredViewAsType(source, R.id.store_icon, "field 'sdvLogo'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConllect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvConllect'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    target.rbStoreDynamics = Utils.findRequiredViewAsType(source, R.id.rb_store_dynamics, "field 'rbStoreDynamics'", RadioButton.class);
    target.rbAllGoods = Utils.findRequiredViewAsType(source, R.id.rb_allgoods, "field 'rbAllGoods'", RadioButton.class);
    target.rbCoupon = Utils.findRequiredViewAsType(source, R.id.rb_coupon, "field 'rbCoupon'", RadioButton.class);
    target.rbUpNews = Utils.findRequiredViewAsType(source, R.id.rb_upnews, "field 'rbUpNews'", RadioButton.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.imgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'imgBtn'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.imageCode = Utils.findRequiredViewAsType(source, R.id.image_code, "field 'imageCode'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling releases the activity's references to its views, so the activity must not touch
    // these fields after unbinding.
    target.backBtn = null;
    target.titlebarTitle = null;
    target.sdvLogo = null;
    target.tvName = null;
    target.tvConllect = null;
    target.tvPhone = null;
    target.tvGuanzhu = null;
    target.rbStoreDynamics = null;
    target.rbAllGoods = null;
    target.rbCoupon = null;
    target.rbUpNews = null;
    target.tv_begin_time = null;
    target.imgBtn = null;
    target.tvDescription = null;
    target.imageCode = null;

    this.target = null;
  }
}
