/*
 * Builds one checkable container per adapter item, wraps the adapter's tag view in it, and adds
 * the container to this flow layout. Clicking a container toggles its checked state and its
 * position in the selected set, then notifies the optional click listener. Both setAdapter and the
 * adapter's change callback clear the selection and rebuild every tag. Each rebuild seeds the
 * selection from the adapter's pre-checked positions.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.lanroro.map.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选中的标签流式布局：标签由TagAdapter提供，点击标签切换选中状态（可多选）。
 * 每个标签套在一个可选中的容器里，标签View继承容器的checked/selected状态，布局里用selector即可显示选中效果
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Positions currently checked. This set is updated together with each container's checked
     * state.
     */
    private Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // setAdapter needs a non-null adapter, because it registers on the adapter before
        // changeAdapter checks for null.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * 选中标签的位置
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers that change it do not alter the selection.
        return new HashSet<Integer>(mSelectedView);
    }

    /**
     * 数据或预选列表变化：清掉当前选中，按adapter重新生成标签
     */
    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old tag views are always removed, even when there is no adapter.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        // The pre-checked set must not be null, because contains is called on it for every
        // position.
        Set<Integer> preCheckedList = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // The inner tag view takes its pressed, checked and selected state from the container,
            // so the tag's selectors follow the container.
            tagView.setDuplicateParentStateEnabled(true);
            // 标签布局里的宽高和外边距交给容器
            if (tagView.getLayoutParams() != null) {
                // The tag's own layout params move to the container. Otherwise the container wraps
                // its content with a 5 dp margin on each side, which is 10 px at density 2.
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // The inner view fills the container, whose size is set by the params above.
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);

            // Pre-checked positions are checked and recorded without going through the click
            // listener.
            if (preCheckedList.contains(i)) {
                tagViewContainer.setChecked(true);
                mSelectedView.add(i);
            }

            // Copied into a final local so the anonymous click listener can use it.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is toggled before the listener runs, so the listener sees the new
                    // state; the listener's boolean result is ignored.
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * 点击切换选中状态
     */
    private void doSelect(TagView child, int position) {
        if (child.isChecked()) {
            child.setChecked(false);
            mSelectedView.remove(position);
        } else {
            child.setChecked(true);
            mSelectedView.add(position);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * 可选中的标签容器
     */
    private static class TagView extends FrameLayout implements Checkable {
        /**
         * The state added while checked. The extra slot requested in onCreateDrawableState leaves
         * room for it.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change updates the selected state and refreshes drawables.
            if (this.isChecked != checked) {
                this.isChecked = checked;
                // 同时设置selected，标签布局的selector用state_checked或state_selected都可以
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
