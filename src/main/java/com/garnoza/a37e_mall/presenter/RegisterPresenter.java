/*
 * Handles the sign-up screen. `register` checks in turn that the agreement box is ticked, that the
 * two passwords match and that a code was entered. It then sends the form with the push
 * registration id and a device-info JSON string, and on success code 1 stores the returned user id
 * and token, saves the user info and closes the screen. `sendSmsCode` asks for a code for an
 * 11-character phone number and counts down on the send button. The shared `countdownSeconds`
 * field blocks new requests until the countdown has reset it to 60.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.RegisterActivity;
import com.garnoza.a37e_mall.api.MemberApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.network.UserRepository;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * 注册
 */
public class RegisterPresenter {

    private RegisterActivity activity;
    private MemberApi smsApi;
    /**
     * A value of 60 means no countdown is running; while a countdown runs it drops below 60 and
     * `sendSmsCode` ignores further taps.
     */
    private int countdownSeconds = 60;
    private MemberApi registerApi;

    public RegisterPresenter(RegisterActivity activity) {
        this.activity = activity;
        registerApi = new MemberApi();
    }

    /**
     * The `activity` parameter hides the field of the same name, so this method works with the
     * caller's Activity rather than the stored `RegisterActivity`.
     */
    public void register(final Activity activity, EditText etPhone, EditText etCode,
                         EditText etPass, EditText etRepass, EditText etUser, CheckBox cbRead) {

        // The response callback's toast uses this application context instead of an Activity.
        final Context ctx = activity.getApplicationContext();

        // The checks stop at the first failure, shown as a toast. The phone number and username
        // are not checked here.
        if (!cbRead.isChecked()) {
            Toast.makeText(activity, "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
        }else {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            String password = etPass.getText().toString();
            String user = etUser.getText().toString();
            String repass = etRepass.getText().toString();
            if (!password.equals(repass)) {
                Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            String registrationID = JPushInterface.getRegistrationID(ctx);
            String deviceInfoJson = UiHelper.buildDeviceInfoJson(activity);
            registerApi.signup(ctx, phone,code,password,repass,user,registrationID,deviceInfoJson, new ResponseCallback() {
                @Override
                public void onError(VolleyError error) {
                    // A network failure is only logged, and the user sees no message.
                    LogUtils.logVolleyError(error);
                }

                @Override
                public void onResponse(String response) {
                    LoginBean loginBean = GsonUtils.fromJson(response, LoginBean.class);
                    Log.e("onLoginResponse",loginBean.getMsg());
                    Toast.makeText(ctx, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // Only code 1 counts as success; any other code just shows the server message
                    // in the toast above.
                    if (1==loginBean.getCode()) {
                        // The returned user id and token are converted to strings and handed to
                        // `UserRepository` under these method names before the user info is saved.
                        UserRepository.INSTANCE.clearUserId(activity,String.valueOf(loginBean.getData().getUserId()));
                        UserRepository.INSTANCE.clearToken(activity,String.valueOf(loginBean.getData().getToken()));
                        registerApi.saveUserInfo(loginBean);
                        activity.finish();
                    }
                }
            });

        }
    }

    public void sendSmsCode(){
        String registerPhone = activity.getPhoneInput().getText().toString();
        // Only the length is checked, so any 11-character text passes; a 10-digit number such as
        // 1380013800 brings up the dialog.
        if (registerPhone.length() != 11){
            UiHelper.showInputDialog(activity, "请输入正确的手机号");
        }else if (countdownSeconds == 60) {
            if (smsApi == null){
                smsApi = new MemberApi();
            }
            String phone = registerPhone == null ? UserSession.getInstance(activity.getApplicationContext()).getMemberDisplayName() : registerPhone;
            smsApi.sendCodeWithType(activity, phone ,"1");
            final TextView sendCodeButton = activity.getSendCodeButton();
            // The runnable reposts itself every 1000 ms. It shows "60s", "59s" down to "1s", and
            // on the next run, once the count has reached 0, it restores the button text and
            // resets the count to 60.
            sendCodeButton.post(new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds > 0) {
                        // Post-decrement shows the current value and then lowers it, so the first
                        // tick shows 60 and leaves 59.
                        sendCodeButton.setText(countdownSeconds-- + "s 后重发");
                        sendCodeButton.postDelayed(this, 1000); // 延时1000ms
                    } else {
                        sendCodeButton.setText("获取验证码");
                        countdownSeconds = 60;
                    }
                }
            });
        }
    }

}
