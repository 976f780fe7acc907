/*
 * Stand-in for kale.adapter.CommonAdapter (tianzhijiexian CommonAdapter 1.2.x, not served here):
 * a ListView adapter that makes one AdapterItem per row view and hands it each item to show.
 */
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> mDataList;
    private final int mViewTypeCount;

    public CommonAdapter(List<T> data, int viewTypeCount) {
        mDataList = data;
        mViewTypeCount = viewTypeCount;
    }

    public void setData(List<T> data) {
        mDataList = data;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    /** The type handed to createItem; one type unless a subclass says otherwise. */
    public Object getItemType(T t) {
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem<T> item;
        if (convertView == null) {
            item = createItem(getItemType(getItem(position)));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(item);
            item.bindViews(convertView);
            item.setViews();
        } else {
            item = (AdapterItem<T>) convertView.getTag();
        }
        item.handleData(getItem(position), position);
        return convertView;
    }

    public abstract AdapterItem<T> createItem(Object type);
}
