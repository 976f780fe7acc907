/*
 * Fills a fixed grid of ten home-screen shortcuts, each an icon with a title. Entries come from
 * two arrays that are matched by position. getView reuses a recycled view and its tagged holder
 * when it gets one, and inflates layout_home_features only when it doesn't.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

public class HomeFeaturesAdapter extends BaseAdapter {
    /**
     * titles and icons are parallel arrays: index i of each describes the same cell. Both must
     * keep the same order and length.
     */
    private String[] titles = new String[]{
            "通宝",
            "余额",
            "购物车",
            "订单",
            "分类",
            "扫一扫",
            "我的好友",
            "好友邀请",
            "我的消息",
            "客服中心"
    };
    private int[] icons = new int[]{
            R.drawable.home_features,
            R.drawable.home_balance,
            R.drawable.home_cart,
            R.drawable.home_order,
            R.drawable.home_fenlei,
            R.drawable.home_qr,
            R.drawable.home_freinds,
            R.drawable.home_invite,
            R.drawable.home_news,
            R.drawable.home_service
    };
    private LayoutInflater inflater;

    public HomeFeaturesAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // Hard-coded to the ten array entries. Adding or removing a shortcut means changing both
        // arrays and this count, or getView indexes past an array's end.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FeatureItemHolder holder;
        // A view is inflated and its holder created only when none is recycled. The holder is
        // stored as the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_home_features, null);
            holder = new FeatureItemHolder();
            holder.title = view.findViewById(R.id.tv);
            holder.icon = view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FeatureItemHolder) convertView.getTag();
        }
        holder.title.setText(titles[position]);
        holder.icon.setImageResource(icons[position]);
        return view;
    }

    class FeatureItemHolder {
        TextView title;
        ImageView icon;
    }
}
