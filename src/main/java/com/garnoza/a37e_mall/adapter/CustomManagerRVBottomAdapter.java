/*
 * Binds CustomManagerBean list entries into store rows, inflating the same row layout as
 * AreaManagerRVBottomAdapter. setItems swaps in a full new list. Each holder records its three
 * status images' inflated drawables and visibility, and onBindViewHolder calls resetStatus before
 * applying the row's status, so a recycled holder starts from the layout state. A tap opens
 * StoreInfoActivity with the row's store id and status.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.StoreInfoActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.CustomManagerBean;

import java.util.ArrayList;
import java.util.List;

public class CustomManagerRVBottomAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the rows. Only setItems changes it, and getItemCount reads its
     * size.
     */
    private List<CustomManagerBean.DataBean.ListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public CustomManagerRVBottomAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    /**
     * Replaces rather than appends, then rebinds every visible row. An empty list gives no rows,
     * and a null list makes addAll throw NullPointerException.
     */
    public void setItems(List<CustomManagerBean.DataBean.ListBean> items) {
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
        // Final so the click listener set below captures this entry. Rebinding a reused holder
        // replaces the listener with one for the new row.
        final CustomManagerBean.DataBean.ListBean item = items.get(position);
        ((ItemHolder)holder).tvShopName.setText(item.getShopname());
        ((ItemHolder)holder).tvDate.setText(item.getCreate_time());
        ((ItemHolder)holder).tvType.setText(item.getTrade());
        ((ItemHolder) holder).tvTrueName.setText(item.getTruename());
        ((ItemHolder)holder).tvUser.setText(UserSession.getInstance(activity.getApplicationContext()).getTruename());
        // Status 1, 2 and 6 show one, two and three images. Status 3, 4 and 5 also set the last
        // image shown to areamanager_weitongguo. Other values leave the images as laid out.
        ((ItemHolder)holder).resetStatus();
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
        // Runs on each bind so a reused holder's ivPhoto is handed the current row's photo url.
        ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(), item.getPhoto(), ((ItemHolder)holder).ivPhoto, R.mipmap.logo);

        ((ItemHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StoreInfoActivity.class);
                // Values come from the entry captured at bind time, so the activity receives the
                // tapped row's store and status.
                intent.putExtra("storeId", item.getStore_id());
                intent.putExtra("status", item.getStatus());
                // Always sends MANAGER_CUSTOM as "manager", which sets these rows apart from
                // AreaManagerRVBottomAdapter rows.
                intent.putExtra("manager", StoreInfoActivity.MANAGER_CUSTOM);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvShopName, tvDate, tvType, tvUser, tvTrueName;
        public ImageView ivStatus1, ivStatus2, ivStatus3;
        /**
         * Index 0 to 2 line up with ivStatus1 to ivStatus3, as do normalVisibility's entries;
         * resetStatus relies on that order.
         */
        private Drawable[] normalStatus;
        private int[] normalVisibility;
        public ImageView ivPhoto;
        public View itemView;
        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvType = itemView.findViewById(R.id.tv_type);
            tvUser = itemView.findViewById(R.id.tv_1);
            tvTrueName = itemView.findViewById(R.id.tv_2);
            ivStatus1 = itemView.findViewById(R.id.iv_1);
            ivStatus2 = itemView.findViewById(R.id.iv_2);
            ivStatus3 = itemView.findViewById(R.id.iv_3);
            ivPhoto = itemView.findViewById(R.id.iv);
            // Taken in the constructor before any bind, so the arrays hold the inflated layout's
            // state rather than a state set by some status.
            normalStatus = new Drawable[]{ivStatus1.getDrawable(), ivStatus2.getDrawable(), ivStatus3.getDrawable()};
            normalVisibility = new int[]{ivStatus1.getVisibility(), ivStatus2.getVisibility(), ivStatus3.getVisibility()};
        }

        /**
         * Walks the three images in array order, putting back each one's layout drawable and
         * visibility. Without it, a holder reused from a status 4 row (two images, the second set
         * to areamanager_weitongguo) would still show that second image when bound to a status 1
         * row.
         */
        private void resetStatus() {
            ImageView[] views = {ivStatus1, ivStatus2, ivStatus3};
            for (int i = 0; i < views.length; i++) {
                views[i].setImageDrawable(normalStatus[i]);
                views[i].setVisibility(normalVisibility[i]);
            }
        }
    }
}
