/*
 * Looks up five views of the customer service screen by id, including a RecyclerView and a
 * PtrClassicFrameLayout, stores each on the activity, and nulls them again in unbind(). The
 * constructor must run before unbind(), which depends on the target it records.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds CoustomerServiceActivity's view fields from its root view and clears them again in unbind().
 */
public class CoustomerServiceActivity_ViewBinding<T extends CoustomerServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoustomerServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // progressSearch is bound as a TextView, so if the layout puts another view type at
    // progress_search, this cast throws at bind time.
    target.progressSearch = Utils.findRequiredViewAsType(source, R.id.progress_search, "field 'progressSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // rvRefresh must be a PtrClassicFrameLayout from the in.srain.cube.views.ptr package, or this
    // lookup throws.
    target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind() throw, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.progressSearch = null;
    target.recyclerView = null;
    target.rvRefresh = null;

    this.target = null;
  }
}
