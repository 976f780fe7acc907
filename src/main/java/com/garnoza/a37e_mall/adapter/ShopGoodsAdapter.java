/*
 * Grid adapter over its own list of GoodsListBean.DataBean, with each cell showing the goods
 * thumbnail, name and price. setData replaces the contents, and getData exposes the live list.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods grid of a shop page: picture, name and price of each goods item; empty until setData.
 */
public class ShopGoodsAdapter extends BaseAdapter {
    private List<GoodsListBean.DataBean> data = new ArrayList<>();

    /**
     * Copies the items in; null just empties the grid.
     */
    public void setData(List<GoodsListBean.DataBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller that changes it must call notifyDataSetChanged
     * to redraw.
     */
    public List<GoodsListBean.DataBean> getData() {
        return data;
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
        if (convertView == null) {
            // Inflated from the parent's context because the adapter holds no inflater.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_list1_item, parent, false);
        }
        // The price shows as ¥ followed by shop_price as given, so a shop_price of 12.50 shows as
        // ¥12.50.
        GoodsListBean.DataBean goods = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv)).setText(goods.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + goods.getShop_price());
        ImageLoaderUtils.displayImageWithPlaceholder(goods.getGoods_thumb(),
                (ImageView) convertView.findViewById(R.id.iv), R.drawable.logo_bg);
        return convertView;
    }
}
