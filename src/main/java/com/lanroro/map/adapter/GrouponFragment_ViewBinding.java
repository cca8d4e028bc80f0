/*
 * Connects a GrouponFragment's view fields to views in its inflated layout and detaches them
 * again, following Butter Knife's Unbinder contract. The constructor fills the four fields from
 * the source view, and unbind clears them and the target reference, so unbind is valid only once
 * after construction.
 */
package com.lanroro.map.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.DotView;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GrouponFragment_ViewBinding<T extends GrouponFragment> implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public GrouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the requested
        // class; the quoted field name goes into that error message.
        target.grouponVp = Utils.findRequiredViewAsType(source, R.id.groupon_vp, "field 'grouponVp'", ViewPager.class);
        target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'groupRv'", RecyclerView.class);
        target.grouponPtr = Utils.findRequiredViewAsType(source, R.id.groupon_ptr, "field 'grouponPtr'", PtrFrameLayout.class);
        target.dotview = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'dotview'", DotView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grouponVp = null;
        target.groupRv = null;
        target.grouponPtr = null;
        target.dotview = null;

        this.target = null;
    }
}
