package com.lanroro.map.widget.wheel;

/**
 * 滚轮变换监听器
 */
public interface OnWheelChangedListener 
{
	/**
	 * 变换方法
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
