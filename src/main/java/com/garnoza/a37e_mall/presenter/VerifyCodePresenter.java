/*
 * Presenter for the SMS code screen: it shows which phone the code goes to, sends a code with a
 * 60-second resend countdown, and checks the entered code. The phone comes from the activity first
 * and from UserSession otherwise. sendCode submits the code to MemberApi with this presenter as
 * listener, and onAction then routes by the intent action. verifyCode instead submits a phone
 * change, whose reply reaches onResponse and goes back to the caller.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.ForgetPasswordActivity;
import com.garnoza.a37e_mall.activity.PaymentCodeActivity;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.api.MemberApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.base.ActionListener;
import com.garnoza.a37e_mall.bean.UserInfoBean;
import com.garnoza.a37e_mall.tab.OnAuthListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodePresenter implements OnAuthListener, ActionListener {
    private VerifyCodeActivity activity;
    private String phone;
    private UserSession userManager;
    private MemberApi smsService;
    /**
     * Seconds left before a resend. 60 means no countdown is running, and only then does
     * startCountdown send a code.
     */
    private int countdown = 60;

    public VerifyCodePresenter(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    public void showPhoneHint() {
        activity.getTitleView().setText("验证手机");
        phone = activity.getPhone();
        // An empty phone from the activity falls back to the session's display name. If that is
        // empty too, member_name from a fresh user info request is used.
        if (TextUtils.isEmpty(phone)) {
            userManager = UserSession.getInstance(activity.getApplicationContext());
            phone = userManager.getMemberDisplayName();
        }
        if (TextUtils.isEmpty(phone)) {
            userManager.fetchUserInfoWithCallback(activity.getApplicationContext(), new ResponseCallback() {
                @Override
                public void onSuccess(String json) {
                    LogUtils.logWithTag("userinfo", json);
                    UserInfoBean userInfoBean = GsonUtils.fromJson(json, UserInfoBean.class);
                    if (1 != userInfoBean.getCode()) {
                        Toast.makeText(activity, userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        phone = userInfoBean.getData().getMember_name();
                        // Keeps the characters from index 7 on, which for an 11-digit number are
                        // the last four digits.
                        String tailNumber = phone.substring(7);
                        activity.getPhoneView().setText("输入手机尾号" + tailNumber + "收到的短信验证码");
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        } else {
            String tailNumber = phone.substring(7);
            activity.getPhoneView().setText("输入手机尾号" + tailNumber + "收到的短信验证码");
        }
    }

    public void startCountdown() {
        // Later calls while the countdown runs are ignored, since the value is below 60 after the
        // first tick.
        if (countdown == 60) {
            if (smsService == null) {
                smsService = new MemberApi();
            }
            String phone = activity.getPhone();
            if (phone == null) {
                phone = UserSession.getInstance(activity.getApplicationContext()).getMemberDisplayName();
            }
            smsService.sendCode(activity, phone);
            final TextView countdownView = activity.getCodeButton();
            countdownView.post(new Runnable() {
                @Override
                public void run() {
                    // Each tick shows the current value and then lowers it, so the label runs from
                    // 60 s down to 1 s, one step per second. At 0 the label is restored and the
                    // value goes back to 60 for the next send.
                    if (countdown > 0) {
                        countdownView.setText((countdown--) + "s 后重发");
                        countdownView.postDelayed(this, 1000);
                    } else {
                        countdownView.setText("获取验证码");
                        countdown = 60;
                    }
                }
            });
        }
    }

    public void sendCode() {
        if (smsService == null) {
            smsService = new MemberApi();
        }
        smsService.verifyCode(activity, buildParams(), this);
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        String phone = activity.getPhone();
        // Only a null phone falls back to the session, and an empty string is sent as it is.
        if (phone == null) {
            phone = UserSession.getInstance(activity.getApplicationContext()).getMemberDisplayName();
        }
        params.put("cellphone", phone);
        params.put("code", activity.getCodeInput().getText().toString());
        return params;
    }

    @Override
    public void onAction() {
        // "setPayword" opens PaymentCodeActivity and "setPassword" opens ForgetPasswordActivity.
        // Any other action returns the phone to the caller with result code 1. Every branch
        // finishes this screen.
        if ("setPayword".equals(activity.getIntentAction())) {
            activity.startActivity(new Intent(activity, PaymentCodeActivity.class));
        } else if ("setPassword".equals(activity.getIntentAction())) {
            activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("phone", activity.getPhone());
            activity.setResult(1, intent);
        }
        activity.finish();
    }

    public void verifyCode() {
        UserSession.getInstance(activity.getApplicationContext()).changePhone(activity.getApplicationContext(),
                activity.getPhone(), activity.getCodeInput().getText().toString(), this);
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            // A code other than 1 shows the message and keeps the screen open. A response that
            // fails to parse also keeps the screen open.
            if (code != 1) {
                // getString throws JSONException when msg is absent, which lands in the catch
                // below.
                String msg = jsonObject.getString("msg");
                if (msg != null) {
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("phone", activity.getPhone());
        // The raw response goes back together with the phone so the caller can read it.
        intent.putExtra("response", json);
        activity.setResult(1, intent);
        activity.finish();
    }
}
