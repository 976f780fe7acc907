/*
 * Shows text labels where one is marked selected. bindViewHolder sets each label's selected state
 * by comparing its position with selectedPosition. A tap stores the tapped position and rebinds
 * every row, so the old label loses selection and the new one gains it.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;

import java.util.List;

public class GoodsDetailsRVAdapter extends RecyclerView.Adapter{


    private List<String> items;
    /**
     * Starts at 0, the int field default, so the first label is selected until a tap changes it.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TextHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }

    class TextHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextHolder(View view) {
            super(view);
            this.label = (TextView) view;
        }
    }
    public TextHolder createTextHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textview_goodstype, parent, false);
        return new TextHolder(view);
    }

    public void bindViewHolder(TextHolder holder, final int position) {
        holder.label.setSelected(position == selectedPosition);

        holder.label.setText(items.get(position));
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time. notifyDataSetChanged redraws all
                // rows rather than only the two whose state changed.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
