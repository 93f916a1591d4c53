package com.galverix.merchant.rsbmerchant.riqi.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel 适配器接口
 */
public interface WheelViewAdapter 
{
    /**
     * 获取项目计数。
     * @return  轮项的数量
     */
    int getItemsCount();

    /**
     * 通过索引得到一个轮项。
     * @param index 项目索引
     * @param convertView 旧视图重复使用（如果可能）
     * @param parent 父视图，这个视图最终将被附加。
     * @return 车轮项目视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

 
    /**
     * 得到一个空项目视图对象
     * @param convertView 旧视图重复使用（如果可能）
     * @param parent 父视图，这个视图最终将被附加。
     * @return 空项目视图（不支持空白项时为null）
     */
    View getEmptyItem(View convertView, ViewGroup parent);

 
    /**
     * 注册一个观察者，将被称为数据由这个适配器使用的变化时发生。
     * @param observer 当数据集更改时获取通知的对象。
     */
    void registerDataSetObserver(DataSetObserver observer);

 
    /**
     * 取消已注册此适配器的观察者
     * @param observer 取消注册对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
