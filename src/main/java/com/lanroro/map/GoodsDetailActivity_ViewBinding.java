/*
 * Binds each view field of a GoodsDetailActivity to a view looked up by ID inside a given source
 * view, and later clears those fields. The constructor assigns every field through
 * Utils.findRequiredViewAsType, which throws when the ID is missing or the view has another type;
 * the quoted field name is used in that error message. unbind sets the same fields to null and
 * then drops the target reference. A second unbind on the same object therefore throws
 * IllegalStateException. Each new field has to be added to both lists.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.widget.SlidingMenu;
import com.lanroro.map.widget.YsnowScrollViewPageOne;
import com.lanroro.map.widget.YsnowWebView;
import com.lanroro.map.yataipay.R;

/**
 * Generic in T so that a subclass of GoodsDetailActivity can be bound by the same code. The
 * binding holds exactly one target between construction and unbind.
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from the constructor until unbind, and
   * unbind uses null to mean the bindings are already gone.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the layout holding every listed ID has been set on the source
   * view. Otherwise the first missing lookup throws and the remaining fields stay unassigned.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the ID under source and casts the result to the given class, so the layout
    // view type and the field type must match. For example, back_btn has to be an ImageView or a
    // subclass.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", TextView.class);
    target.cart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cart'", TextView.class);
    target.cartNum = Utils.findRequiredViewAsType(source, R.id.cart_num, "field 'cartNum'", TextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", TextView.class);
    target.nowBuy = Utils.findRequiredViewAsType(source, R.id.now_buy, "field 'nowBuy'", TextView.class);
    target.goodsImgViewpager = Utils.findRequiredViewAsType(source, R.id.goods_img_viewpager, "field 'goodsImgViewpager'", ViewPager.class);
    target.imgIndex = Utils.findRequiredViewAsType(source, R.id.img_index, "field 'imgIndex'", TextView.class);
    target.imgTotalNum = Utils.findRequiredViewAsType(source, R.id.img_total_num, "field 'imgTotalNum'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsActivity = Utils.findRequiredViewAsType(source, R.id.goods_activity, "field 'goodsActivity'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.specLayout = Utils.findRequiredViewAsType(source, R.id.spec_layout, "field 'specLayout'", LinearLayout.class);
    target.goodsSpec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goodsSpec'", TextView.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
    target.carriage = Utils.findRequiredViewAsType(source, R.id.carriage, "field 'carriage'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    target.commentRate = Utils.findRequiredViewAsType(source, R.id.comment_rate, "field 'commentRate'", TextView.class);
    // NoScrollListView is a project widget; the lookup succeeds only if the layout declares that
    // exact class or a subclass at comment_lv.
    target.commentLv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentLv'", NoScrollListView.class);
    target.productShow = Utils.findRequiredViewAsType(source, R.id.product_show, "field 'productShow'", TextView.class);
    target.buyAsk = Utils.findRequiredViewAsType(source, R.id.buy_ask, "field 'buyAsk'", TextView.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", SimpleDraweeView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeScore = Utils.findRequiredViewAsType(source, R.id.store_score, "field 'storeScore'", TextView.class);
    target.productScore = Utils.findRequiredViewAsType(source, R.id.product_score, "field 'productScore'", TextView.class);
    target.attentionNum = Utils.findRequiredViewAsType(source, R.id.attention_num, "field 'attentionNum'", TextView.class);
    target.serviceScore = Utils.findRequiredViewAsType(source, R.id.service_score, "field 'serviceScore'", TextView.class);
    target.productTotal = Utils.findRequiredViewAsType(source, R.id.product_total, "field 'productTotal'", TextView.class);
    target.logisticsScore = Utils.findRequiredViewAsType(source, R.id.logistics_score, "field 'logisticsScore'", TextView.class);
    target.storeDynamic = Utils.findRequiredViewAsType(source, R.id.store_dynamic, "field 'storeDynamic'", TextView.class);
    target.isPlateform = Utils.findRequiredViewAsType(source, R.id.is_plateform, "field 'isPlateform'", LinearLayout.class);
    target.storeContact = Utils.findRequiredViewAsType(source, R.id.store_contact, "field 'storeContact'", LinearLayout.class);
    target.enterStore = Utils.findRequiredViewAsType(source, R.id.enter_store, "field 'enterStore'", LinearLayout.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", LinearLayout.class);
    target.recommended = Utils.findRequiredViewAsType(source, R.id.recommended, "field 'recommended'", RadioButton.class);
    target.rankingList = Utils.findRequiredViewAsType(source, R.id.ranking_list, "field 'rankingList'", RadioButton.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.slidingMenu = Utils.findRequiredViewAsType(source, R.id.sliding_menu, "field 'slidingMenu'", SlidingMenu.class);
    target.ysnowScrollViewPageOne = Utils.findRequiredViewAsType(source, R.id.ysnowScrollViewPageOne, "field 'ysnowScrollViewPageOne'", YsnowScrollViewPageOne.class);
    // The field name and the ID differ here: wrapperContent is bound to ysnowswebview. Renaming
    // either one means updating this line by hand.
    target.wrapperContent = Utils.findRequiredViewAsType(source, R.id.ysnowswebview, "field 'wrapperContent'", YsnowWebView.class);
    target.goods_show = Utils.findRequiredViewAsType(source, R.id.goods_show, "field 'goods_show'", ImageView.class);
    target.img_btn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'img_btn'", ImageView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version for the fields to
   * be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes unbind fail loudly on a second call instead of silently writing nulls into
    // an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null drops the activity's references to these views, so nothing here
    // keeps them reachable once unbind has run.
    target.backBtn = null;
    target.titlebarTitle = null;
    target.collection = null;
    target.cart = null;
    target.cartNum = null;
    target.addToCart = null;
    target.nowBuy = null;
    target.goodsImgViewpager = null;
    target.imgIndex = null;
    target.imgTotalNum = null;
    target.goodsName = null;
    target.goodsActivity = null;
    target.goodsPrice = null;
    target.specLayout = null;
    target.goodsSpec = null;
    target.deliveryAddress = null;
    target.carriage = null;
    target.commentNum = null;
    target.commentRate = null;
    target.commentLv = null;
    target.productShow = null;
    target.buyAsk = null;
    target.storeImg = null;
    target.storeName = null;
    target.storeScore = null;
    target.productScore = null;
    target.attentionNum = null;
    target.serviceScore = null;
    target.productTotal = null;
    target.logisticsScore = null;
    target.storeDynamic = null;
    target.isPlateform = null;
    target.storeContact = null;
    target.enterStore = null;
    target.coupon_layout = null;
    target.recommended = null;
    target.rankingList = null;
    target.moreTv = null;
    target.slidingMenu = null;
    target.ysnowScrollViewPageOne = null;
    target.wrapperContent = null;
    target.goods_show = null;
    target.img_btn = null;
    target.title_bar = null;

    // Cleared last, after the fields are nulled. Any later unbind call then hits the guard above.
    this.target = null;
  }
}
