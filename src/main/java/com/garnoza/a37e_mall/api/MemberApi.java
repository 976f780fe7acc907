/*
 * Handles sign-up, saving the login, verification codes and the version check. signup keeps the
 * application context in appContext, and saveUserInfo writes the login response through it, so
 * saveUserInfo works only on an instance that has already run signup. The code and verify methods
 * handle their own responses: a network error opens a dialog on the given Activity, a sent code
 * shows the server's message as a toast, and a verify code of 1 runs the ActionListener.
 * checkAppVersion hands both Volley listeners to the caller.
 */
package com.garnoza.a37e_mall.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.base.ActionListener;
import com.garnoza.a37e_mall.bean.SendCodeBean;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member requests. The Activity is kept for the error dialog, while the request is given the
 * application context.
 * <p>
 * 负责注册、登录信息保存等功能。
 */
public class MemberApi {

    /**
     * Null until signup runs; saveUserInfo reads it without a check, so calling that first on a
     * fresh instance throws NullPointerException.
     */
    private Context appContext;

    /**
     * 注册接口
     * @param context 上下文
     * @param mobile 手机号
     * @param verifyCode 验证码
     * @param password 密码
     * @param confirm 确认密码
     * @param inviteCode 邀请码
     * @param pushId 推送ID
     * @param device 设备ID
     * @param callback 回调
     */
    public void signup(Context context, String mobile, String verifyCode,
                       String password, String confirm, String inviteCode,
                       String pushId, String device, ResponseCallback callback) {
        // The application context is kept rather than the passed one, so the stored field holds no
        // Activity.
        appContext = context.getApplicationContext();
        String url = "https://api.mall.example/api/member/signup";
        // The map comes back already encrypted and is posted as it is.
        Map<String, String> params = buildSignupParams(mobile, verifyCode, password, confirm, inviteCode, pushId, device);
        VolleyUtils.postForm(context, url, params, callback);
    }

    @NonNull
    private HashMap<String, String> buildSignupParams(String mobile, String verifyCode, String password, String confirm, String inviteCode, String pushId, String device) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mobile);//用户名，手机号
        params.put("code", verifyCode);//验证码
        params.put("password", password);//密码
        // confirm is sent as given; nothing here compares it with password.
        params.put("confirm", confirm);
        params.put("inviter", inviteCode);//邀请码
        params.put("push_id", pushId);//推送ID
        params.put("device", device);//设备ID
        // Only the key names are logged, so the password and code values stay out of the log.
        LogUtils.logWithTag("initRegisterMap", params.keySet().toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 保存用户登录信息到本地
     */
    public void saveUserInfo(LoginBean mLoginBean) {
        // getData() must not be null, since its fields are read without a check.
        LoginBean.DataBean data = mLoginBean.getData();
        // The file is the session's, readable only by this app.
        SharedPreferences.Editor editor = appContext.getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE).edit();
        editor.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), mLoginBean.getCode());
        // The server message goes under a plain msg key, as in AccountApi.saveLogin.
        editor.putString("msg", mLoginBean.getMsg());
        editor.putString(PrefKeys.LoginKeys.Companion.getUsernameKey(), data.getUsername());
        editor.putString(PrefKeys.LoginKeys.Companion.getTokenKey(), data.getToken());
        editor.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), data.getUserId());
        editor.apply();
    }

    /**
     * Requests a code with an empty type; the server's msg field, parsed into SendCodeBean with
     * GsonUtils, is shown as the toast.
     */
    public void sendCode(
            final Activity activity,
            String phone
    ){
        LogUtils.logWithTag("sendCode","发送验证码");
        HashMap<String,String> params = new HashMap<>();
        params.put("username",phone);
        params.put("type","");
        VolleyUtils.postForm(
                activity.getApplicationContext(),
                "https://api.shop.example/api/member/send",
                UiHelper.encryptParams(params,true),
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                        UiHelper.showInputDialog(
                                activity,
                                "当前网路环境较差,请稍后重试！"
                        );
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        LogUtils.logWithTag("sendCode",responseString);
                        SendCodeBean sendCodeBean = GsonUtils.fromJson(
                                responseString,
                                SendCodeBean.class
                        );
                        // The toast here uses the application context, while sendCodeWithType uses
                        // the Activity; otherwise the two methods are the same.
                        Toast.makeText(
                                activity.getApplicationContext(),
                                sendCodeBean.getMsg(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );
    }

    /**
     * Like sendCode, except that the caller chooses the type sent with the number.
     */
    public void sendCodeWithType(
            final Activity activity,
            String phone,
            String type
    ){
        LogUtils.logWithTag("sendCode","发送验证码");
        HashMap<String,String> params = new HashMap<>();
        params.put("username",phone);
        params.put("type",type);
        VolleyUtils.postForm(
                activity.getApplicationContext(),
                "https://api.shop.example/api/member/send",
                UiHelper.encryptParams(params,true),
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                        UiHelper.showInputDialog(
                                activity,
                                "当前网路环境较差,请稍后重试！"
                        );
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        LogUtils.logWithTag("sendCode",responseString);
                        SendCodeBean sendCodeBean = GsonUtils.fromJson(
                                responseString,
                                SendCodeBean.class
                        );
                        Toast.makeText(
                                activity,
                                sendCodeBean.getMsg(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );
    }

    /**
     * The caller supplies the whole map; the flow continues only through actionListener, on a
     * success code of 1.
     */
    public void verifyCode(
            final Activity activity,
            HashMap<String,String> params,
            final ActionListener actionListener
    ){
        String url = "https://api.shop.example/api/member/verify";
        VolleyUtils.postForm(
                activity.getApplicationContext(),
                url,
                UiHelper.encryptParams(params,true),
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                        UiHelper.showInputDialog(
                                activity,
                                "当前网路环境较差,请稍后重试！"
                        );
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        LogUtils.logWithTag("checkCode",responseString);
                        // code starts at 0, so JSON that cannot be parsed or has no code field
                        // falls through silently: {"code":1} calls onAction, while {"code":0} or a
                        // plain-text body does nothing and shows no message.
                        int code = 0;
                        try {
                            JSONObject responseJson = new JSONObject(responseString);
                            code = responseJson.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code == 1){
                            actionListener.onAction();
                        }
                    }
                }
        );
    }

    /**
     * Sends type "2" with no session fields; the caller parses the answer through the raw
     * listener.
     */
    public void checkAppVersion(
            Context context,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        HashMap<String,String> params = new HashMap<>();
        params.put("type","2");
        String url = "https://api.shop.example/api/version/judge";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                listener,
                errorListener
        );
    }
}
