package com.lanroro.map.widget.wheel;

/**
 * 滚轮单击监听器
 */
public interface OnWheelClickedListener 
{
	/**
	 * 单击方法
	 * 
	 * @param wheel 点击的滚轮
	 * @param itemIndex 索引项
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
