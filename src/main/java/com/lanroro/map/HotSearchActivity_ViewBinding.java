/*
 * Binds the hot search screen's back button, two text views, an EditText and a ListView to the
 * activity from its root view, then clears them in unbind(). The constructor records the target
 * that unbind() checks, so unbinding works once per binding.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds HotSearchActivity's view fields from its root view and clears them again in unbind().
 */
public class HotSearchActivity_ViewBinding<T extends HotSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // et_context is read from the et_search id, and lvSearch from search_history_lv; field names
    // and ids differ, so renames must update both sides.
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_context'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.search_history_lv, "field 'lvSearch'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind() target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.tvClean = null;
    target.tvSearch = null;
    target.et_context = null;
    target.lvSearch = null;

    this.target = null;
  }
}
