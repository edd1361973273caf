package com.jalritix.common.widgets.WheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个滚轮用的数据适配器
 */
public interface WheelViewAdapter {

    /**
     * 获取总item数
     */
    int getItemsCount();


    /**
     * 获取当前item的view
     * @param position
     *            item的索引
     * @param convertView
     *            view 就是 view对象
     * @param parent
     *            默认都是 null
     * @return item 的 view
     */

    View getItem(int position, View convertView, ViewGroup parent);

    /**
     * 没有view的 Item 情况
     * @param convertView
     * @param parent null
     * @return item 的 view （如果返回null 代表没有）
     */

    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册观察者 去实时反馈数据的改变
     * @param observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册观察者 去实时反馈数据的改变
     * @param observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
