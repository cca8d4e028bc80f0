/*
 * Looks up the goods filter screen's back button, a ListView, a second text button and the title
 * by id, stores them on the activity, and nulls them again in unbind(). The constructor records
 * the target that unbind() checks, allowing one unbind() per binding.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds GoodsFilterActivity's view fields from its root view and clears them again in unbind().
 */
public class GoodsFilterActivity_ViewBinding<T extends GoodsFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // otherBtn is bound as a TextView, so the view at other_btn must be a TextView or subclass.
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'otherBtn'", TextView.class);
    // This activity names the field titlebar_title, while other bindings here use titlebarTitle
    // for the same layout id.
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.lv = null;
    target.otherBtn = null;
    target.titlebar_title = null;

    this.target = null;
  }
}
