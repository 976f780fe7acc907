/*
 * Builds and sends account, password and third-party sign-in requests, and writes login results
 * into shared preferences. Each request method fills a string map, usually logs it under a tag,
 * and hands it to VolleyUtils with a ResponseCallback, so results arrive only through that
 * callback. The balance calls (list, transfer, cash-out, recharge) take userid and token from
 * UserSession. Password reset, code sending and account binding use only their arguments.
 * saveLogin and saveLoginData write the same PrefKeys.LoginKeys file and keys: the first through a
 * passed Context, the second through the OpenBindPresenter's activity.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.presenter.ForgetPasswordPresenter;
import com.garnoza.a37e_mall.presenter.OpenBindPresenter;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Account requests. Every form body passes through UiHelper.encryptParams with true before it is
 * posted. The sign-in ones work without a stored session; where a userid is needed, the caller
 * passes it in.
 */
public class AccountApi {
    private ForgetPasswordPresenter forgetPasswordPresenter;

    /**
     * Set only by the OpenBindPresenter constructor; saveLoginData takes its activity as the
     * Context for the preference file.
     */
    private OpenBindPresenter openBindPresenter;

    public AccountApi(ForgetPasswordPresenter presenter) {
        this.forgetPasswordPresenter = presenter;
    }

    public AccountApi(OpenBindPresenter presenter) {
        this.openBindPresenter = presenter;
    }

    /**
     * Leaves openBindPresenter null, so saveLoginData can only be used after the presenter
     * constructor.
     */
    public AccountApi() {

    }

    /**
     * Posts one page of the user's account records; buildAccountListParams already encrypts the
     * body, so it is posted as returned.
     */
    public void getAccountList(
            Context context,
            String type,
            String page,
            ResponseCallback callback
    ){
        Map<String,String> params = buildAccountListParams(context,type,page);
        String url = "https://api.shop.example/api/account/account_list";
        VolleyUtils.postForm(
                context,
                url,
                params,
                callback
        );
    }

    /**
     * Fills userid and token from the session, the caller's type and page, and the configured page
     * size as total, then logs the plain map and returns the encrypted one.
     */
    private Map<String,String> buildAccountListParams(
            Context context,
            String type,
            String page
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userSession.getUserId()+"");
        params.put("token",userSession.getToken());
        params.put("type",type);
        params.put("page",page);
        params.put("total", AppConfig.Companion.getPageSize());
        LogUtils.logWithTag("initAccountList",params.toString());
        return UiHelper.encryptParams(params,true);
    }

    /**
     * Moves money from the session user, sent as put_userid, to the user named as take_username;
     * money and payword go as the strings given, with no checking here.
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
        // Only the copy loses payword, so the map that is posted still carries it.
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

    /**
     * Withdraws to the card given by cardId; apart from the userid key, the log tag and the
     * endpoint, it builds the same map as transfer.
     */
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

    /**
     * Starts a top-up of the given amount with the payment type the caller names; the whole map,
     * token included, is logged.
     */
    public void recharge(
            Context context,
            String type,
            String money,
            ResponseCallback callback
    ){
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

    /**
     * Unlike the posts, this is a GET with no session fields and no encrypted body; order_id is
     * appended to the query string exactly as passed.
     */
    public void checkOrderStatus(
            Context context,
            String orderId,
            ResponseCallback callback
    ){
        LogUtils.logWithTag("checkOrderStatus",orderId);
        String url = "https://api.shop.example//api/account/check_order_status";
        url += "?order_id="+orderId;
        VolleyUtils.getRequest(
                context,
                url,
                callback
        );
    }

    /**
     * The one password argument fills both password and confirm, so the two always match in this
     * request.
     */
    public void resetPassword(Context context, String username, String code, String password,
                              String pushId, String pushDevice, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("confirm", password);
        params.put("code", code);
        params.put("push_id", pushId);
        params.put("device", pushDevice);

        // params now points at the encrypted map; the plain map is never logged.
        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/member/getpass",
                params, callback);
    }


    /** 保存用户资料信息, */
    public void saveLogin(Context context, LoginBean loginBean) {
        // getData() is read without a null check, so a response with no data object throws here
        // before anything is written.
        LoginBean.DataBean dataBean = loginBean.getData();
        // Written to the file and keys UserSession reads.
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Besides the PrefKeys entries, the server message goes under a plain msg key;
        // saveLoginData stores the code but not msg.
        editor.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), loginBean.getCode());
        editor.putString("msg", loginBean.getMsg());
        editor.putString(PrefKeys.LoginKeys.Companion.getUsernameKey(), dataBean.getUsername());
        editor.putString(PrefKeys.LoginKeys.Companion.getTokenKey(), dataBean.getToken());
        editor.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), dataBean.getUserId());
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees them.
        editor.apply();
    }

    /**
     * 发送验证码
     */
    public void sendCode(Context context, String username, String type, ResponseCallback callback) {
        // The response goes to callback unparsed, unlike MemberApi.sendCode, which shows the
        // server message itself.
        LogUtils.logWithTag("sendCode", "发送验证码");
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("type", type);
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/send", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 绑定第三方账号
     */
    public void bindOpenAccount(Context context, String openId, String unionId, String username, String nickname, String userid, String avatar, String code, String type, String pushId, String device, ResponseCallback callback) {
        // Links an external login (openid, unionid, nickname, avatar) to the account given by
        // username or userid, with the code and push device.
        LogUtils.logWithTag("openBind", "https://api.mall.example/api/member/openbind");
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("username", username);
        params.put("userid", userid);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("code", code);
        params.put("type", type);
        params.put("push_id", pushId);
        params.put("device", device);
        // Only the key set is logged, so ids, code and avatar values stay out of the log.
        LogUtils.logWithTag("openBind", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/openbind", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * The caller builds the whole map; nothing from the session is added before encryption.
     */
    public void openSignup(Context context, HashMap<String, String> params, ResponseCallback callback) {
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/opensignup", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * Writes code, user id, username and token; unlike saveLogin it puts no msg, so an older msg
     * value stays in the file.
     */
    public void saveLoginData(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.getData();
        // Writes the file and keys that UserSession reads.
        SharedPreferences userBeanSP = openBindPresenter.getActivity().getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userBeanSP.edit();
        edit.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), loginBean.getCode());
        edit.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), data.getUserId());
        edit.putString(PrefKeys.LoginKeys.Companion.getUsernameKey(), data.getUsername());
        edit.putString(PrefKeys.LoginKeys.Companion.getTokenKey(), data.getToken());
        edit.apply();
    }
}
