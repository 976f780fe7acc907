/*
 * Lists the shops a user has collected, each row with a photo, shop name, remark, distance and
 * trade text. setData replaces the whole list and refreshes it, and getView reuses rows through a
 * holder stored in the view's tag.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.StoreCollectListBean;

import java.util.ArrayList;
import java.util.List;

public class CollectShopAdapter extends BaseAdapter {
    private List<StoreCollectListBean.DataBean> data = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * The inflater is taken from the activity once; the activity is kept for the application
     * context used in image loading.
     */
    public CollectShopAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replaces rather than appends; the argument must not be null because it goes straight into
     * addAll.
     */
    public void setData(List<StoreCollectListBean.DataBean> list) {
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
        ViewHolder2 viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_find_shop_item, null);
            viewHolder = new ViewHolder2();
            viewHolder.picView = view.findViewById(R.id.iv_pic);
            viewHolder.remarkView = view.findViewById(R.id.tv_remark);
            viewHolder.shopNameView = view.findViewById(R.id.tv_shop_name);
            viewHolder.distanceView = view.findViewById(R.id.tv_distance);
            viewHolder.tradeView = view.findViewById(R.id.tv_trade);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        StoreCollectListBean.DataBean dataBean = this.data.get(position);
        // Distance and trade are set as the bean returns them; no unit or formatting is added
        // here.
        viewHolder.distanceView.setText(dataBean.getDistance());
        viewHolder.remarkView.setText(dataBean.getRemark());
        viewHolder.shopNameView.setText(dataBean.getShopname());
        viewHolder.tradeView.setText(dataBean.getTrade());
        // The photo goes through ImageLoaderUtils.displayWhenWifi with the logo mipmap, and the
        // loader is handed the application context rather than the activity.
        ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(), dataBean.getPhoto(), viewHolder.picView, R.mipmap.logo);
        return view;
    }

    class ViewHolder2 {
        ImageView picView;
        TextView remarkView;
        TextView shopNameView;
        TextView distanceView;
        TextView tradeView;
    }
}
