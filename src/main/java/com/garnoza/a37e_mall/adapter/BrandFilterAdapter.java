/*
 * List adapter over its own copy of BrandListBean.DataBean items, with each row a text view
 * showing the item's name. setData replaces the contents and refreshes the list, and positions
 * double as item ids.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.BrandListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the drop-down filter of the category goods list: brands, or the sales and price orders,
 * all given as BrandListBean.DataBean names.
 */
public class BrandFilterAdapter extends BaseAdapter {
    private List<BrandListBean.DataBean> data = new ArrayList<>();
    private LayoutInflater inflater;

    public BrandFilterAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list
     * don't show until setData runs again.
     */
    public void setData(List<BrandListBean.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text is reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_brand_filter_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv)).setText(data.get(position).getName());
        return convertView;
    }
}
