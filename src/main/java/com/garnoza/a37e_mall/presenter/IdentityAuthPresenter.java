/*
 * Drives an identity verification screen. initView sets the hint and numeric input type on the two
 * pay-password fields, and hides their layout when the session says a pay password already exists.
 * submitAuth checks that the ID number has 18 characters and, when no pay password exists yet,
 * that both password entries match. It then posts the real name, ID number and pay password,
 * together with the session's user id and token. A response code of 1 opens Auth3Activity with the
 * name and card number, sets result 1 and finishes; other codes and network errors show a dialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.activity.Auth1Activity;
import com.garnoza.a37e_mall.activity.Auth3Activity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class IdentityAuthPresenter {

	public IdentityAuthPresenter(Auth1Activity activity) {
		this.activity = activity;
	}

	private Auth1Activity activity;

	public void initView() {
		this.activity.getTitleView().setText("身份认证");
		EditText payPwdEdit = activity.getPayPasswordEdit().getEditText();
		payPwdEdit.setHint("请输入支付密码");
		payPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		EditText paywordConfirmEdit = activity.getConfirmPasswordEdit().getEditText();
		paywordConfirmEdit.setHint("请再次输入支付密码");
		paywordConfirmEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		// Posting to the view's message queue makes both refresh calls run after this setup has
		// returned, so they see the hints and input types set above.
		payPwdEdit.post(new Runnable() {
            @Override
            public void run() {
                activity.getPayPasswordEdit().refresh();
                activity.getConfirmPasswordEdit().refresh();
            }
        });

		// the pay password fields are hidden once one has been set
		if (hasPayPassword()) {
			activity.getPaywordLayout().setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only a session value of exactly 1 counts as a pay password being set; 0 or any other number
	 * means none.
	 */
	public boolean hasPayPassword() {
		return UserSession.getInstance(activity.getApplicationContext()).getPayword() == 1 ? true : false;
	}

	public void submitAuth() {
		idCard = activity.getIdEdit().getText().toString().trim();

		// Only the length is checked: 17 or 19 characters are rejected, while any 18 characters
		// pass, letters included.
		if (idCard.length() != 18) {
			UiHelper.showInputDialog(activity, "输入的身份证号码不正确");
		} else {
			// payword stays empty when a pay password already exists, so the request then carries
			// an empty payword.
			String payword = "";
			if (!hasPayPassword()) {
				payword = activity.getPayPasswordEdit().getText().toString();
				String confirm = activity.getConfirmPasswordEdit().getText().toString();
				// The untrimmed texts are compared, so two empty fields count as a match and "123"
				// differs from "123 ".
				if (!payword.equals(confirm)) {
					UiHelper.showInputDialog(activity, "输入的支付密码不一致");
					return;
				}
			}

			// realName and idCard are kept in fields because the success callback below reads them
			// after this method has returned.
			realName = activity.getTrueNameEdit().getText().toString().trim();

			// The dialog is final so both callbacks can cancel it, and each cancels it before
			// doing anything else.
			final LoadingDialog dialog = UiHelper.showLoadingDialog(activity);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid",
					String.valueOf(UserSession.getInstance(activity.getApplicationContext()).getUserId()));
			params.put("token", UserSession.getInstance(activity.getApplicationContext()).getToken());
			params.put("truename", realName);
			params.put("card", idCard);
			params.put("payword", payword);

			// The parameters go through encryptParams with true before being posted as a form.
			VolleyUtils.postForm(activity.getApplicationContext(), "https://api.shop.example/api/auth/create",
					UiHelper.encryptParams(params, true), new ResponseCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            LogUtils.logVolleyError(error);
                            dialog.cancel();
                            UiHelper.showInputDialog(activity, "网络错误，请稍后重试");
                        }

                        @Override
                        public void onSuccess(String body) {
                            dialog.cancel();
                            LogUtils.logMessage(body);
                            // Only code 1 counts as success; any other code shows the server's msg
                            // and leaves the screen open.
                            SimpleBean bean = GsonUtils.fromJson(body, SimpleBean.class);
                            if (bean.getCode() != 1) {
                                UiHelper.showInputDialog(activity, bean.getMsg());
                            } else {
                                Intent intent = new Intent(activity, Auth3Activity.class);
                                intent.putExtra("truename", realName);
                                intent.putExtra("card", idCard);
                                activity.startActivity(intent);
                                // The result is set before finish so the calling activity receives
                                // 1.
                                activity.setResult(1);
                                activity.finish();
                            }
                        }
                    });
		}
	}

	private String realName;
	private String idCard;

}
