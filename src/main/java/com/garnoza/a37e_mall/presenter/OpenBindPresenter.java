/*
 * Binds a third-party login to a phone-number account, either linking an existing account or
 * registering a new one. readIntentExtras takes the third-party identity from the launching
 * Intent. sendVerifyCode checks the phone, starts a resend countdown and requests a code, and the
 * reply decides through setRegistered whether the phone already has an account. That flag selects
 * which request submitBind sends and which form fields refreshViewState shows. A successful bind
 * or signup stores the returned login and closes the screen.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.OpenBindActivity;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.network.UserRepository;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBindPresenter {
    private AccountApi bindRepository;
    private String openId;
    private String unionId;
    private String nickname;
    private String avatar;
    private String loginType;
    /**
     * Existing account id, taken from the code reply when it reports code -2. Used only on the
     * bind path.
     */
    private int userId;
    /**
     * Defaults to false, so submitting before any code reply has arrived takes the registration
     * path.
     */
    private boolean registered;
    /**
     * Seconds left before another code may be requested; a value of 60 means no countdown is
     * running.
     */
    private int countdown = 60;

    private OpenBindActivity activity;
    /**
     * Stays 0 until the first hide. showViews then restores this one saved height to every field
     * it shows.
     */
    private int viewHeight;  //保存控件初始高度


    public OpenBindPresenter(OpenBindActivity activity) {
        this.activity = activity;
        bindRepository = new AccountApi(this);

    }

    /**
     * Must run before submitBind, since both request paths send these identity values.
     */
    public void readIntentExtras() {
        Intent intent = activity.getIntent();
        openId = intent.getStringExtra("openid");
        unionId = intent.getStringExtra("unionid");
        LogUtils.logWithTag("mUnionid", unionId);
        avatar = intent.getStringExtra("avatar");
        loginType = intent.getStringExtra("type");
        nickname = intent.getStringExtra("nickname");
    }

    public void sendVerifyCode() {
        EditText etPhone = activity.getEtPhone();
        String phoneStr = etPhone.getText().toString();
        // Only the length is checked, so any 11-character input passes. Other lengths show a
        // dialog and send nothing.
        if (phoneStr.length() != 11) {
            UiHelper.showInputDialog(activity, "请输入正确的手机号");
            return;
        }
        TextView sendCodeView = activity.getTvSendCode();
        // While the countdown runs, countdown is below 60, so a second tap does nothing: no
        // request and no restart.
        if (countdown == 60) {
            sendCodeView.post(new Runnable() {
                @Override
                public void run() {
                    if (countdown > 0) {
                        // The value is shown and then decremented, so the label runs from 60s down
                        // to 1s, one step per second. The tick after 1s restores the original text
                        // and resets countdown to 60.
                        sendCodeView.setText((countdown--) + "s 后重发");
                        sendCodeView.postDelayed(this, 1000);
                    } else {
                        sendCodeView.setText("获取验证码");
                        countdown = 60;
                    }
                }
            });
            bindRepository.sendCode(activity.getApplicationContext(), phoneStr, "2", new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.logWithTag("sendCode response", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.getInt("code");
                        // Code 1 means the phone is new. Code -2 means an account exists, and its
                        // id comes with the reply. Any other code leaves the previous registration
                        // state unchanged.
                        if (code == 1) {
                            setRegistered(false);
                        } else if (code == -2) {
                            setRegistered(true);
                            JSONObject data = object.getJSONObject("data");
                            userId = data.getInt("userid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtils.logVolleyError(error);
                }
            });
        }
    }


    public void submitBind() {
        CheckBox cbAgree = activity.getCbAgree();
        if (!cbAgree.isChecked()) {
            Toast.makeText(activity, "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String pushId = JPushInterface.getRegistrationID(activity.getApplicationContext());
        String deviceInfo = UiHelper.buildDeviceInfoJson(getActivity());
        // This branch relies on the state set by the last code reply, not on the phone number
        // currently typed.
        if (registered) {
            LogUtils.logWithTag("openSignup", "用户存在: " + userId);
            String username = activity.getEtPhone().getText().toString();
            String verifyCode = activity.getEtCode().getText().toString();
            bindRepository.bindOpenAccount(activity.getApplicationContext(), openId, unionId, username, nickname, String.valueOf(userId), avatar, verifyCode, loginType, pushId, deviceInfo, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    LoginBean bean = GsonUtils.fromJson(response, LoginBean.class);
                    // The server message is shown whatever the result; only code 1 goes on to
                    // store the login data.
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (bean.getCode() == 1) {
                        UserSession userSession = UserSession.getInstance(activity.getApplicationContext());
                        UserRepository.INSTANCE.clearUserId(activity.getApplicationContext(), String.valueOf(bean.getData().getUserId()));
                        UserRepository.INSTANCE.clearToken(activity.getApplicationContext(), String.valueOf(bean.getData().getToken()));
                        // The reply is parsed a second time here, so saveLoginAndFinish receives
                        // its own LoginBean.
                        userSession.saveLoginAndFinish(activity, GsonUtils.fromJson(response, LoginBean.class));

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtils.logVolleyError(error);
                }
            });
        } else {  //不存在提交注册
            HashMap<String, String> map = buildParams(pushId, deviceInfo);
            bindRepository.openSignup(activity.getApplicationContext(), map, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    LoginBean bean = GsonUtils.fromJson(response, LoginBean.class);
                    if (bean.getCode() == 1) {//注册成功，自动登录
                        UserRepository.INSTANCE.clearUserId(activity.getApplicationContext(), String.valueOf(bean.getData().getUserId()));
                        UserRepository.INSTANCE.clearToken(activity.getApplicationContext(), String.valueOf(bean.getData().getToken()));
                        bindRepository.saveLoginData(bean);
                        finishActivity();
                    } else {
                        // On failure the message appears in a dialog and the form stays open for
                        // correction.
                        UiHelper.showInputDialog(activity, bean.getMsg());
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    LogUtils.logVolleyError(error);
                }
            });
        }
    }

    private HashMap<String, String> buildParams(String pushId, String deviceInfo) {
        String username = activity.getEtPhone().getText().toString();
        String verifyCode = activity.getEtCode().getText().toString();
        String password = activity.getEtPassword().getText().toString();
        String passwordCheck = activity.getEtCheck().getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("username", username);
        params.put("password", password);
        params.put("confirm", passwordCheck);
        params.put("code", verifyCode);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("type", loginType);
        params.put("push_id", pushId);
        params.put("device", deviceInfo);
        String inviter = activity.getEtInviter().getText().toString();
        // The inviter key is always sent, with an empty string when nothing was typed.
        if (!TextUtils.isEmpty(inviter)) {
            params.put("inviter", inviter);
        } else {
            params.put("inviter", "");
        }
        // 日志中不输出密码
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        logParams.remove("confirm");
        LogUtils.logWithTag("initOpenRegisterMap", logParams.toString());
        return params;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
        refreshViewState();
    }

    private void refreshViewState() {
        // For an existing account only phone and code are needed, so the password, confirm and
        // inviter fields are collapsed. The other branch changes the title and restores those fields.
        if (registered) { //账号存在，仅显示手机号和验证码
            activity.getTvTitle().setText("第三方登录绑定");
            Toast.makeText(activity, "该手机号已注册，请输入验证码绑定账号", Toast.LENGTH_SHORT).show();
            hideViews(activity.getEtPassword(), activity.getEtCheck(), activity.getEtInviter());
        } else {
            activity.getTvTitle().setText("第三方登录注册");
            showViews(activity.getEtPassword(), activity.getEtCheck(), activity.getEtInviter());
        }
    }

    private void showViews(View... views) {
        // Nothing has been hidden yet, so there is no saved height to restore and the fields keep
        // their current layout.
        if (viewHeight == 0) {
            return;
        }
        for (View v : views) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = viewHeight;
            v.setLayoutParams(layoutParams);
        }
    }

    private void hideViews(View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (viewHeight == 0) {
                // Only the first view's height is saved, so all three fields are assumed to share
                // one height.
                viewHeight = layoutParams.height; //保存初始高度
            }
            layoutParams.height = 0;
            v.setLayoutParams(layoutParams);
        }
    }


    private void finishActivity() {
        activity.finish();
    }

    public OpenBindActivity getActivity() {
        return activity;
    }

}
