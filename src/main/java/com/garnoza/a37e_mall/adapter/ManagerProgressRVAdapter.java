/*
 * Draws one vertical bar per day of the current month for a manager's business volume.
 * getItemCount takes the day count from the calendar, and onBindViewHolder looks up the item whose
 * date matches the row's day. Rows with no matching item show a minimal bar and a zero amount.
 */
package com.garnoza.a37e_mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.AreaManagerBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 区域经理的业绩进度adapter
 */
public class ManagerProgressRVAdapter extends RecyclerView.Adapter {
    private List<AreaManagerBean.DataBean.BusinessVolumeListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;

    public ManagerProgressRVAdapter(Activity activity) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    public void setItems(List<AreaManagerBean.DataBean.BusinessVolumeListBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_areamanager_progresslistitem, null);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
        // Linear search for the item whose date equals position + 1, since row 0 is day 1. If none
        // matches, item and date keep the last element's values, which is why the match is checked
        // again after the loop.
        AreaManagerBean.DataBean.BusinessVolumeListBean item = null;
        int date = 0;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            date = item.getDate();
            if (date == position + 1) {
                break;
            }
        }
        ProgressBar progressBar = viewHolder.getProgressBar();
        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
        if (date == position + 1) {

            //进度条长度
            int progressHeight = (int) (item.getPercent() * WidgetUtils.getDensity(activity));
            params.height = progressHeight;
            //日期
            viewHolder.getDateView().setText(date + "日");
            //金额
            viewHolder.getPriceView().setText(item.getAmount() + "元");
        } else {
            // A day without data gets a one-dp bar, so every day still shows a mark.
            params.height = (int) WidgetUtils.getDensity(activity);
            viewHolder.getDateView().setText(position + 1 + "日");
            viewHolder.getPriceView().setText("0元");
        }
        progressBar.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Calendar field 5 is DAY_OF_MONTH and 2 is MONTH. Moving to the 1st, adding a month and
        // stepping back one day lands on the last day of the current month, so in February of a
        // non-leap year this returns 28.
        Calendar calendar = Calendar.getInstance();
        calendar.set(5, 1);
        calendar.add(2, 1);
        calendar.add(5, -1);
        int maxDaySOfMothText = calendar.get(5);
        return maxDaySOfMothText;
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView priceView;
        private TextView dateView;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pb);
            priceView = view.findViewById(R.id.tv_price);
            dateView = view.findViewById(R.id.tv_date);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getPriceView() {
            return priceView;
        }
    }
}
