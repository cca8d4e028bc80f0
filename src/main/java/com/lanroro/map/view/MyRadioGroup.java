/*
 * Keeps at most one RadioButton checked among all RadioButtons found anywhere under the views
 * added to this layout. Each of those buttons gets the shared mChildListener. A user check goes
 * into check(), which unchecks the old button and checks the new one while a guard flag silences
 * mChildListener. It then records the id and notifies the group listener. mCheckedId holds the
 * current selection.
 */
package com.lanroro.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的 RadioGroup：管理其下任意层级的 RadioButton，同一时间只有一个被选中
 */
public class MyRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * This is true only around programmatic setChecked calls, so the group's own changes do not
     * re-enter check().
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                check(buttonView.getId());
            } else if (buttonView.getId() == mCheckedId) {
                // Unchecking the current button in code clears the selection. Unchecking any other
                // button changes nothing.
                setCheckedId(View.NO_ID);
            }
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only views that arrive through addView are scanned, and this includes children inflated
        // from XML. A RadioButton inserted later into a nested container is not attached.
        attachButtons(child);
    }

    /**
     * 给新加入的 RadioButton（含嵌套的）设置监听，记录已选中的那个
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // findButton and check locate buttons by id, so a button without one is given a
                // generated id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                // A button already checked in XML becomes the selection. If several are checked,
                // the last one scanned wins.
                check(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private RadioButton findButton(View view, int id) {
        if (view instanceof RadioButton && view.getId() == id) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton found = findButton(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setButtonChecked(int id, boolean checked) {
        if (id == View.NO_ID) {
            return;
        }
        RadioButton button = findButton(this, id);
        if (button != null) {
            mProtectFromCheckedChange = true;
            button.setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    /**
     * 选中指定id的 RadioButton，其他的取消选中
     */
    public void check(int id) {
        // Checking the current id again does nothing and fires no callback. check(View.NO_ID)
        // always clears the selection and notifies.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        // For example, with A checked and the user tapping B, A is unchecked here under the guard.
        // B is then set to checked, which changes nothing because it already is, and the id
        // becomes B.
        if (mCheckedId != View.NO_ID) {
            setButtonChecked(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            setButtonChecked(id, true);
        }
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
