/*
 * Connects MerchantActivity's twenty view fields to views looked up by id under the source view,
 * and clears all of them in unbind. Several field names differ from their ids: gl is gl_rg0,
 * recyclerView is merchant_info, tvSearch is back_menus, image is iv_icon, and clearEditText is
 * search. The constructor throws if any id is missing or has the wrong type, and the quoted field
 * description names the field in that error. unbind may run only once, because a second call finds
 * target null and throws IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

/**
 * Auto-generated file. Do not modify!
 */
public class MerchantActivity_ViewBinding<T extends MerchantActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can null the same activity's fields later.
    this.target = target;

    target.ll_root_title = Utils.findRequiredViewAsType(source, R.id.ll_root_title, "field 'll_root_title'", RelativeLayout.class);
    // The field gl is bound to the gl_rg0 layout, so a search for the field name will not find the
    // id.
    target.gl = Utils.findRequiredViewAsType(source, R.id.gl_rg0, "field 'gl'", LinearLayout.class);
    target.search02 = Utils.findRequiredViewAsType(source, R.id.search02, "field 'search02'", LinearLayout.class);
    // The goods grid that MerchantActivity gives a two-column layout manager and a
    // MerchantAdapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_info, "field 'recyclerView'", RecyclerView.class);
    target.rbStoreDynamics = Utils.findRequiredViewAsType(source, R.id.rb_store_dynamics, "field 'rbStoreDynamics'", RadioButton.class);
    target.rbAllGoods = Utils.findRequiredViewAsType(source, R.id.rb_allgoods, "field 'rbAllGoods'", RadioButton.class);
    target.rbCoupon = Utils.findRequiredViewAsType(source, R.id.rb_coupon, "field 'rbCoupon'", RadioButton.class);
    target.rbUpNews = Utils.findRequiredViewAsType(source, R.id.rb_upnews, "field 'rbUpNews'", RadioButton.class);
    // The search button's id is back_menus, which is why MerchantActivity.onClick handles the
    // search under R.id.back_menus.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.back_menus, "field 'tvSearch'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvConllect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvConllect'", TextView.class);
    // The store logo view; its id is iv_icon although the field is named image.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'image'", SimpleDraweeView.class);
    target.sdvBanner = Utils.findRequiredViewAsType(source, R.id.sdv_banner, "field 'sdvBanner'", SimpleDraweeView.class);
    target.sdvBannerView = Utils.findRequiredViewAsType(source, R.id.sdv_banner_view, "field 'sdvBannerView'", SimpleDraweeView.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    target.tvDiandetail = Utils.findRequiredViewAsType(source, R.id.tv_dian_detail, "field 'tvDiandetail'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.tv_hot_classify = Utils.findRequiredViewAsType(source, R.id.tv_hot_classify, "field 'tv_hot_classify'", TextView.class);
    target.tv_call_maijia = Utils.findRequiredViewAsType(source, R.id.tv_call_maijia, "field 'tv_call_maijia'", TextView.class);
    // The search text field has the id search and is separate from the search02 layout bound
    // above.
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.search, "field 'clearEditText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the twenty fields set in the constructor is nulled here, so the activity stops
    // holding its views; a field added to one list needs the same line in the other.
    target.ll_root_title = null;
    target.gl = null;
    target.search02 = null;
    target.recyclerView = null;
    target.rbStoreDynamics = null;
    target.rbAllGoods = null;
    target.rbCoupon = null;
    target.rbUpNews = null;
    target.tvSearch = null;
    target.tvName = null;
    target.tvConllect = null;
    target.image = null;
    target.sdvBanner = null;
    target.sdvBannerView = null;
    target.tvGuanzhu = null;
    target.tvDiandetail = null;
    target.backBtn = null;
    target.tv_hot_classify = null;
    target.tv_call_maijia = null;
    target.clearEditText = null;

    // Clearing target is what the null check above relies on to detect a second unbind.
    this.target = null;
  }
}
