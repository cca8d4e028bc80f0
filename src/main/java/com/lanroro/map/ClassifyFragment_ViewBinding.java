/*
 * Butter Knife binding for ClassifyFragment. The constructor looks up the title bar views, the
 * category list, the section grid and the content layout in source by ID and assigns them to the
 * fragment's fields, failing with an exception naming the field if an ID is missing or the view
 * type differs. unbind nulls the five fields and clears target, and calling it again throws
 * IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.XRecyclerView;
import com.lanroro.map.yataipay.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // classifyName must be an XRecyclerView, because the fragment calls smoothToCenter on it.
    target.classifyName = Utils.findRequiredViewAsType(source, R.id.classify_name, "field 'classifyName'", XRecyclerView.class);
    target.classifyLv = Utils.findRequiredViewAsType(source, R.id.classify_lv, "field 'classifyLv'", RecyclerView.class);
    target.classifyLayout = Utils.findRequiredViewAsType(source, R.id.classify_layout, "field 'classifyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.classifyName = null;
    target.classifyLv = null;
    target.classifyLayout = null;

    this.target = null;
  }
}
