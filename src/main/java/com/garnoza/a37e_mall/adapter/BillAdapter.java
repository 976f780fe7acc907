/*
 * Shows currency bill entries in a list, one row each with remark, creation time, order number and
 * amount. setData replaces the rows and addData appends more after the existing ones, both
 * refreshing the list, and getView reuses rows through a holder in the view tag that caches the
 * four text views.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.CurrencyBillBean;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {
    private List<CurrencyBillBean.DataBean.ListBean> data = new ArrayList<>();
    private LayoutInflater inflater;

    public BillAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * The argument must not be null, since it goes straight into addAll; addData, by contrast,
     * skips a null list.
     */
    public void setData(List<CurrencyBillBean.DataBean.ListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Keeps existing rows and adds the new ones after them, so 20 rows plus 10 more shows 30 in
     * load order.
     */
    public void addData(List<CurrencyBillBean.DataBean.ListBean> data) {
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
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
            // The holder is built only when a new row is inflated; a recycled row brings its
            // holder back through getTag.
            convertView = inflater.inflate(R.layout.layout_bill_tb, null);
            viewHolder = new ViewHolder2();
            viewHolder.remarkView = convertView.findViewById(R.id.tv_remark);
            viewHolder.orderIdView = convertView.findViewById(R.id.tv_order_id);
            viewHolder.timeView = convertView.findViewById(R.id.tv_create_time);
            viewHolder.amountView = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        String remark;
        String create_time;
        String order_id;
        String amount;
        CurrencyBillBean.DataBean.ListBean itemBean = data.get(position);
        remark = itemBean.getRemark();
        create_time = itemBean.getCreate_time();
        order_id = itemBean.getOrder_id();
        amount = itemBean.getAmount();
        viewHolder.remarkView.setText(remark);
        viewHolder.timeView.setText(create_time);
        // The order number gets a label meaning transaction number; the other fields are shown
        // exactly as the bean returns them.
        viewHolder.orderIdView.setText("交易单号：" + order_id);
        viewHolder.amountView.setText(amount);
        return convertView;
    }

    class ViewHolder2 {
        TextView remarkView;
        TextView timeView;
        TextView orderIdView;
        TextView amountView;
    }
}
