/*
 * Binds the activity's ten annotated view fields to views in the given root by ID, and clears them
 * again on unbind. Each lookup goes through Butter Knife's findRequiredViewAsType, which throws,
 * naming the quoted field, when a view is missing or has another type. unbind should be called
 * once after binding: it nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class AddressModifyActivity_ViewBinding<T extends AddressModifyActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread
  public AddressModifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.etxtUsername = Utils.findRequiredViewAsType(source, R.id.etxt_username, "field 'etxtUsername'", EditText.class);
    target.etxtMobile = Utils.findRequiredViewAsType(source, R.id.etxt_mobile, "field 'etxtMobile'", EditText.class);
    target.etxtCode = Utils.findRequiredViewAsType(source, R.id.etxt_code, "field 'etxtCode'", EditText.class);
    target.txtDistrict = Utils.findRequiredViewAsType(source, R.id.txt_district, "field 'txtDistrict'", TextView.class);
    target.layoutDistrict = Utils.findRequiredViewAsType(source, R.id.layout_district, "field 'layoutDistrict'", LinearLayout.class);
    target.etxtAddress = Utils.findRequiredViewAsType(source, R.id.etxt_address, "field 'etxtAddress'", EditText.class);
    target.etxtTel = Utils.findRequiredViewAsType(source, R.id.etxt_tel, "field 'etxtTel'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.etxtUsername = null;
    target.etxtMobile = null;
    target.etxtCode = null;
    target.txtDistrict = null;
    target.layoutDistrict = null;
    target.etxtAddress = null;
    target.etxtTel = null;
    target.btnSave = null;

    this.target = null;
  }
}
