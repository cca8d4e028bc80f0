/*
 * Looks up the seven views of ReviewEditActivity's layout by id and assigns them to the activity's
 * package-visible fields, then sets them all back to null in unbind. The constructor must run
 * before the activity uses those fields, and unbind may run only once per binding.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class ReviewEditActivity_ViewBinding<T extends ReviewEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReviewEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another class; the
    // quoted string names the field in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.etxtContent = Utils.findRequiredViewAsType(source, R.id.etxt_content, "field 'etxtContent'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.img = null;
    target.txtName = null;
    target.ratingBar = null;
    target.etxtContent = null;
    target.btnSubmit = null;

    // Clearing target is what lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}
