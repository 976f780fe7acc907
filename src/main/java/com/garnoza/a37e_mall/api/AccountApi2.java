package com.garnoza.a37e_mall.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.presenter.ForgetPasswordPresenter;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class AccountApi2 {
    private ForgetPasswordPresenter presenter;

    public AccountApi2(ForgetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public void resetPassword(Context context, String username, String code, String password,
                              String pushId, String pushDevice, ResponseCallback callback) {
        // Starts from an empty map, so no session fields are sent.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // confirm always carries the same value as password.
        params.put("confirm", password);
        params.put("code", code);
        params.put("push_id", pushId);
        params.put("device", pushDevice);

        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/member/getpass",
                params, callback);
    }


    /** 保存用户资料信息, */
    public void saveLogin(Context context, LoginBean loginBean) {
        // getData() must not be null, because its fields are read without a check.
        LoginBean.DataBean dataBean = loginBean.getData();
        // Written to the file and keys UserSession reads.
        SharedPreferences sp = context.getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("code", loginBean.getCode());
        editor.putString("msg", loginBean.getMsg());
        editor.putString("username", dataBean.getUsername());
        editor.putString("token", dataBean.getToken());
        editor.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), dataBean.getUserId());
        // apply() writes to disk in the background. The new values can be read from this
        // SharedPreferences straight away.
        editor.apply();
    }
}
