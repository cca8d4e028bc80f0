/*
 * Activity shell with layout id zero and an empty setup step.
 */
package com.lanroro.map;

public class StoreActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViewsAndEvents() {

    }
}
