/*
 * Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyang FlowLayout, not served here): the tags
 * of a TagFlowLayout and the positions chosen at first.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private Runnable onDataChanged;

    /**
     * The library also offers a constructor taking a T[] array; this stub takes only a List and
     * keeps the reference it is given.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void setOnDataChangedListener(Runnable listener) {
        onDataChanged = listener;
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
