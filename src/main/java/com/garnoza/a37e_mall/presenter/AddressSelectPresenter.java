/*
 * Lists the user's saved delivery addresses and returns the one tapped to the calling screen.
 * initView sets the title, attaches an AddressSelectAdapter whose click handler packs the chosen
 * entry into a result Intent, and then requests the list through AddressApi. The response callback
 * hands the parsed entries to that same adapter. The adapter must exist before any response
 * arrives, which is why setupList runs ahead of loadAddresses inside initView.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.AddressSelectActivity;
import com.garnoza.a37e_mall.adapter.AddressSelectAdapter;
import com.garnoza.a37e_mall.api.AddressApi;
import com.garnoza.a37e_mall.bean.AddressListBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPresenter {
    private AddressSelectActivity activity;
    /**
     * The application context is used for the network call, while the activity itself is kept for
     * dialogs, results and finishing.
     */
    private final Context context;
    private AddressSelectAdapter adapter;

    /**
     * Replaced on each successful response and never left null, so the adapter always receives a
     * list.
     */
    private List<AddressListBean.DataBean> addressList=new ArrayList<>();

    private AddressApi addressService;

    public AddressSelectPresenter(AddressSelectActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        addressService = new AddressApi();
    }

    public void initView(){
        activity.getTvTitle().setText("收货地址");
        setupList();
        loadAddresses();
    }

    private void setupList() {
        adapter=new AddressSelectAdapter();
        activity.getListView().setAdapter(adapter);
        activity.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long arg3) {
                // Reads from the adapter rather than addressList, so the position matches the rows
                // the list is actually showing.
                List<AddressListBean.DataBean> data = adapter.getData();
                Intent intent=new Intent();
                intent.putExtra("name", data.get(position).getTruename());
                intent.putExtra("phone", data.get(position).getCellphone());
                intent.putExtra("status", data.get(position).getStatus());
                intent.putExtra("address", data.get(position).getAddress());
                intent.putExtra("addressId", data.get(position).getAddressId());
                intent.putExtra("location",data.get(position).getLocation());
                intent.putExtra("street",data.get(position).getStreet());
                // Result code 1 carries seven extras: name, phone, status, address, addressId,
                // location and street. The screen then closes.
                activity.setResult(1,intent);
                activity.finish();
            }

        });

    }

    public void loadAddresses() {
        fetchAddressList();
    }

    private void fetchAddressList(){
        addressService.getAddressList(context, new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
                // The dialog is only shown while the presenter still holds an activity reference.
                if (activity != null) {
                    UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.logWithTag("getAddressListData", s);
                AddressListBean addressListBean = GsonUtils.fromJson(s, AddressListBean.class);

                // A response whose data field is missing yields null here. It is swapped for an
                // empty list so the adapter is emptied instead of being given null.
                addressList=addressListBean.getData();
                if (addressList==null){
                    addressList=new ArrayList<>();
                }
                adapter.setData(addressList);
            }
        });
    }

    /**
     * Re-runs the same request, replacing the adapter contents with the fresh response.
     */
    public void reloadAddresses(){
        loadAddresses();
    }
}
