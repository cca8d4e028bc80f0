/*
 * Works as the header view of a pull-to-refresh frame and also receives that frame's UI callbacks.
 * It switches a progress bar and a hint text as the frame moves through reset, prepare, refresh
 * begin and refresh complete. An optional HideTitleBarListener is told to hide the title bar when
 * a pull starts and to show it again on reset. Position changes only alter the hint text, and only
 * while the finger is still down in the prepare state.
 */
package com.lanroro.map.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部：既是PtrFrameLayout的头部View，也是它的PtrUIHandler，按下拉进度切换提示文字。
 * 首页用HideTitleBarListener在下拉时隐藏标题栏，回到顶部后再显示
 */
public class MyPtrHeader extends FrameLayout implements PtrUIHandler {

    private ProgressBar progressBar;
    private TextView textView;
    private HideTitleBarListener hideTitleBarListener;

    public MyPtrHeader(Context context) {
        super(context);
        // Inflates into this FrameLayout itself, so the two child views looked up below exist only
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.view_my_ptr_header, this);
        progressBar = findViewById(R.id.my_ptr_header_progress);
        textView = findViewById(R.id.my_ptr_header_text);
    }

    public void setHideTitleBarListener(HideTitleBarListener hideTitleBarListener) {
        this.hideTitleBarListener = hideTitleBarListener;
    }

    /**
     * 头部回到初始位置
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.my_ptr_header_pull_down);
        // The listener is optional; when none is set, reset only updates the progress bar and the
        // text.
        if (hideTitleBarListener != null) {
            hideTitleBarListener.showTitleBar();
        }
    }

    /**
     * 开始下拉
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.my_ptr_header_pull_down);
        if (hideTitleBarListener != null) {
            hideTitleBarListener.hdeTitleBar();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The progress bar is visible only between refresh begin and complete; reset, prepare and
        // complete all hide it.
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.my_ptr_header_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.my_ptr_header_complete);
    }

    /**
     * 下拉过程中，越过刷新线提示“松开刷新”，退回线内提示“下拉刷新”
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The hint flips only while the user is still dragging in the prepare state. After
        // release, the refresh-begin and complete callbacks set the text.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = ptrIndicator.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // The text changes only on the move that crosses the line, compared with the previous
        // position. With offsetToRefresh 100, going from 95 to 105 shows "release" and going from
        // 105 to 95 shows "pull down". Moves that stay on one side leave the text alone.
        if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            textView.setText(R.string.my_ptr_header_release);
        } else if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            textView.setText(R.string.my_ptr_header_pull_down);
        }
    }

    /**
     * 下拉刷新时隐藏/显示标题栏
     */
    public interface HideTitleBarListener {
        void showTitleBar();

        void hdeTitleBar();
    }
}
