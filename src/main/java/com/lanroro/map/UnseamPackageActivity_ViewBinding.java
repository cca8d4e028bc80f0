/*
 * Butter Knife view binding for UnseamPackageActivity: the constructor finds the three annotated
 * views in source and assigns them to the target's fields, and unbind clears them again.
 * findRequiredViewAsType throws if an ID is missing or has the wrong type.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class UnseamPackageActivity_ViewBinding<T extends UnseamPackageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnseamPackageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.fudaiView = Utils.findRequiredViewAsType(source, R.id.fudai_view, "field 'fudaiView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebar_title = null;
    target.fudaiView = null;

    this.target = null;
  }
}
