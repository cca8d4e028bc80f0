/*
 * Empty fragment: getLayoutId returns 0 and initViewsAndEvents does nothing with the view or saved
 * state.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class ClassifyRightFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

    }

}
