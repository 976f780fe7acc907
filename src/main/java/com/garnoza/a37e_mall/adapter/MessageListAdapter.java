/*
 * List adapter for MessageBean.DataBean rows. It fills each row in the static bindMessage, which
 * MemberMessageAdapter also calls, and setData swaps the list and refreshes.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the message list: title, time and content of each message.
 */
public class MessageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MessageBean.DataBean> data = new ArrayList<>();

    public MessageListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setData(List<MessageBean.DataBean> data) {
        // The caller's list is kept, not copied, and null becomes an empty list, so getCount
        // returns 0 instead of failing.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindMessage(inflater, getItem(position), convertView, parent);
    }

    /** Fills a message row; shared with MemberMessageAdapter. */
    static View bindMessage(LayoutInflater inflater, MessageBean.DataBean message, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place, with all three fields set each time. The time is
        // multiplied by 1000L so the product is a long: 1,600,000,000 seconds becomes
        // 1,600,000,000,000 ms with no int overflow. It is then formatted as yyyy-MM-dd HH:mm in
        // the device's default time zone.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_message_list_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(message.getContent());
        // create_time is in seconds
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.getCreate_time() * 1000L)));
        return view;
    }
}
