/*
 * Lists salary bill records. setData replaces the rows and appendData adds more, while getView
 * recycles row views through a holder kept in the view's tag and fills remark, creation time,
 * order id and amount.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.SalaryBillBean;

import java.util.ArrayList;
import java.util.List;

public class SalaryBillAdapter extends BaseAdapter {
	private List<SalaryBillBean.DataBean> salaryBills = new ArrayList<>();
	private LayoutInflater inflater;

	public SalaryBillAdapter(LayoutInflater inflater) {
		this.inflater = inflater;

	}

	/**
	 * Unlike appendData, this has no null check, so data must not be null.
	 */
	public void setData(List<SalaryBillBean.DataBean> data) {
		salaryBills.clear();
		salaryBills.addAll(data);
		notifyDataSetChanged();
	}

	public void appendData(List<SalaryBillBean.DataBean> data) {
		// A null page is ignored and no redraw happens.
		if (data != null) {
			salaryBills.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return salaryBills.size();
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
		SalaryBillViewHolder holder;
		// Inflates a row and caches its child views only when no recycled row is available.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_bill_tb, null);
			holder = new SalaryBillViewHolder();
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.tv_remark);
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.tv_order_id);
			holder.createTimeView = (TextView) convertView
					.findViewById(R.id.tv_create_time);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		} else {
			holder = (SalaryBillViewHolder) convertView.getTag();
		}
		// All four fields are set on every bind, so a recycled row never keeps values from its
		// previous position.
		SalaryBillBean.DataBean bean = salaryBills.get(position);
		String remark = bean.getRemark();
		String createTime = bean.getCreate_time();
		String orderId = bean.getOrder_id();
		String amount = bean.getAmount();

		holder.remarkView.setText(remark);
		holder.createTimeView.setText(createTime);
		// The order id is shown after a fixed transaction-number label; the other fields are shown
		// as the bean returns them.
		holder.orderIdView.setText("交易单号：" + orderId);
		holder.amountView.setText(amount);
		return convertView;
	}

	class SalaryBillViewHolder {
		TextView remarkView;
		TextView createTimeView;
		TextView orderIdView;
		TextView amountView;
	}
}
