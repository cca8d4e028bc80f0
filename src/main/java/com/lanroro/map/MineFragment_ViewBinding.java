/*
 * Binds the views of a MineFragment layout into the fragment's fields, and later clears them
 * again, through Butter Knife's Unbinder contract. The constructor looks up each view by id inside
 * the given source view and stores it straight into the target's field. unbind() sets every one of
 * those fields back to null and then drops its own target reference. The object is meant to be
 * used once: construct it, then call unbind() at most once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.widget.XScrollview;
import com.lanroro.map.yataipay.R;

/**
 * Declared generic over T so the same binding also serves subclasses of MineFragment, whose
 * inherited fields it fills.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is non-null from construction until unbind(),
   * and null afterwards, which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread, as annotated. Every lookup searches only the given source view, so
   * source must be the inflated fragment layout that holds all these ids.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name serves only to identify the field in that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.imgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'imgBtn'", ImageView.class);
    // The header image is a Fresco SimpleDraweeView, which is why the Fresco type is imported
    // here.
    target.personalHeader = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'personalHeader'", SimpleDraweeView.class);
    target.memberDetailLayout = Utils.findRequiredViewAsType(source, R.id.member_detail_layout, "field 'memberDetailLayout'", LinearLayout.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", LinearLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountClub = Utils.findRequiredViewAsType(source, R.id.account_club, "field 'accountClub'", TextView.class);
    target.attentionProduct = Utils.findRequiredViewAsType(source, R.id.attention_product, "field 'attentionProduct'", TextView.class);
    target.attentionStore = Utils.findRequiredViewAsType(source, R.id.attention_store, "field 'attentionStore'", TextView.class);
    target.lookRecode = Utils.findRequiredViewAsType(source, R.id.look_through_recode, "field 'lookRecode'", TextView.class);
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'myOrder'", LinearLayout.class);
    target.noPayment = Utils.findRequiredViewAsType(source, R.id.no_payment, "field 'noPayment'", TextView.class);
    target.alreadyShipped = Utils.findRequiredViewAsType(source, R.id.already_shipped, "field 'alreadyShipped'", TextView.class);
    target.noComment = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
    target.alreadyComplete = Utils.findRequiredViewAsType(source, R.id.already_complete, "field 'alreadyComplete'", TextView.class);
    target.customerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customerService'", TextView.class);
    target.useBalance = Utils.findRequiredViewAsType(source, R.id.use_balance, "field 'useBalance'", TextView.class);
    target.integralRecode = Utils.findRequiredViewAsType(source, R.id.integral_recode, "field 'integralRecode'", TextView.class);
    target.lockingBalance = Utils.findRequiredViewAsType(source, R.id.locking_balance, "field 'lockingBalance'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", LinearLayout.class);
    target.accountManager = Utils.findRequiredViewAsType(source, R.id.account_manager, "field 'accountManager'", LinearLayout.class);
    target.centerRecLayout = Utils.findRequiredViewAsType(source, R.id.center_rec_layout, "field 'centerRecLayout'", LinearLayout.class);
    target.noPaymentCount = Utils.findRequiredViewAsType(source, R.id.no_payment_count, "field 'noPaymentCount'", TextView.class);
    target.alreadyShippedCount = Utils.findRequiredViewAsType(source, R.id.already_shipped_count, "field 'alreadyShippedCount'", TextView.class);
    target.noCommentCount = Utils.findRequiredViewAsType(source, R.id.no_comment_count, "field 'noCommentCount'", TextView.class);
    target.tv_all_order = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tv_all_order'", TextView.class);
    // The recommended-goods list is bound as a plain RecyclerView, so its layout manager and
    // adapter must be set by the fragment itself.
    target.rcy_for_you_goods = Utils.findRequiredViewAsType(source, R.id.rcy_for_you_goods, "field 'rcy_for_you_goods'", RecyclerView.class);
    // XScrollview is the app's own scroll widget, and the cast is checked against that exact
    // class.
    target.xscrollview = Utils.findRequiredViewAsType(source, R.id.xscrollview, "field 'xscrollview'", XScrollview.class);
    // The next four fields are also bound to ids unlike their names (lanroro, fuli, jifen_detail).
    // The string in quotes is only used in the error message.
    target.lanroro_Integral = Utils.findRequiredViewAsType(source, R.id.lanroro, "field 'lanroro_Integral'", TextView.class);
    target.fuli_Integral = Utils.findRequiredViewAsType(source, R.id.fuli, "field 'fuli_Integral'", TextView.class);
    target.modify_Password = Utils.findRequiredViewAsType(source, R.id.modify_password, "field 'modify_Password'", TextView.class);
    target.integral_Detail = Utils.findRequiredViewAsType(source, R.id.jifen_detail, "field 'integral_Detail'", TextView.class);
    // The remaining bindings each map a field to an id of the same spelling in lower case.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.my_Bank_Card = Utils.findRequiredViewAsType(source, R.id.my_bank_card, "field 'my_Bank_Card'", TextView.class);
    target.hongBao = Utils.findRequiredViewAsType(source, R.id.hongbao, "field 'hongBao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails loudly, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the fragment outlive its view hierarchy without still referencing
    // the old views. Code that reads these fields after unbind() will see null.
    target.backBtn = null;
    target.titlebarTitle = null;
    target.imgBtn = null;
    target.personalHeader = null;
    target.memberDetailLayout = null;
    target.loginTv = null;
    target.login = null;
    target.accountName = null;
    target.accountClub = null;
    target.attentionProduct = null;
    target.attentionStore = null;
    target.lookRecode = null;
    target.myOrder = null;
    target.noPayment = null;
    target.alreadyShipped = null;
    target.noComment = null;
    target.alreadyComplete = null;
    target.customerService = null;
    target.useBalance = null;
    target.integralRecode = null;
    target.lockingBalance = null;
    target.coupon = null;
    target.integral = null;
    target.accountManager = null;
    target.centerRecLayout = null;
    target.noPaymentCount = null;
    target.alreadyShippedCount = null;
    target.noCommentCount = null;
    target.tv_all_order = null;
    target.rcy_for_you_goods = null;
    target.xscrollview = null;
    target.lanroro_Integral = null;
    target.fuli_Integral = null;
    target.modify_Password = null;
    target.integral_Detail = null;
    target.address = null;
    target.my_Bank_Card = null;
    target.hongBao = null;

    // Clearing the reference also releases the fragment from this binding object, and it arms the
    // guard above.
    this.target = null;
  }
}
