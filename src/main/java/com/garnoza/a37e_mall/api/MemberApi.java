package com.garnoza.a37e_mall.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.base.ActionListener;
import com.garnoza.a37e_mall.bean.SendCodeBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member requests. The Activity is kept for the error dialog, while the request is given the
 * application context.
 */
public class MemberApi {

    public void sendCode(
            final Activity activity,
            String phone
    ){
        LogUtils.logWithTag("sendCode","发送验证码");
        HashMap<String,String> params = new HashMap<>();
        params.put("username",phone);
        // type is sent blank. sendCodeWithType sends the caller's type to the same endpoint.
        params.put("type","");
        VolleyUtils.postForm(
                activity.getApplicationContext(),
                "https://api.shop.example/api/member/send",
                UiHelper.encryptParams(params,true),
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                        // Any network error ends in this dialog and nothing else.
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
                        // The server's msg is shown whatever the send result was. This toast uses
                        // the application context, while sendCodeWithType uses the activity.
                        Toast.makeText(
                                activity.getApplicationContext(),
                                sendCodeBean.getMsg(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );
    }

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
                        // Starts at 0, so unparsable JSON or a missing "code" counts as not
                        // verified.
                        int code = 0;
                        try {
                            JSONObject responseJson = new JSONObject(responseString);
                            code = responseJson.getInt("code");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only code 1 calls the listener. Any other code ends silently, with no
                        // message to the user.
                        if(code == 1){
                            actionListener.onAction();
                        }
                    }
                }
        );
    }

    public void checkAppVersion(
            Context context,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        HashMap<String,String> params = new HashMap<>();
        // Only type "2" is sent, with no session fields.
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
