package com.lanroro.map.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 抽象滚轮适配器
 */
public interface WheelViewAdapter 
{
	/**
	 * 得到空项
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 得到项
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 得到项目数
	 */
	int getItemsCount();

	/**
	 * 注册一个监听器适配器的更改
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销一个监听器适配器的更改
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
