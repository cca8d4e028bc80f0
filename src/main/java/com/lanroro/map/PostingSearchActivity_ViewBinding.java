/*
 * Fills the search activity's search box, back label, back icon and result list from the root
 * view, then empties them in unbind(). Construction must come before unbind(), and unbind() can
 * run only once because it sets target to null.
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

import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

/**
 * Binds PostingSearchActivity's view fields from its root view and clears them again in unbind().
 */
public class PostingSearchActivity_ViewBinding<T extends PostingSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostingSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field editText is bound to the id search, so the field name and the layout id differ
    // here; the view must be a ClearEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.search, "field 'editText'", ClearEditText.class);
    target.back_menus = Utils.findRequiredViewAsType(source, R.id.back_menus, "field 'back_menus'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.rcy_posting_search = Utils.findRequiredViewAsType(source, R.id.rcy_posting_search, "field 'rcy_posting_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.back_menus = null;
    target.back_btn = null;
    target.rcy_posting_search = null;

    // A null target marks the binding as spent; the check above relies on it.
    this.target = null;
  }
}
