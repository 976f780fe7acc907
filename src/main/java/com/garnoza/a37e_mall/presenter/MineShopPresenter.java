/*
 * Loads the signed-in seller's shop summary into the MineShopActivity screen and opens follow-up
 * screens on request. loadSellerInfo fetches seller info through UserSession. On success it writes
 * turnover figures, order counts and the shop's map position into the activity's views, and keeps
 * the store id and coordinates in fields. openShopManage reads those fields, so it can open shop
 * management only after a successful load has set storeId.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.MineShopActivity;
import com.garnoza.a37e_mall.activity.SellerCodeActivity;
import com.garnoza.a37e_mall.activity.ShopManageActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SellerInfoBean;

public class MineShopPresenter {

    private MineShopActivity activity;
    private Context context;
    /**
     * Null until loadSellerInfo gets a response with code 1. openShopManage checks it to tell
     * whether data has arrived yet.
     */
    private String storeId;
    private double longitude;
    private double latitude;

    public MineShopPresenter(MineShopActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }


    /**
     * 我的商铺-商家信息
     */
    public void loadSellerInfo() {
        UserSession session = UserSession.getInstance(context);
        session.getSellerInfo(context, new ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                // Both callbacks return early when activity is null, so no view is touched in that
                // case.
                if (activity == null) return;
                activity.stopRefresh();
                LogUtils.logWithTag("getSellerInfo", response);
                SellerInfoBean bean = GsonUtils.fromJson(response, SellerInfoBean.class);
                // Any code other than 1 counts as failure: only the server message is shown, and
                // the fields keep their previous values.
                if (bean.getCode() != 1) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    final SellerInfoBean.DataBean data = bean.getData();
                    storeId = data.getStore_id();
                    activity.getTvBusiness().setText(data.getBusiness_currency());//营业额
                    activity.getTvTotalIncome().setText(data.getB());
                    activity.getTvScale().setText(data.getScale());
                    activity.getTvYesterdayCurrency().setText(data.getYesterday_currency());//昨日营业额

                    //订单信息
                    activity.getTvOrderAllNum().setText(data.getOrderAll());
                    activity.getTvOrderUnsendNum().setText(data.getWaitDelivery());
                    activity.getTvOrderSendedNum().setText(data.getWaitTake());
                    activity.getTvOrderErrorNum().setText(data.getWaitSettle());

                    // The coordinates arrive as strings. parseDouble throws if either one is null
                    // or not numeric, which stops the rest of this branch, including the
                    // shop-manage check below.
                    latitude = Double.parseDouble(data.getLatitude());
                    longitude = Double.parseDouble(data.getOngitude());
                    LatLng point = new LatLng(latitude, longitude);
                    activity.showPosition(point);

                    // Only type "2" hides shop management; a null type or any other value leaves
                    // it visible.
                    if (data.getType() != null && data.getType().equals("2")) {
                        activity.hideShopManage();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (activity == null) return;
                activity.stopRefresh();
                LogUtils.logVolleyError(error);
            }
        });
    }

    public void openShopManage() {
        if (storeId == null) {
            Toast.makeText(activity, "正在请求数据", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, ShopManageActivity.class);
            intent.putExtra("store_id", storeId);
            intent.putExtra("latitude", latitude);
            intent.putExtra("ongitude", longitude);
            // The coordinates travel under the keys "latitude" and "ongitude", so the receiving
            // screen must read these exact keys.
            activity.startActivityForResult(intent, 23);
        }
    }

    public void openSellerCode() {
        Intent intent = new Intent(activity, SellerCodeActivity.class);
        activity.startActivity(intent);
    }
}
