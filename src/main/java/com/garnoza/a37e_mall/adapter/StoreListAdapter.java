/*
 * Lists shops with picture, remark, name, trade and distance. Tapping the distance opens
 * MapActivity with that shop's location and details. setShops replaces the list and addShops
 * appends to it; both notify the list view. getView reuses recycled rows through a tagged holder
 * and gives the last row 80dp of bottom padding. Every other row gets back the padding its layout
 * was inflated with.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.MapActivity;
import com.garnoza.a37e_mall.bean.StoreListBean;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseAdapter {
    private List<StoreListBean.DataBean> shops = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;

    public StoreListAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * A null argument just clears the list, so the view shows no rows.
     */
    public void setShops(List<StoreListBean.DataBean> data) {
        shops.clear();
        if (data != null) {
            this.shops.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after existing shops, for example a further page. A null argument changes nothing
     * but still triggers a redraw.
     */
    public void addShops(List<StoreListBean.DataBean> data) {
        if (data != null) {
            this.shops.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it appear only after
     * notifyDataSetChanged is called.
     */
    public List<StoreListBean.DataBean> getShops() {
        return shops;
    }

    @Override
    public int getCount() {
        return shops.size();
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
        ShopItemHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_find_shop_item, null);
            holder = new ShopItemHolder();
            holder.pic = view.findViewById(R.id.iv_pic);
            holder.remark = view.findViewById(R.id.tv_remark);
            holder.shopName = view.findViewById(R.id.tv_shop_name);
            holder.distance = view.findViewById(R.id.tv_distance);
            holder.trade = view.findViewById(R.id.tv_trade);
            // Saves the layout's original bottom padding before the last-row rule can change it,
            // so rows can be reset later.
            holder.paddingBottom = view.getPaddingBottom();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ShopItemHolder) convertView.getTag();
        }

        StoreListBean.DataBean bean = shops.get(position);
        String distance = bean.getDistance();
        // An empty value sets blank text so the row shows nothing for that field.
        if (!TextUtils.isEmpty(distance)) {
            holder.distance.setText(distance);
        } else {
            holder.distance.setText("");
        }
        // A new listener is set on every bind, capturing this position's bean. A recycled row
        // therefore opens the map for the shop it now shows.
        holder.distance.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MapActivity.class);
            // Latitude and longitude are passed as Double extras under "lat" and "lon", alongside
            // the address, name, image, trade and distance.
            intent.putExtra("lat", Double.valueOf(bean.getLatitude()));
            intent.putExtra("lon", Double.valueOf(bean.getOngitude()));
            intent.putExtra("type", "导航");
            intent.putExtra("description", bean.getAddress());
            intent.putExtra("shopname", bean.getShopname());
            intent.putExtra("thumb", bean.getImages());
            intent.putExtra("trade", bean.getTrade());
            intent.putExtra("distance", bean.getDistance());
            activity.startActivity(intent);
        });

        String remark = bean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            holder.remark.setText(remark);
        } else {
            holder.remark.setText("");
        }
        String shopName = bean.getShopname();
        if (!TextUtils.isEmpty(shopName)) {
            holder.shopName.setText(shopName);
        } else {
            holder.shopName.setText("");
        }
        String trade = bean.getTrade();
        if (!TextUtils.isEmpty(trade)) {
            holder.trade.setText(trade);
        } else {
            holder.trade.setText("");
        }
        // Recycled rows load the image through the call that takes logo_bg_shop as a placeholder.
        // Newly inflated rows use the plain call.
        if (convertView != null) {
            ImageLoaderUtils.displayImageWithPlaceholder(bean.getImages(), holder.pic, R.drawable.logo_bg_shop);
        } else {
            ImageLoaderUtils.displayImage(bean.getImages(), holder.pic);
        }

        // The last row gets 80dp of bottom padding; with density 3.0 that is 240 px. All other
        // rows get the saved value, so a recycled view that was once last loses the extra space.
        if (position == shops.size() - 1) {
            float density = WidgetUtils.getDensity(activity);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) (80 * density));
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), holder.paddingBottom);
        }
        return view;
    }

    class ShopItemHolder {
        ImageView pic;
        TextView remark;
        TextView shopName;
        TextView distance;
        TextView trade;
        int paddingBottom;
    }
}
