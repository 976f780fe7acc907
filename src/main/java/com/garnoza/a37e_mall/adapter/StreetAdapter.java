/*
 * Lists street names as one text row per entry, with setData replacing the whole list and
 * refreshing the view.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.StreetInfoBean;

import java.util.ArrayList;
import java.util.List;

public class StreetAdapter extends BaseAdapter {
    private List<StreetInfoBean.DataBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public StreetAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * The argument must not be null, since it goes straight into addAll.
     */
    public void setData(List<StreetInfoBean.DataBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view ==null) {
            view = inflater.inflate(R.layout.layout_street_list_item, null);
        }
        // The layout's root must itself be a TextView, since the row view is cast to one; the
        // recycled view is reused directly with no holder.
        TextView tv = (TextView)view;
        tv.setText(data.get(position).getName());
        return view;
    }
}
