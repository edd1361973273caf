package com.jalritix.common.widgets.WheelView;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	int getMaximumLength();
	
	/**
	 * 获取总item数
	 */
	int getItemsCount();
	
	/**
	 * 获取 当前item 的内容
	 *
	 * @param index item的索引
	 */
    String getItem(int index);
}
