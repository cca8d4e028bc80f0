/*
 * Binds ActPaySuccess's view fields to the inflated layout and clears them again, in the
 * ButterKnife pattern. The constructor looks up each view by id and casts it to the field's type.
 * unbind nulls the same fields and then drops the target. The fields are package-private in
 * ActPaySuccess because this class assigns them directly.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class ActPaySuccess_ViewBinding<T extends ActPaySuccess> implements Unbinder {

    protected T target;

    @UiThread
    public ActPaySuccess_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and it names the field in the message.
        target.other_btn = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'other_btn'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
        target.txt_paySn = Utils.findRequiredViewAsType(source, R.id.txt_paySn, "field 'txt_paySn'", TextView.class);
        target.txt_payAmount = Utils.findRequiredViewAsType(source, R.id.txt_payAmount, "field 'txt_payAmount'", TextView.class);
        target.txt_real_payAmount = Utils.findRequiredViewAsType(source, R.id.txt_real_payAmount, "field 'txt_real_payAmount'", TextView.class);
        target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.other_btn = null;
        target.back = null;
        target.title = null;
        target.txt_paySn = null;
        target.txt_payAmount = null;
        target.txt_real_payAmount = null;
        target.ll_select = null;

        this.target = null;
    }
}
