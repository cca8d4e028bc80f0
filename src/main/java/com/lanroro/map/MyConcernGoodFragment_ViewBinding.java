/*
 * Binds MyConcernGoodFragment's three view fields to views found by id in the given root. It fails
 * if any view is missing or of another type, and clears the fields again on unbind.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class MyConcernGoodFragment_ViewBinding<T extends MyConcernGoodFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyConcernGoodFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvGood = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGood'", RecyclerView.class);
        target.recommended_gv = Utils.findRequiredViewAsType(source, R.id.rcv_comm, "field 'recommended_gv'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_cooos, "field 'linearLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.lvGood = null;
        target.recommended_gv = null;
        target.linearLayout = null;
        // Clearing target marks this binding as released for the check above.
        this.target = null;
    }
}
