/*
 * Exposes a wheel's items by count, by position, and by reverse lookup.
 */
package com.renvalia.publics.pickTime.adapter;

/**
 * 描述： 滚轮数据的适配器
 */

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
