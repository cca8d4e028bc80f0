/*
 * Fills and later clears the four view fields of ModifyNickNameActivity: back button, title,
 * action button and nickname edit box. The constructor looks each one up by id in the source view.
 * unbind() nulls them and may be called only once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

public class ModifyNickNameActivity_ViewBinding<T extends ModifyNickNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is of another type. The
    // quoted text appears only in that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'otherBtn'", TextView.class);
    // The nickname box is the app's own ClearEditText, so the layout must declare exactly that
    // class.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, and calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.otherBtn = null;
    target.nickName = null;

    // Dropping the reference arms the guard above and releases the activity.
    this.target = null;
  }
}
