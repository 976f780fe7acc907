/*
 * Stand-in for com.zhy.adapter.recyclerview.base.ItemViewDelegate (hongyang baseAdapter 3.x, not
 * served here): one item type of a MultiItemTypeAdapter.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
