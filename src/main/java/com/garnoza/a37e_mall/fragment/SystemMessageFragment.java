/*
 * Shows system messages in a ListView. The list and its adapter are created once and kept when the
 * view is created again. Messages are fetched again on every onCreateView call, and the parsed
 * MessageBean data goes to adapter.setData.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.MessageListAdapter;
import com.garnoza.a37e_mall.api.MessageService;
import com.garnoza.a37e_mall.bean.MessageBean;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.util.List;

public class SystemMessageFragment extends Fragment {
    private ListView listView;
    private MessageListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, so the adapter and its data last as long as this fragment
        // instance.
        if (listView == null) {
            initView(inflater,container);
        }
        loadMessages();
        return listView;
    }

    public void initView(LayoutInflater inflater,ViewGroup container){
        this.listView = (ListView) inflater.inflate(
                R.layout.fragment_system_message,
                container,
                false
        );
        adapter = new MessageListAdapter(inflater);
        listView.setAdapter(adapter);
    }

    private void loadMessages(){
        // The "0" and "2" arguments are fixed for this list; only onSuccess is overridden, so
        // failures are left to NetworkCallback.
        MessageService.getInstance().fetchMessageList(
                getContext().getApplicationContext(),
                "0",
                "2",
                new NetworkCallback(getActivity()) {
                    @Override
                    public void onSuccess(String responseString) {
                        MessageBean messageBean = GsonUtils.fromJson(responseString,MessageBean.class);
                        List<MessageBean.DataBean> dataBeen = messageBean.getData();
                        adapter.setData(dataBeen);
                    }
                }
        );
    }
}
