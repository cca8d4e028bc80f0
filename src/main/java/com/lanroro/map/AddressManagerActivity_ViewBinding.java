/*
 * Connects AddressManagerActivity's five annotated views, including the RecyclerView and the
 * pull-to-refresh frame, to the inflated layout and releases them on unbind, following
 * ButterKnife's binding pattern. Each field is assigned by direct access, so those fields cannot
 * be private.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {

    protected T target;

    @UiThread
    public AddressManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // refreshLayout must be a PtrClassicFrameLayout in the layout, because the lookup casts to
        // that type and throws otherwise.
        target.refreshLayout  = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
        target.addressAdd = Utils.findRequiredViewAsType(source, R.id.address_add, "field 'addressAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.titlebarTitle = null;
        target.recycleView = null;
        target.refreshLayout = null;
        target.addressAdd = null;

        this.target = null;
    }
}
