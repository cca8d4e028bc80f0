/*
 * Connects a HongbaoIntegralActivity to the views of its inflated layout and later disconnects it.
 * The constructor fills eight of the activity's view fields from the source view. unbind sets
 * those same fields and the stored target back to null, so it belongs after the constructor and
 * may run only once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.view.MyRadioGroup;
import com.lanroro.map.yataipay.R;

public class HongbaoIntegralActivity_ViewBinding<T extends HongbaoIntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HongbaoIntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source or the view is not of the
    // given class; the quoted field name only describes that failure.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.rdBtn1 = Utils.findRequiredViewAsType(source, R.id.rdBtn1, "field 'rdBtn1'", RadioButton.class);
    target.rdBtn2 = Utils.findRequiredViewAsType(source, R.id.rdBtn2, "field 'rdBtn2'", RadioButton.class);
    target.myRadioGroup = Utils.findRequiredViewAsType(source, R.id.hongbao_rg, "field 'myRadioGroup'", MyRadioGroup.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.hongBaoLy = Utils.findRequiredViewAsType(source, R.id.hongbao_count_ly, "field 'hongBaoLy'", LinearLayout.class);
    target.unseamText = Utils.findRequiredViewAsType(source, R.id.unseam_tv, "field 'unseamText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebar_title = null;
    target.rdBtn1 = null;
    target.rdBtn2 = null;
    target.myRadioGroup = null;
    target.simpleDraweeView = null;
    target.hongBaoLy = null;
    target.unseamText = null;

    this.target = null;
  }
}
