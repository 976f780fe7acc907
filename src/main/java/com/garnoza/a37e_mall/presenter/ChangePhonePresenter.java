/*
 * Drives the change-phone screen. showCurrentPhone displays the masked current number and keeps
 * the unmasked number in phone; the two navigation methods open VerifyCodeActivity for either the
 * current number or a new one, both under request code 22. As an OnAuthListener, onResponse reads
 * the server reply and, on success, refreshes user info and closes the screen.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.garnoza.a37e_mall.activity.ChangePhoneActivity;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.tab.OnAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhonePresenter implements OnAuthListener {

    private ChangePhoneActivity activity;
    private UserSession userStore;
    private String phone;
    private String changedPhone;

    public ChangePhonePresenter(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * 跳转到验证码页面
     */
    public void goToVerifyCode() {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        // Sends the unmasked number saved by showCurrentPhone; phone is null until that method has
        // run.
        activity.startActivityForResult(intent, 22);
    }

    /**
     * 跳转到验证修改的手机号页面
     *
     * @param changedPhone 修改的手机号
     */
    public void goToVerifyChange(final String changedPhone) {
        this.changedPhone = changedPhone;
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("phone", changedPhone);
        // The "intent" extra set to "changephone" is what tells this launch apart from
        // goToVerifyCode, since both use request code 22.
        intent.putExtra("intent", "changephone");
        activity.startActivityForResult(intent, 22);
    }

    /**
     * 显示当前手机号码，中间部分以*遮盖
     */
    public void showCurrentPhone() {
        activity.getTvTitle().setText("更换手机号");
        if (userStore == null) {
            userStore = UserSession.getInstance(activity.getApplicationContext());
        }
        // Keeps the unmasked number for goToVerifyCode, so this must run first. Positions 3 to 8
        // are masked, as far as the number reaches.
        phone = userStore.getMemberDisplayName();
        char[] chars = phone.toCharArray();
        for (int i = 3; i < 9 && i < chars.length; i++) {
            chars[i] = '*';
        }
        String maskedPhone = new String(chars);
        activity.getTvCurrentPhone().setText("您当前手机号为" + maskedPhone);
    }

    /**
     * 关闭页面
     */
    public void finishPage() {
        activity.finish();
    }

    @Override
    public void onResponse(String response) {
        // A code other than 1 shows the server's msg and keeps the screen open; code 1, or a reply
        // that fails to parse, falls through to refreshing user info and finishing.
        try {
            JSONObject json_object = new JSONObject(response);
            int code = json_object.getInt("code");
            if (code != 1) {
                String msg = json_object.getString("msg");
                if (msg != null) {
                    Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        UserSession.getInstance(activity.getApplicationContext()).fetchUserInfo();
        activity.finish();
    }
}
