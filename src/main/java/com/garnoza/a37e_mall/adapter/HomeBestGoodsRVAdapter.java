/*
 * Shows goods entries in a RecyclerView, each row with a name, a price and a thumbnail. setGoods
 * replaces the list and rebinds; null or empty input gives no rows. Each holder saves its inflated
 * padding. Binding fills the row, wires a tap to the optional OnItemClickListener with the row's
 * position, and gives only the last row its own padding.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBestGoodsRVAdapter extends RecyclerView.Adapter {

    private List<HomeBean.DataBean.BestGoodsBean> goods = new ArrayList<>();

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    /**
     * Clears first, so each call replaces the list. A null or empty argument leaves the adapter
     * empty instead of throwing.
     */
    public void setGoods(List<HomeBean.DataBean.BestGoodsBean> goods) {
        this.goods.clear();
        if (goods != null) {
            if (goods.size() != 0)
                this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        public final TextView tvName, tvPrice;
        public final ImageView ivImage;
        private final View itemView;
        /**
         * The inflated layout's padding, saved so rows that are not last can get it back after a
         * holder has shown the last row.
         */
        private final int paddingLeft, paddingTop, paddingRight, paddingBottom;

        public GoodsHolder(View view) {
            super(view);
            this.itemView = view;
            this.paddingLeft = view.getPaddingLeft();
            this.paddingTop = view.getPaddingTop();
            this.paddingRight = view.getPaddingRight();
            this.paddingBottom = view.getPaddingBottom();
            this.tvName = view.findViewById(R.id.tv);
            this.tvPrice = view.findViewById(R.id.tv_price);
            this.ivImage = view.findViewById(R.id.iv);
        }
    }

    public GoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_list1_item, parent, false);
        return new GoodsHolder(view);
    }

    public void bindViewHolder(GoodsHolder holder, final int position) {
        final HomeBean.DataBean.BestGoodsBean bean = goods.get(position);
        holder.tvPrice.setText(String.valueOf(bean.getShop_price()));
        holder.tvName.setText(String.valueOf(bean.getGoods_name()));
        ImageLoaderUtils.displayImage(bean.getGoods_thumb(), holder.ivImage);
        // listener is read when the tap happens, so setOnItemClickListener may be called after
        // binding; with none set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(position);
        });

        // The last row gets 10 times WidgetUtils.getDensity() on left and right, with no top or
        // bottom padding. At 2.0 that is 20 px, and the cast drops fractions, so 2.75 gives 27.
        // Every other row gets its saved padding back, so a reused holder does not keep the last
        // row's padding.
        if (position == goods.size() - 1) {
            int padding = (int) (WidgetUtils.getDensity() * 10);
            holder.itemView.setPadding(padding, 0, padding, 0);
        } else {
            holder.itemView.setPadding(holder.paddingLeft, holder.paddingTop,
                    holder.paddingRight, holder.paddingBottom);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped row, as captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
