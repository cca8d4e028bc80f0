/*
 * A BaseFragment that reports 0 as its layout id and does nothing when its views are initialised.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class InvoiceElectronFragment extends BaseFragment{
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

    }
}
