/*
 * Butter Knife binding for ClipImageActivitiy. The constructor finds the crop view, back button,
 * title and confirm button in source by ID and assigns them to the activity, failing if an ID is
 * missing or the view type differs. unbind nulls those four fields and clears target, so unbinding
 * twice throws IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.edmodo.cropper.CropImageView;
import com.lanroro.map.yataipay.R;

public class ClipImageActivitiy_ViewBinding<T extends ClipImageActivitiy> implements Unbinder {
  protected T target;

  @UiThread
  public ClipImageActivitiy_ViewBinding(T target, View source) {
    this.target = target;

    target.clipimage = Utils.findRequiredViewAsType(source, R.id.clipimage, "field 'clipimage'", CropImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'otherBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clipimage = null;
    target.back = null;
    target.title = null;
    target.otherBtn = null;

    this.target = null;
  }
}
