/*
 * List adapter over a message list handed in at construction. Its rows are drawn by
 * MessageListAdapter.bindMessage, so member messages look the same as the main message list.
 */
package com.garnoza.a37e_mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnoza.a37e_mall.bean.MessageBean;

import java.util.ArrayList;

/**
 * Rows of the member message list, over the list it is given.
 */
public class MemberMessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<MessageBean.DataBean> data;

    public MemberMessageAdapter(LayoutInflater inflater, ArrayList<MessageBean.DataBean> data) {
        this.inflater = inflater;
        // The list is kept by reference, so the caller's changes appear after
        // notifyDataSetChanged.
        this.data = data;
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
        return MessageListAdapter.bindMessage(inflater, getItem(position), convertView, parent);
    }
}
