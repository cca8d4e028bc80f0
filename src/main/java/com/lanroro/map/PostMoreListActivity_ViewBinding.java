/*
 * Wires the three view fields of a PostMoreListActivity, including the reply RecyclerView, to
 * views found under a root view and clears them again. findRequiredViewAsType throws if a view is
 * missing or of the wrong type; unbind nulls the fields and the target, so a second call throws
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

public class PostMoreListActivity_ViewBinding<T extends PostMoreListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostMoreListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rcy_post_list = Utils.findRequiredViewAsType(source, R.id.rcy_post_list, "field 'rcy_post_list'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.rcy_post_list = null;

    this.target = null;
  }
}
