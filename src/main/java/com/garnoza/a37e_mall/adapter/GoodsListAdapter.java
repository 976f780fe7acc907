/*
 * Shows goods as rows of thumbnail, name and price, backed by one list that setData replaces and
 * addData extends. Both accept null without throwing and always refresh the list; getData returns
 * the backing list itself so a caller can map a clicked position to its goods entry.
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

public class GoodsListAdapter extends BaseAdapter {
    private List<GoodsListBean.DataBean> data = new ArrayList<>();
    private LayoutInflater inflater;

    public GoodsListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * A null argument leaves the list empty, and the refresh still runs so stale rows disappear.
     */
    public void setData(List<GoodsListBean.DataBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after existing rows; a null argument changes nothing but still triggers a refresh.
     */
    public void addData(List<GoodsListBean.DataBean> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<GoodsListBean.DataBean> getData() {
        return this.data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_categorydetails_listitem, null);
            viewHolder = new ViewHolder2();
            viewHolder.picView = convertView.findViewById(R.id.iv);
            viewHolder.nameView = convertView.findViewById(R.id.tv_goods_name);
            viewHolder.priceView = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        // Rows are recycled, so every field and the image are set on each bind; otherwise a reused
        // row would keep the previous goods.
        GoodsListBean.DataBean itemBean = data.get(position);
        viewHolder.nameView.setText(itemBean.getGoods_name());
        // Shows shop_price after a yuan sign; the string is used as is, with no rounding.
        viewHolder.priceView.setText("¥" + itemBean.getShop_price());
        ImageLoaderUtils.displayImageWithPlaceholder(itemBean.getGoods_thumb(), viewHolder.picView, R.drawable.logo_bg);
        return convertView;
    }

    class ViewHolder2 {
        ImageView picView;
        TextView nameView;
        TextView priceView;
    }
}
