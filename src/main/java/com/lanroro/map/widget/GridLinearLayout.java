/*
 * Builds a vertical stack of horizontal rows and fills each row with up to columns cells from the
 * adapter. Setting the adapter, the column count or the special flag only stores the value.
 * bindLinearLayout() removes everything and recreates every cell, so it must run again after any
 * of these changes. Cell positions are recovered as row × columns + column, so the stored columns
 * must match the value used at the last bind.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用LinearLayout拼出的网格：按columns列把adapter的每一项排成若干行，整体随内容展开，
 * 适合放在ScrollView或列表条目里。设置adapter、列数后调用bindLinearLayout()生成
 */
public class GridLinearLayout extends LinearLayout {

    private ListAdapter adapter;
    private int columns = 1;
    /**
     * false：最后一行不满时用空位补齐，各格宽度与上面的行一致；
     * true：最后一行不满时这几格平分整行宽度
     */
    private boolean special = false;
    private OnCellClickListener onCellClickListener;

    public GridLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setColumns(int columns) {
        // Values below 1 become 1, so the row calculation never divides by zero.
        this.columns = Math.max(columns, 1);
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    /**
     * 格子点击，position为格子在adapter中的位置
     */
    public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
        this.onCellClickListener = onCellClickListener;
        // 已经生成的格子也要能响应点击
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View cell = row.getChildAt(j);
                // Placeholder cells fall at positions at or beyond count, so they get no click
                // handler.
                int position = i * columns + j;
                if (adapter != null && position < adapter.getCount()) {
                    setCellClick(cell, position);
                }
            }
        }
    }

    /**
     * 按当前的adapter和列数重新生成全部格子
     */
    public void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. With special false,
        // the last row holds one cell and two weighted placeholders, so the cell takes a third of
        // the width. With special true, the single cell fills the row alone.
        int rows = (count + columns - 1) / columns;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            for (int c = 0; c < columns; c++) {
                int position = r * columns + c;
                if (position < count) {
                    // No view is recycled; each bind asks the adapter for fresh views.
                    View cell = adapter.getView(position, null, row);
                    row.addView(cell, cellParams(cell));
                    if (onCellClickListener != null) {
                        setCellClick(cell, position);
                    }
                } else if (!special) {
                    row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }
        }
    }

    /**
     * 每格等宽；保留条目布局里的高度和外边距
     */
    private LayoutParams cellParams(View cell) {
        // A width of 0 with weight 1 splits the row equally among the cells in it.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        ViewGroup.LayoutParams old = cell.getLayoutParams();
        if (old != null) {
            lp.height = old.height;
        }
        if (old instanceof MarginLayoutParams) {
            MarginLayoutParams margin = (MarginLayoutParams) old;
            lp.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
        }
        return lp;
    }

    private void setCellClick(View cell, final int position) {
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so clearing it later turns clicks into
                // no-ops.
                if (onCellClickListener != null) {
                    onCellClickListener.onCellClick(position);
                }
            }
        });
    }

    public interface OnCellClickListener {
        void onCellClick(int position);
    }
}
