/*
 * Binds the three views of StoreCouponListActivity by id in the constructor and clears them again
 * in unbind. findRequiredViewAsType fails at bind time if a view is missing from the layout or has
 * another type, and names the field in its message.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class StoreCouponListActivity_ViewBinding<T extends StoreCouponListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StoreCouponListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.rcyStoreCoupon = Utils.findRequiredViewAsType(source, R.id.rcy_store_coupon, "field 'rcyStoreCoupon'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.titlebarTitle = null;
        target.rcyStoreCoupon = null;

        this.target = null;
    }
}
