package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Account requests. Every form body passes through UiHelper.encryptParams with true before it is
 * posted.
 */
public class AccountApi {
    public void getAccountList(
            Context context,
            String type,
            String page,
            ResponseCallback callback
    ){
        // The returned map is already encrypted, so it is posted without another encryptParams
        // call.
        Map<String,String> params = buildAccountListParams(context,type,page);
        String url = "https://api.shop.example/api/account/account_list";
        VolleyUtils.postForm(
                context,
                url,
                params,
                callback
        );
    }

    private Map<String,String> buildAccountListParams(
            Context context,
            String type,
            String page
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> params = new HashMap<>();
        // Appending "" turns the numeric user id into its string form.
        params.put("userid",userSession.getUserId()+"");
        params.put("token",userSession.getToken());
        params.put("type",type);
        params.put("page",page);
        // Page size comes from AppConfig, not from the caller.
        params.put("total", AppConfig.Companion.getPageSize());
        // Logged before encryption, so the log shows the plain values.
        LogUtils.logWithTag("initAccountList",params.toString());
        return UiHelper.encryptParams(params,true);
    }

    /**
     * The sender is always the session user. The receiver is identified by username, not id.
     */
    public void transfer(
            Context context,
            String toUser,
            String money,
            String payword,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> map = new HashMap<>();
        map.put("put_userid",userSession.getUserId()+"");
        map.put("token",userSession.getToken());
        map.put("take_username",toUser);
        map.put("money",money);
        map.put("payword",payword);
        // the payment password is kept out of the log
        HashMap<String,String> logMap = new HashMap<>(map);
        // Only the copy loses payword. The map that is encrypted and sent keeps it.
        logMap.remove("payword");
        LogUtils.logWithTag("transfer",logMap.toString());
        String url = "https://api.shop.example/api/account/transfer";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(map,true),
                callback
        );
    }

    public void cashOut(
            Context context,
            String cardId,
            String money,
            String payword,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userSession.getUserId()+"");
        map.put("token",userSession.getToken());
        map.put("card_id",cardId);
        map.put("money",money);
        map.put("payword",payword);
        // the payment password is kept out of the log
        HashMap<String,String> logMap = new HashMap<>(map);
        // Same as in transfer: the sent map still carries payword.
        logMap.remove("payword");
        LogUtils.logWithTag("cashout",logMap.toString());
        String url = "https://api.shop.example/api/account/cashout";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(map,true),
                callback
        );
    }

    public void recharge(
            Context context,
            String type,
            String money,
            ResponseCallback callback
    ){
        // No payword here, so the whole map is logged.
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> map = new HashMap<>();
        map.put("userid",userSession.getUserId()+"");
        map.put("token",userSession.getToken());
        map.put("type",type);
        map.put("money",money);
        LogUtils.logWithTag("recharge",map.toString());
        String url = "https://api.shop.example//api/account/recharge";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(map,true),
                callback
        );
    }

    public void checkOrderStatus(
            Context context,
            String orderId,
            ResponseCallback callback
    ){
        LogUtils.logWithTag("checkOrderStatus",orderId);
        String url = "https://api.shop.example//api/account/check_order_status";
        // Unlike the other calls, this is a GET with the order id in the query string. No session
        // fields or encryptParams are involved.
        url += "?order_id="+orderId;
        VolleyUtils.getRequest(
                context,
                url,
                callback
        );
    }
}
