/*
 * Assigns AddBankActivity's four annotated view fields from the inflated layout and clears them on
 * unbind. The dialog's ListView is not bound here, because the activity looks it up itself inside
 * the dialog.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class AddBankActivity_ViewBinding<T extends AddBankActivity> implements Unbinder {

    protected T target;

    @UiThread
    public AddBankActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // contain all four views.
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.selectBank = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'selectBank'", TextView.class);
        target.showBank = Utils.findRequiredViewAsType(source, R.id.show_bank, "field 'showBank'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.titlebarTitle = null;
        target.selectBank = null;
        target.showBank = null;

        // Dropping target makes any later unbind throw.
        this.target = null;
    }
}
