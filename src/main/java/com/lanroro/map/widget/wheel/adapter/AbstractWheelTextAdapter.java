/*
 * Builds the views a wheel shows, one text row per item. getItem checks the index against
 * getItemsCount, then reuses or creates a row, finds the TextView in it, puts getItemText into it
 * and stores getItemTag as the view's tag. getEmptyItem builds the same kind of row with no text,
 * so padding rows at the ends match real rows. A row comes from the layout that getItemResource
 * returns, or from a TextView built in code when that is NO_RESOURCE. Observers go into a list
 * that is created when the first one registers.
 */
package com.lanroro.map.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：每项显示getItemText的文字。
 * getItemResource()返回条目布局（布局本身或其中第一个TextView显示文字），返回0时用代码生成TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * 不用布局文件，代码生成条目
     */
    public static final int NO_RESOURCE = 0;

    /**
     * Opaque mid-gray (alpha FF) and a size in scaled pixels, since setTextSize(float) takes sp;
     * both apply only to rows built in code.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Stays null until the first registerDataSetObserver call, so any code that reads it has to
     * check for null first.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 第index项的文字
     */
    public abstract CharSequence getItemText(int index);

    /**
     * 第index项附带的数据（如地区id）
     */
    public Object getItemTag(int index) {
        // With this default every row's tag is set to null.
        return null;
    }

    /**
     * 条目布局
     */
    public int getItemResource() {
        return NO_RESOURCE;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..count-1 gives null instead of a view; with 5 items, index 5 returns
        // null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused view is expected to come from createItemView, because its TextView is found by
        // searching the view tree, not by a fixed id.
        if (convertView == null) {
            convertView = createItemView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text is shown as an empty row instead of being passed to setText.
            textView.setText(text == null ? "" : text);
        }
        // The tag is set even when it is null, so a reused view never keeps the tag of the item it
        // showed before.
        convertView.setTag(getItemTag(index));
        return convertView;
    }

    /**
     * 滚轮两端补位用的空白项，高度与普通项相同
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            // Clears whatever text a reused row still shows.
            textView.setText("");
        }
        return convertView;
    }

    private View createItemView(ViewGroup parent) {
        int resource = getItemResource();
        if (resource != NO_RESOURCE) {
            // attachToRoot false lets the parent's layout params apply while leaving the view out
            // of the parent; the wheel adds it itself.
            return inflater.inflate(resource, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setTextSize(DEFAULT_TEXT_SIZE);
        // One line per row keeps every row the same height, which the empty padding rows depend
        // on.
        textView.setLines(1);
        // Turns 8 dp into pixels; at density 2.0 this gives 16 px above and below the text.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setBackgroundColor(Color.TRANSPARENT);
        return textView;
    }

    /**
     * 条目布局本身是TextView就用它，否则找其中第一个TextView
     */
    private TextView getTextView(View view) {
        // Depth-first search in child order, so a nested TextView in the first child wins over a
        // direct TextView in a later child. A layout with no TextView gives null, and its rows are
        // then never filled with text.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = getTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            // Removes the first equal entry; an observer that was never registered leaves the list
            // unchanged.
            datasetObservers.remove(observer);
        }
    }
}
