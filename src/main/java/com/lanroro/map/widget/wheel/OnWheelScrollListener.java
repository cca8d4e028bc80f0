/*
 * Notifies a listener when a WheelView starts and when it finishes scrolling, passing that wheel.
 */
package com.lanroro.map.widget.wheel;

/**
 * 滚轮滑动监听器
 */
public interface OnWheelScrollListener 
{
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
