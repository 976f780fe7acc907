/*
 * Shows currency bill records as list rows. The adapter gives every position the same
 * BillItemHolder, which inflates layout_bill_tb, caches four text views and copies each record's
 * remark, order id, creation time and amount into them.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.CurrencyBillBean;

public class CurrencyBillAdapter extends kale.adapter.CommonAdapter<CurrencyBillBean.DataBean.ListBean> {
    public CurrencyBillAdapter() {
        // Starts with null data and passes 1 to the base class. createItem ignores its type
        // argument, so every row gets the same holder.
        super(null, 1);
    }

    @NonNull
    @Override
    public kale.adapter.item.AdapterItem<CurrencyBillBean.DataBean.ListBean> createItem(Object type) {
        return new BillItemHolder();
    }

    /**
     * Holds one row's four text views. bindViews(View) fills these fields, so it has to run before
     * handleData(data, position), which uses them with no null checks.
     */
    class BillItemHolder implements kale.adapter.item.AdapterItem<CurrencyBillBean.DataBean.ListBean> {
        private TextView remarkText;
        private TextView orderIdText;
        private TextView createTimeText;
        private TextView amountText;

        @Override
        public int getLayoutResId() {
            return R.layout.layout_bill_tb;
        }

        @Override
        public void bindViews(View view) {
            remarkText = view.findViewById(R.id.tv_remark);
            orderIdText = view.findViewById(R.id.tv_order_id);
            createTimeText = view.findViewById(R.id.tv_create_time);
            amountText = view.findViewById(R.id.tv_amount);
        }

        /**
         * Nothing is prepared once per view; all per-row work happens in handleData.
         */
        @Override
        public void setViews() {

        }

        @Override
        public void handleData(CurrencyBillBean.DataBean.ListBean data, int position) {
            remarkText.setText(data.getRemark());
            orderIdText.setText(data.getOrder_id());
            createTimeText.setText(data.getCreate_time());
            amountText.setText(data.getAmount());
        }
    }
}
