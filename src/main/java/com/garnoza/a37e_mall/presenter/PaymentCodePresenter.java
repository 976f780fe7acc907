/*
 * Drives a two-entry flow for setting the payment password. The first completed entry is stored
 * and the view is cleared, then the second entry is compared with it. A mismatch returns to the
 * first step, and a match sends the password to UserSession. When the server confirms the update,
 * the local session is marked as having a password and the screen closes.
 */
package com.garnoza.a37e_mall.presenter;

import android.view.View;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.PaymentCodeActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;

public class PaymentCodePresenter {

    private PaymentCodeActivity activity;

    /**
     * Empty means the first entry is still awaited; a non-empty value is the first entry awaiting
     * confirmation.
     */
    private String payPassword = "";

    public PaymentCodePresenter(PaymentCodeActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getTitleView().setText("设置支付密码");
        activity.getPasswordView().setOnInputCompleteListener(input -> {
            // Example: entering one value and then the same value again reaches the update branch.
            // A different second value shows the mismatch dialog and empties this field.
            if (payPassword.length() == 0) {
                payPassword = activity.getPasswordView().getPassWord();
                activity.getPasswordView().clearPassword();
                showResetPrompt();
            } else if (!activity.getPasswordView().getPassWord().equals(payPassword)) {
                UiHelper.showInputDialog(activity, "两次输入的支付密码不一致");
                activity.getPasswordView().clearPassword();
                resetInput();
            } else {
                // After a network error payPassword is kept, so the next completed entry is
                // compared against the same first entry again.
                UserSession.getInstanceNoContext().updatePayword(activity.getApplicationContext(), payPassword, new ResponseCallback() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        UiHelper.showInputDialog(activity, "支付密码设置失败，请重试");
                        activity.getPasswordView().clearPassword();
                    }

                    @Override
                    public void onSuccess(String s) {
                        SimpleBean simpleBean = GsonUtils.fromJson(s, SimpleBean.class);
                        if (simpleBean.getCode() != 1) {
                            UiHelper.showInputDialog(activity, simpleBean.getMsg());
                        } else {
                            // The session flag is updated only when the server returns code 1.
                            UserSession.getInstance(activity.getApplicationContext()).markPaywordSet();
                            UiHelper.showMessageDialog(activity, simpleBean.getMsg(), () -> activity.finish());
                        }
                    }
                });
            }
        });
    }

    public void showResetPrompt() {
        activity.getTitleView().setText("再次设置支付密码");
        // While the user is confirming, back restarts entry instead of leaving the screen.
        activity.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInput();
            }
        });
    }

    public void resetInput() {
        payPassword = "";
        activity.getTitleView().setText("设置支付密码");
        // Hands back-button handling back to the activity's own click listener.
        activity.getBackView().setOnClickListener(activity);
    }
}
