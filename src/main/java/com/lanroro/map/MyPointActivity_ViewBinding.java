/*
 * Binds MyPointActivity's back button, title and points list fields to views found by id in the
 * given root. It throws if any view is missing or has another type, and clears all three fields on
 * unbind.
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

public class MyPointActivity_ViewBinding<T extends MyPointActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyPointActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_mypoint, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only an earlier unbind leaves target null, so unbinding twice throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.titlebarTitle = null;
        target.recyclerView = null;

        // Releasing the target marks this binding as done for that check.
        this.target = null;
    }
}
