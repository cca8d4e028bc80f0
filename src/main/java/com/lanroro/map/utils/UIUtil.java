/*
 * Static view helpers. They hide the soft keyboard, build centered tip views for a RecyclerView's
 * empty and end-of-list states, and size a ListView to the full height of its items.
 */
package com.lanroro.map.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 界面相关工具
 */
public class UIUtil {

    /**
     * 隐藏软键盘
     */
    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, the decor view still supplies a window token, so the keyboard
        // can be hidden either way.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 列表为空时显示的 View（暂无数据）
     */
    public static View getEmptyView(Context context, RecyclerView recyclerView) {
        return createTipView(context, context.getString(R.string.data_is_empty));
    }

    /**
     * 加载更多没有数据时的底部 View（数据已加载完）
     */
    public static View getView(Context context, RecyclerView recyclerView) {
        return createTipView(context, context.getString(R.string.the_data_is_loaded));
    }

    private static View createTipView(Context context, String text) {
        TextView tv = new TextView(context);
        // RecyclerView.LayoutParams let the view be placed in a RecyclerView at full width.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // This converts 15dp to pixels, for example 30 px on a screen with density 2.0.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /**
     * ScrollView 中的 ListView 按全部子项计算高度；offset 加在总高度上，space 加在每一项上
     */
    public static void setListViewHeight(ListView listView, int offset, int space) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Both specs are 0, which means UNSPECIFIED, so each item reports its natural height
            // whatever the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight() + space;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the sum of the item heights, plus space for each item, one divider per
        // gap, and the offset. Three 40 px items with space 2, divider 1 and offset 10 give 126 +
        // 2 + 10 = 138. The ListView must already have layout params.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0) + offset;
        listView.setLayoutParams(params);
    }
}
