/*
 * Drives the password change screen. It fills the phone field from the current session, sends a
 * verification code with a 60-second resend countdown on the send-code view, and submits the new
 * password. resetPassword checks that both password fields match before any request. A server code
 * of 1 stores the returned login through AccountApi and closes the screen once the user confirms
 * the message. The countdown field is shared between startCountdown and the Runnable it posts, and
 * only a value of 60 lets a new code be sent.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.ForgetPasswordActivity;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.api.MemberApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;

public class ForgetPasswordPresenter {
    public Activity getActivity() {
        return activity;
    }

    private ForgetPasswordActivity activity;

    private MemberApi codeSender;
    /**
     * Seconds left on the resend timer. A value of 60 means idle, and startCountdown sends a code
     * only in that state.
     */
    private int countdown = 60;
    private AccountApi model;

    public ForgetPasswordPresenter(final ForgetPasswordActivity activity) {
        this.activity = activity;
        model = new AccountApi(this);
    }

    public void resetPassword(EditText codeEdit, EditText passwordEdit, EditText confirmEdit, EditText phoneEdit) {
        String password = passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText().toString();

        // A mismatch stops here with a dialog, so no request is sent.
        if (!password.equals(confirmPassword)) {
            UiHelper.showInputDialog(activity, "输入的密码不一致");
            return;
        }

        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // The push registration ID and the device info JSON from UiHelper go with the reset
        // request, alongside the phone, code and new password.
        String registrationId = JPushInterface.getRegistrationID(activity.getApplicationContext());
        String json = UiHelper.buildDeviceInfoJson(getActivity());

        model.resetPassword(activity.getApplicationContext(), phone, code, password, registrationId, json,
                new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        LoginBean bean = GsonUtils.fromJson(response, LoginBean.class);

                        if (activity == null) {
                            return;
                        }

                        // Code 1 means success. The login in the response is saved before the
                        // dialog appears, and the screen finishes only when the user confirms.
                        if (bean.getCode() == 1) {
                            model.saveLogin(activity.getApplicationContext(), bean);
                            UiHelper.showMessageDialog(activity, bean.getMsg(), new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    activity.finish();
                                }
                            });
                        } else {
                            UiHelper.showInputDialog(activity, bean.getMsg());
                        }

                    }
                });
    }

    public void initView() {
        activity.getTitleView().setText("修改密码");
        // The phone field is prefilled with the session's member name, and startCountdown later
        // reads this field's text as the number to send the code to.
        activity.getPhoneEdit().setText(UserSession.getInstance(activity.getApplicationContext()).getMemberName());
        activity.getPasswordEdit().getEditText().setHint("请设置您的登录密码");
        activity.getCheckEdit().getEditText().setHint("请再次设置您的登录密码");
    }

    public void startCountdown() {
        if (countdown == 60) {
            // The code sender is created on first use and kept for later calls.
            if (codeSender == null) {
                codeSender = new MemberApi();
            }

            String phone = activity.getPhoneEdit().getText().toString();
            codeSender.sendCode(activity, phone);

            // The first tick runs on the view's message queue and reschedules itself every 1000
            // ms. Each tick shows the value and then decrements it, so the label reads 60s down to
            // 1s. When countdown reaches 0, the next tick restores the label and resets countdown
            // to 60.
            activity.getSendCodeView().post(new Runnable() {

                public void run() {
                    if (countdown > 0) {
                        activity.getSendCodeView().setText(countdown-- + "s 后重发");
                        activity.getSendCodeView().postDelayed(this, 1000);
                    } else {
                        activity.getSendCodeView().setText("获取验证码");
                        countdown = 60;
                    }
                }
            });

        }
    }
}
