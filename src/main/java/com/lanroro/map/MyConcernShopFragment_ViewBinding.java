/*
 * Binds MyConcernShopFragment's go-see text, store list and root layout fields to views found by
 * id in the given root. It throws if any view is missing or of the wrong type, and nulls the
 * fields on unbind.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class MyConcernShopFragment_ViewBinding<T extends MyConcernShopFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyConcernShopFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvGoSee = Utils.findRequiredViewAsType(source, R.id.tv_go_see, "field 'tvGoSee'", TextView.class);
        target.lvShop = Utils.findRequiredViewAsType(source, R.id.lv_shops, "field 'lvShop'", RecyclerView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_qu_guang_guang, "field 'llRoot'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call throws instead of
        // clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.tvGoSee = null;
        target.lvShop = null;
        target.llRoot = null;
        // Marks the binding as released.
        this.target = null;
    }
}
