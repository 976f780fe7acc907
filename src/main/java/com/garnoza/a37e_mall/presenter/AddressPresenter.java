/*
 * Drives an address-list screen: the constructor keeps the activity, its application context and a
 * new AddressApi, and init sets the title, attaches the list adapter and makes the first fetch.
 * Every fetch goes through reload, and deleteAddress and setDefaultAddress both call reload after
 * their server response, so the list is always re-fetched rather than edited locally. The adapter
 * field must exist before any list response arrives, because showAddresses writes straight into
 * it. The adapter is given this presenter when it is built.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.AddressActivity;
import com.garnoza.a37e_mall.adapter.AddressListAdapter;
import com.garnoza.a37e_mall.api.AddressApi;
import com.garnoza.a37e_mall.base.ToastErrorListener;
import com.garnoza.a37e_mall.bean.AddressListBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter {

    /**
     * The application context, used by every request and by the toasts in the delete and
     * set-default callbacks.
     */
    private final Context context;
    private AddressActivity activity;
    private AddressListAdapter adapter;
    private AddressApi model;

    public AddressPresenter(AddressActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        model = new AddressApi();
    }

    public void init() {
        activity.getTitleView().setText("收货地址");
        setupAdapter();
        // setupAdapter runs first because the list response calls adapter.setData, which would
        // fail on a null adapter.
        reload();
    }

    private void setupAdapter() {
        adapter = new AddressListAdapter(activity.getLayoutInflater(), this);
        activity.getListView().setAdapter(adapter);
    }

    /**
     * Re-fetches the whole list; there is no paging, so each call replaces all rows.
     */
    public void reload() {
        requestAddressList();
    }

    private void requestAddressList() {
        model.getAddressList(context, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                LogUtils.logVolleyError(error);
                if(activity != null) UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
            }

            @Override
            public void onResponse(String response) {
                LogUtils.logWithTag("getAddressListData", response);
                if(activity != null){
                    AddressListBean bean = GsonUtils.fromJson(response, AddressListBean.class);
                    // A code other than 1 only shows the server message; control still falls
                    // through and the list is updated with whatever data came back.
                    if (bean.getCode() != 1) {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // 更新列表
                    List<AddressListBean.DataBean> addressListModel = bean.getData();
                    // Missing data becomes an empty list, so the adapter is cleared instead of
                    // keeping old rows. For example, a response with code 0 and no data shows its
                    // message and leaves the list empty.
                    if (addressListModel == null) {
                        addressListModel = new ArrayList<AddressListBean.DataBean>();
                    }
                    showAddresses(addressListModel);
                }
            }
        });
    }

    /**
     * Swaps the adapter's data, then notifyDataSetChanged makes the list view redraw with it.
     */
    public void showAddresses(List<AddressListBean.DataBean> addresses) {
        adapter.setData(addresses);
        adapter.notifyDataSetChanged();
    }
    public void deleteAddress(int id) {
        // The id is sent as a string. Request errors go to ToastErrorListener; on a response the
        // server message is shown and the list is re-fetched, whatever the response code.
        model.removeAddress(context, String.valueOf(id), new ToastErrorListener(activity) {
            @Override
            public void onResponse(String response) {
                SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                if(context != null) Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                reload();
            }
        });
    }
    public void setDefaultAddress(int id) {
        // Same flow as deleteAddress: the id goes as a string, the server message is toasted and
        // reload re-fetches the list so the new default shows.
        model.setDefaultAddress(context, String.valueOf(id), new ToastErrorListener(activity) {
            @Override
            public void onResponse(String response) {
                SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                if(context != null) Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                reload();
            }
        });
    }
    public void refresh(){
        reload();
    }

    public AddressActivity getActivity(){
        return activity;
    }
}
