/*
 * Shows goods entries in a RecyclerView, each row with a name and a thumbnail. setGoods replaces
 * the list and rebinds; null or empty input gives no rows. Each holder saves its inflated padding.
 * Binding fills the row, forwards a tap to the optional OnItemClickListener with the row's
 * position, and pads the last row differently from the rest.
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

public class HomeSpecialGoodsRVAdapter extends RecyclerView.Adapter{

    private List<HomeBean.DataBean.PromoteGoodsBean> promoteGoods = new ArrayList<>();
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
     * Clears before copying, so each call replaces the list. A null or empty argument leaves the
     * adapter empty.
     */
    public void setGoods(List<HomeBean.DataBean.PromoteGoodsBean> promoteGoods) {
        this.promoteGoods.clear();
        if (promoteGoods != null) {
            if (promoteGoods.size() != 0)
                this.promoteGoods.addAll(promoteGoods);
        }
        notifyDataSetChanged();
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;
        public final ImageView ivImage;
        private final View itemView;
        /**
         * Padding read right after inflation, before any bind changes it, so it stays the layout's
         * own values.
         */
        private final int padLeft, padTop, padRight, padBottom;

        public GoodsHolder(View view) {
            super(view);
            this.itemView = view;
            this.padLeft = view.getPaddingLeft();
            this.padTop = view.getPaddingTop();
            this.padRight = view.getPaddingRight();
            this.padBottom = view.getPaddingBottom();
            this.tvName = view.findViewById(R.id.tv);
            this.ivImage = view.findViewById(R.id.iv);
        }
    }

    public GoodsHolder createGoodsHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_specialitem, parent, false);
        return new GoodsHolder(view);
    }

    public void bindViewHolder(GoodsHolder holder, final int position) {
        final HomeBean.DataBean.PromoteGoodsBean bean = promoteGoods.get(position);
        holder.tvName.setText(bean.getGoods_name());
        ImageLoaderUtils.displayImage(bean.getGoods_thumb(), holder.ivImage);
        // listener is checked when the tap happens, so it may be set after binding; with none set,
        // a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

        // The last row gets 10 times WidgetUtils.getDensity() on left, top and right and no bottom
        // padding. At 3.0 that is 30 px on three sides, and the int cast truncates fractions.
        // Other rows restore the saved padding so a recycled holder sheds it.
        if (position == promoteGoods.size() - 1) {
            int padding = (int) (WidgetUtils.getDensity() * 10);
            holder.itemView.setPadding(padding, padding, padding, 0);
        } else {
            holder.itemView.setPadding(holder.padLeft, holder.padTop, holder.padRight, holder.padBottom);
        }
    }

    @Override
    public int getItemCount() {
        return promoteGoods.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the position captured when the tapped row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
