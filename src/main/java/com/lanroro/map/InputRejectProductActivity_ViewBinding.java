/*
 * Wires InputRejectProductActivity's @BindView fields to views found by id under a source view,
 * and clears them again. The constructor looks up each id as a required view of the stated type. A
 * missing id, or a view of another class, fails at bind time with the field name in the message.
 * unbind nulls every bound field and then the stored target, so the binding can be cleared only
 * once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class InputRejectProductActivity_ViewBinding<T extends InputRejectProductActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is held until unbind clears it.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup goes through source, so source has to be the inflated
   * root that holds all these ids.
   */
  @UiThread
  public InputRejectProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // etxtNumber is looked up as a TextView, the same type its field declares, so its binding does
    // not depend on an EditText.
    target.etxtNumber = Utils.findRequiredViewAsType(source, R.id.etxt_number, "field 'etxtNumber'", TextView.class);
    target.etxtContent = Utils.findRequiredViewAsType(source, R.id.etxt_content, "field 'etxtContent'", EditText.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img_del1 = Utils.findRequiredViewAsType(source, R.id.img_del1, "field 'img_del1'", ImageView.class);
    target.img_del2 = Utils.findRequiredViewAsType(source, R.id.img_del2, "field 'img_del2'", ImageView.class);
    target.img_del3 = Utils.findRequiredViewAsType(source, R.id.img_del3, "field 'img_del3'", ImageView.class);
    target.layout_img1 = Utils.findRequiredViewAsType(source, R.id.layout_img1, "field 'layout_img1'", FrameLayout.class);
    target.layout_img2 = Utils.findRequiredViewAsType(source, R.id.layout_img2, "field 'layout_img2'", FrameLayout.class);
    target.layout_img3 = Utils.findRequiredViewAsType(source, R.id.layout_img3, "field 'layout_img3'", FrameLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", TextView.class);
    target.ivSub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    // Here field names differ from ids: rbtn1 to rbtn3 come from radiobutton1 to radiobutton3.
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.radiobutton1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.radiobutton2, "field 'rbtn2'", RadioButton.class);
    target.rbtn3 = Utils.findRequiredViewAsType(source, R.id.radiobutton3, "field 'rbtn3'", RadioButton.class);
    target.refund = Utils.findRequiredViewAsType(source, R.id.refund, "field 'refund'", TextView.class);
    target.refund_layout = Utils.findRequiredViewAsType(source, R.id.refund_layout, "field 'refund_layout'", LinearLayout.class);
    target.rejectedNumLayout = Utils.findRequiredViewAsType(source, R.id.rejected_num_layout, "field 'rejectedNumLayout'", LinearLayout.class);
    target.rejectedLayout = Utils.findRequiredViewAsType(source, R.id.rejected_layout, "field 'rejectedLayout'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any use of them after this
    // point meets null.
    target.backBtn = null;
    target.titlebarTitle = null;
    target.etxtNumber = null;
    target.etxtContent = null;
    target.img_add = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img_del1 = null;
    target.img_del2 = null;
    target.img_del3 = null;
    target.layout_img1 = null;
    target.layout_img2 = null;
    target.layout_img3 = null;
    target.btnSubmit = null;
    target.ivAdd = null;
    target.ivSub = null;
    target.radiogroup = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.rbtn3 = null;
    target.refund = null;
    target.refund_layout = null;
    target.rejectedNumLayout = null;
    target.rejectedLayout = null;
    target.img = null;
    target.txt_name = null;
    target.txt_price = null;

    // Clearing the reference releases the activity and arms the guard above for any later unbind.
    this.target = null;
  }
}
