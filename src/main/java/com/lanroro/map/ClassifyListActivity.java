/*
 * Empty activity: the layout ID is 0 and nothing is set up.
 */
package com.lanroro.map;

public class ClassifyListActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViewsAndEvents() {

    }

}
