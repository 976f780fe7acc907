package com.garnoza.a37e_mall.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.presenter.OpenBindPresenter;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

/**
 * Account requests that work without a stored session. Where a userid is needed, the caller passes
 * it in.
 */
public class AccountApi3 {

    private OpenBindPresenter presenter;

    public AccountApi3(OpenBindPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Leaves presenter null, so saveLoginData can only be used after the presenter constructor.
     */
    public AccountApi3() {

    }

    /**
     * 发送验证码
     */
    public void sendCode(Context context, String username, String type, ResponseCallback callback) {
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
        LogUtils.logWithTag("openBind", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/openbind", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * The caller supplies every field. The map is only encrypted and posted.
     */
    public void openSignup(Context context, HashMap<String, String> params, ResponseCallback callback) {
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/opensignup", UiHelper.encryptParams(params, true), callback);
    }

    public void saveLoginData(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.getData();
        // Writes the file and keys that UserSession reads.
        SharedPreferences userBeanSP = presenter.getActivity().getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userBeanSP.edit();
        edit.putInt("code", loginBean.getCode());
        edit.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), data.getUserId());
        edit.putString("username", data.getUsername());
        edit.putString("token", data.getToken());
        // apply writes in the background. A read made right away in the same process still sees
        // the new values.
        edit.apply();
    }
}
