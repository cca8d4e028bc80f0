package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanroro.map.yataipay.R;

public class OrderNoPayFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    public void initViewsAndEvents(View v, @Nullable Bundle savedInstanceState) {

    }
}
