/*
 * Lets the user pick a street for the location passed in the intent. init attaches an adapter,
 * fetches the streets for that location and fills the list. When a street is tapped, its name goes
 * back to the caller as the "street" extra with result code 1 and the screen closes.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garnoza.a37e_mall.activity.StreetActivity;
import com.garnoza.a37e_mall.adapter.StreetAdapter;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.bean.StreetInfoBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.zalterel.utils.GsonUtils;

import java.util.List;

public class StreetPresenter {
    private StreetActivity activity;
    private StreetAdapter adapter;
    /**
     * The same list is handed to the adapter, so a clicked position indexes the row that is shown;
     * it is null until the response arrives.
     */
    private List<StreetInfoBean.DataBean> streets;

    public StreetPresenter(StreetActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getTvTitle().setText("街道选择");
        adapter = new StreetAdapter(activity);

        ListView lv = activity.getLv();
        lv.setAdapter(adapter);

        Intent intent = activity.getIntent();
        String location = intent.getStringExtra("location");

        StoreApi storeApi = new StoreApi();
        storeApi.getStreet(activity.getApplicationContext(), location, new NetworkCallback(activity) {
            @Override
            public void onSuccess(String response) {
                StreetInfoBean bean = GsonUtils.fromJson(response, StreetInfoBean.class);
                streets = bean.getData();
                adapter.setData(streets);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                // The position matches streets because the adapter was given this exact list.
                StreetInfoBean.DataBean bean = streets.get(position);
                intent.putExtra("street", bean.getName());

                // The caller receives result code 1 together with the street name.
                activity.setResult(1, intent);
                activity.finish();
            }
        });
    }
}
