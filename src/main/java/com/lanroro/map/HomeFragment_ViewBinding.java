/*
 * Attaches HomeFragment's @BindView fields to the views of an inflated layout and detaches them
 * again. The constructor looks up each field by resource id in source through ButterKnife's
 * findRequiredViewAsType, which throws an exception naming the field when the view is missing or
 * has another type. unbind() sets every bound field and then its own target to null, so a second
 * call throws.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.widget.DotView;
import com.lanroro.map.widget.GridLinearLayout;
import com.lanroro.map.widget.NoScrollGridView;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.widget.ObservableScrollView;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * T is HomeFragment or a subclass, so the same binding fills the inherited fields of subclasses.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread once the fragment's layout is inflated; it assigns all fourteen view
   * fields in one pass, and any missing id stops the binding with an exception.
   */
  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.title_bar_title = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'title_bar_title'", LinearLayout.class);
    target.scrollRefresh = Utils.findRequiredViewAsType(source, R.id.scroll_refresh, "field 'scrollRefresh'", PtrClassicFrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'rv'", ListView.class);
    target.ad_viewPager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'ad_viewPager'", ViewPager.class);
    target.dotview = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'dotview'", DotView.class);
    target.mainGvClassify = Utils.findRequiredViewAsType(source, R.id.main_gv_classify, "field 'mainGvClassify'", GridView.class);
    target.activityLv = Utils.findRequiredViewAsType(source, R.id.activity_lv, "field 'activityLv'", NoScrollListView.class);
    target.newGoodsGv = Utils.findRequiredViewAsType(source, R.id.new_goods, "field 'newGoodsGv'", NoScrollGridView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", SimpleDraweeView.class);
    target.recommendedGoods = Utils.findRequiredViewAsType(source, R.id.recommended_goods, "field 'recommendedGoods'", GridLinearLayout.class);
    target.home_scroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'home_scroll'", ObservableScrollView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'tvSearch'", TextView.class);
    target.home_news = Utils.findRequiredViewAsType(source, R.id.home_news, "field 'home_news'", TextView.class);
    target.tv_erweima = Utils.findRequiredViewAsType(source, R.id.tv_erweima, "field 'tv_erweima'", TextView.class);
  }

  /**
   * Clears the same fourteen fields the constructor set, so the fragment no longer holds those
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar_title = null;
    target.scrollRefresh = null;
    target.rv = null;
    target.ad_viewPager = null;
    target.dotview = null;
    target.mainGvClassify = null;
    target.activityLv = null;
    target.newGoodsGv = null;
    target.iv_loading = null;
    target.recommendedGoods = null;
    target.home_scroll = null;
    target.tvSearch = null;
    target.home_news = null;
    target.tv_erweima = null;

    // Cleared last, so the guard above only trips on a later call.
    this.target = null;
  }
}
