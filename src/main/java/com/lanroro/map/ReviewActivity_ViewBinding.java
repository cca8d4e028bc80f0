/*
 * Binds the review screen's back icon, title and list from the root view and releases them in
 * unbind(). A call to unbind() after the first one throws, because target is then null.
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

/**
 * Binds ReviewActivity's view fields from its root view and clears them again in unbind().
 */
public class ReviewActivity_ViewBinding<T extends ReviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    // The field rv is tied to the layout id review_rv, not rv, and the view must be a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.review_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the three fields lets the activity drop its view references once unbound.
    target.back_btn = null;
    target.titlebar_title = null;
    target.rv = null;

    this.target = null;
  }
}
