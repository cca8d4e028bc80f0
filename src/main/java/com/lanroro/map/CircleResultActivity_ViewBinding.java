/*
 * Butter Knife binding for CircleResultActivity. The constructor finds the back button, title and
 * result list in source by ID and assigns them to the activity, failing if one is missing or has
 * the wrong type. unbind nulls the three fields and clears target, so a second call throws
 * IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class CircleResultActivity_ViewBinding<T extends CircleResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rcy_circle_search_result = Utils.findRequiredViewAsType(source, R.id.rcy_circle_search_result, "field 'rcy_circle_search_result'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.rcy_circle_search_result = null;

    this.target = null;
  }
}
