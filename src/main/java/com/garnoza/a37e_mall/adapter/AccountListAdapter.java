/*
 * Feeds a ListView of account records. The owning screen replaces the rows with setData or extends
 * them with appendData, and each call redraws the list. getView reuses row views through a holder
 * stored in the view's tag, and fills amount, creation time, remark, order id and a status label
 * for each row.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.AccountListBean;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    /**
     * The adapter's own backing list; callers' elements are copied in with addAll, so later
     * changes to a passed list do not show until the next setData or appendData.
     */
    private List<AccountListBean.DataBean.ListBean> accounts = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public AccountListAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Replaces all rows. Data must not be null, since ArrayList.addAll throws on a null argument.
     */
    public void setData(List<AccountListBean.DataBean.ListBean> data) {
        accounts.clear();
        accounts.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones, as for a further page of results; null is not accepted
     * here either.
     */
    public void appendData(List<AccountListBean.DataBean.ListBean> data) {
        accounts.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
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
        AccountViewHolder holder;
        RelativeLayout layout;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are cached in a holder, letting later binds skip findViewById.
        if (convertView == null) {
            layout = (RelativeLayout) inflater.inflate(R.layout.layout_account_list_item, null);
            holder = new AccountViewHolder();
            holder.amountView = layout.findViewById(R.id.tv_amount);
            holder.createTimeView = layout.findViewById(R.id.tv_create_time);
            holder.remarkView = layout.findViewById(R.id.tv_remark);
            holder.orderIdView = layout.findViewById(R.id.tv_order_id);
            holder.statusView = layout.findViewById(R.id.tv_status);
            layout.setTag(holder);
        } else {
            layout = (RelativeLayout) convertView;
            holder = (AccountViewHolder) layout.getTag();
        }
        AccountListBean.DataBean.ListBean bean = accounts.get(position);
        holder.amountView.setText(bean.getAmount());
        holder.createTimeView.setText(bean.getCreate_time());
        holder.remarkView.setText(bean.getRemark());

        // Status 0 shows the not-yet-credited label, 2 the rejected label, and 1 or any other
        // value an empty label; the label is always set, so a recycled row never keeps an old
        // status.
        int status = bean.getStatus();
        String statusText = "";
        switch (status) {
            case 0:
                statusText = "未到账";
                break;

            case 1:
                statusText = "";
                break;

            case 2:
                statusText = "拒绝";
                break;
        }
        holder.statusView.setText(statusText);
        holder.orderIdView.setText(bean.getOrder_id());
        return layout;
    }

    class AccountViewHolder {
        TextView remarkView;
        TextView createTimeView;
        TextView amountView;
        TextView orderIdView;
        TextView statusView;
    }
}
