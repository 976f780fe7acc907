/*
 * Shows store rows in a RecyclerView, filling each row from an AreaManagerBean list entry plus the
 * truename held by UserSession. setItems swaps in a whole new list and redraws. Each row's holder
 * records how its three status images were first laid out, so binding can put them back before
 * applying the row's status. Tapping a row opens StoreInfoActivity for that row's store.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.StoreInfoActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.AreaManagerBean;

import java.util.ArrayList;
import java.util.List;

public class AreaManagerRVBottomAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list, refilled by setItems, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<AreaManagerBean.DataBean.ListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used as the application context for UserSession and the image loader, and to start
     * StoreInfoActivity on a tap.
     */
    private Activity activity;

    public AreaManagerRVBottomAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending. An empty list
     * leaves no rows, and a null list makes addAll throw NullPointerException.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List<AreaManagerBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.layout_areamanager_bottomrv_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below captures this row's entry. Each bind sets a fresh
        // listener, so a reused holder opens the store of the row it now shows.
        final AreaManagerBean.DataBean.ListBean item = items.get(position);
        ((ItemHolder)holder).tvShopName.setText(item.getTrade());
        ((ItemHolder)holder).tvDate.setText(item.getCreate_time());
        ((ItemHolder)holder).tvType.setText(item.getTrade());
        // A null or empty truename clears tvTrueName.
        if(!TextUtils.isEmpty(item.getTruename()))
            ((ItemHolder) holder).tvTrueName.setText(item.getTruename());
        else
            ((ItemHolder) holder).tvTrueName.setText("");
        ((ItemHolder)holder).tvUser.setText(UserSession.getInstance(activity.getApplicationContext()).getTruename());
        // Status 1, 2 and 6 show one, two and three images. Status 3, 4 and 5 show one, two and
        // three images, and set the last one shown to areamanager_weitongguo. Any other value
        // leaves all three as the layout first set them.
        ((ItemHolder)holder).ivStatus1.setImageDrawable(((ItemHolder)holder).defStatus1);
        ((ItemHolder)holder).ivStatus2.setImageDrawable(((ItemHolder)holder).defStatus2);
        ((ItemHolder)holder).ivStatus3.setImageDrawable(((ItemHolder)holder).defStatus3);
        ((ItemHolder)holder).ivStatus1.setVisibility(((ItemHolder)holder).defVisibility1);
        ((ItemHolder)holder).ivStatus2.setVisibility(((ItemHolder)holder).defVisibility2);
        ((ItemHolder)holder).ivStatus3.setVisibility(((ItemHolder)holder).defVisibility3);
        switch (item.getStatus()) {
            case 1:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus2.setVisibility(View.VISIBLE);
                break;
            case 3:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus1.setImageResource(R.drawable.areamanager_weitongguo);
                break;
            case 4:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus2.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus2.setImageResource(R.drawable.areamanager_weitongguo);
                break;
            case 5:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus2.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus3.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus3.setImageResource(R.drawable.areamanager_weitongguo);
                break;
            case 6:
                ((ItemHolder)holder).ivStatus1.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus2.setVisibility(View.VISIBLE);
                ((ItemHolder)holder).ivStatus3.setVisibility(View.VISIBLE);
                break;
        }
        // Called on every bind, so a reused holder's ivPhoto is handed the current row's photo url
        // rather than being left alone.
        ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(), item.getPhoto(), ((ItemHolder)holder).ivPhoto, R.mipmap.logo);

        ((ItemHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StoreInfoActivity.class);
                // storeId and status come from the entry captured when the row was bound, so
                // StoreInfoActivity gets the tapped row's values.
                intent.putExtra("storeId", item.getStore_id());
                intent.putExtra("status", item.getStatus());
                // This adapter always sends MANAGER_AREA as "manager".
                // CustomManagerRVBottomAdapter sends MANAGER_CUSTOM instead.
                intent.putExtra("manager", StoreInfoActivity.MANAGER_AREA);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once per inflated layout, so binds reuse the same references.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvShopName, tvDate, tvType, tvTrueName, tvUser;
        public ImageView ivStatus1, ivStatus2, ivStatus3;
        public Drawable defStatus1, defStatus2, defStatus3;
        public int defVisibility1, defVisibility2, defVisibility3;
        public ImageView ivPhoto;
        public View itemView;
        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvDate = itemView.findViewById(R.id.tv_date);
            tvType = itemView.findViewById(R.id.tv_type);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvTrueName = itemView.findViewById(R.id.tv_1);
            tvUser = itemView.findViewById(R.id.tv_2);
            ivStatus1 = itemView.findViewById(R.id.iv_1);
            ivStatus2 = itemView.findViewById(R.id.iv_2);
            ivStatus3 = itemView.findViewById(R.id.iv_3);
            // Read in the constructor before any bind changes them, so these hold the layout's own
            // drawables and visibility. onBindViewHolder restores them before the status switch.
            // Without that, a holder reused from a status 5 row would keep ivStatus2 and ivStatus3
            // visible, plus the areamanager_weitongguo image, when bound to a status 1 row.
            defStatus1 = ivStatus1.getDrawable();
            defStatus2 = ivStatus2.getDrawable();
            defStatus3 = ivStatus3.getDrawable();
            defVisibility1 = ivStatus1.getVisibility();
            defVisibility2 = ivStatus2.getVisibility();
            defVisibility3 = ivStatus3.getVisibility();
            ivPhoto = itemView.findViewById(R.id.iv);
        }
    }
}
