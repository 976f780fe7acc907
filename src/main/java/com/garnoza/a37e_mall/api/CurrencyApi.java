/*
 * Sends balance (余币) requests for the current session: reading the balance, asking for salary or
 * merchant cashouts, moving commission or merchant balance into it, and paging its records. Every
 * method takes the map from UserSession.getBaseParams and adds its own fields. It then swaps the
 * map for the one UiHelper.encryptParams(params, true) returns and posts it with
 * VolleyUtils.postForm, which hands the reply to the caller's ResponseCallback. Some methods are
 * static and others go through getInstance; the instance holds no state.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.Map;

import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

public class CurrencyApi {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static CurrencyApi instance = null;

    private CurrencyApi() {}

    public static CurrencyApi getInstance() {
        if (instance == null) {
            instance = new CurrencyApi();
        }
        return instance;
    }

    // 获取我的余币信息
    public void getMyCurrency(Context context, ResponseCallback callback) {
        // Only the session's base fields are sent, with no extra keys added before the swap to the
        // encryptParams result.
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/currency/my_currency",
                params, callback);
    }

    // 申请工资提现
    public static void salaryCashout(Context context, String total, ResponseCallback callback) {
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        // Here "total" carries the amount requested, as the caller's string; in getCurrencyList
        // and getCurrencyCongeal the same key carries the page size instead.
        params.put("total", total);
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(context, "https://api.shop.example/api/currency/salary_cashout", params, callback);
    }

    // 申请工资提现
    public static void salaryCashoutCopy(Context context, String total,
                                         ResponseCallback callback) {
        // Builds and posts the same form to the same endpoint as salaryCashout.
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params.put("total", total);
        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/currency/salary_cashout", params, callback);
    }

    //申请佣金转余币
    public static void commissionCurrency (Context context, String total,
                                         ResponseCallback callback) {
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params.put("total", total);
        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/currency/commision_currency", params,
                callback);
    }

    //申请商户余币转余币
    public void businessCurrency(Context context, String total, ResponseCallback callback){
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        // The amount goes in "total"; only the endpoint path sets this request apart from
        // businessCashout.
        params.put("total", total);
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(context, "https://api.shop.example/api/currency/business_currency", params, callback);
    }

    //商户提现
    public void businessCashout(Context context, String total, ResponseCallback callback){
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params.put("total", total);
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(context, "https://api.shop.example/api/currency/business_cashout", params, callback);
    }


  // 按 type 获取余币记录列表
    public void getCurrencyList(Context context, String type, String page,
                                ResponseCallback callback) {
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        // type and page are passed through unchecked as strings, and "total" is the AppConfig page
        // size rather than an amount.
        params.put("type", type);
        params.put("page", page);
        params.put("total", AppConfig.Companion.getPageSize());
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/currency/currency_list",
                params, callback);
    }

    // 获取冻结的余币列表
    public void getCurrencyCongeal(Context context, String page, ResponseCallback callback) {
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        // Uses the same paging fields as getCurrencyList, but with no type.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page", page);
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/currency/currency_congeal",
                params, callback);
    }

}
