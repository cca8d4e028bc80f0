/*
 * Binds the pull-to-refresh layout and the grid of ImgCommentFragment from its root view, failing
 * if either id is missing or of another type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ImgCommentFragment_ViewBinding<T extends ImgCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImgCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", PtrClassicFrameLayout.class);
    target.imgRv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'imgRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvRefresh = null;
    target.imgRv = null;

    // Dropping the target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
