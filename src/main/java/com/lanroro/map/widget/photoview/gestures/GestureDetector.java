/*
 * Declares a touch-event parser that reports whether it is scaling and forwards recognized
 * gestures to a single listener set through its setter.
 */
package com.lanroro.map.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector 
{
	/**
	 * 解析Touch事件
	 */
	boolean onTouchEvent(MotionEvent event);

	/**
	 * 是否正在缩放
	 */
	boolean isScaling();

	/**
	 * 设置监听器的Listener
	 */
	void setOnGestureListener(OnGestureListener listener);
}
