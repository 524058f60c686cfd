package com.tordevan.android.jiemi.ui.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 滚轮的适配器
 */
public interface WheelViewAdapter {

    /**
     * 获取设置多少行
     * @return 设置的行数
     */
    int getItemsCount();

    /**
     * 根据索引获取相应的item
     * @param index 索引值
     * @param convertView 滚轮Item需要加载的item界面
     * @param parent The parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取到空的Item
     * @param convertView  滚轮Item需要加载的item界面（可空）
     * @param parent The parent that this view will eventually be attached to
     * @return the empty wheel item View or <code>null</code>
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据适配器的滚轮数据修改的Observer
     * @param observer the observer to add
     * @see android.database.DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据适配器的滚轮的数据修改的Observer
     * @param observer the observer to remove
     * @see android.database.DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
