/*
 * Shows the signed-in member's masked display name and lets the user bind or unbind three social
 * accounts (Weibo, WeChat and QQ) through ShareSDK. Each slot keeps its label in a field, and the
 * placeholder "绑定" in that field is what marks the slot as unbound; onBindClick reads it to choose
 * between an unbind dialog and platform authorization. A successful unbind resets the slot to the
 * placeholder. A bind response updates the slot, then reloads user info from the server, saves it
 * to the session and rebuilds every label through refreshBindInfo. initBindInfo must run first
 * because it sets userManager.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.AccountBindActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.bean.UserInfoBean;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

public class AccountBindPresenter {

    /**
     * Session set by initBindInfo and read again by refreshBindInfo; it stays null until
     * initBindInfo has run.
     */
    private UserSession userManager;

    private AccountBindActivity activity;
    /**
     * Label for each slot: either the bound nickname or "绑定" when the slot is unbound; onBindClick
     * compares against that exact string.
     */
    private String qqAccount;
    private String weiboAccount;
    private String wechatAccount;

    /**
     * Platform codes, sent to the server as strings on bind and unbind (for example "2" for
     * WeChat); as final fields with constant initializers they can serve as switch case labels.
     */
    public final int weiboType = 1;
    public final int wechatType = 2;
    public final int qqType = 3;

    public AccountBindPresenter(AccountBindActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the title, then fills the masked name and the three slot labels from the session,
     * putting the placeholder in place of any empty nickname.
     */
    public void initBindInfo() {
        activity.getTvTitle().setText("绑定账号");
        userManager = UserSession.getInstance(activity.getApplicationContext());
        // Indexes 3 to 8 are overwritten, as far as the display name reaches; for example
        // 13812345678 shows as 138******78.
        String displayName = userManager.getMemberDisplayName();
        char[] chars = displayName.toCharArray();
        for (int i = 3; i < 9 && i < chars.length; i++) {
            chars[i] = '*';
        }
        String maskedDisplayName = new String(chars);
        activity.getTvPhone().setText(maskedDisplayName);
        qqAccount = userManager.getTencentNickname();
        if (TextUtils.isEmpty(qqAccount)) {
            qqAccount = "绑定";
        }
        activity.getTvQq().setText(qqAccount);
        weiboAccount = userManager.getWeiboNickname();
        if (TextUtils.isEmpty(weiboAccount)) {
            weiboAccount = "绑定";
        }
        activity.getTvWeibo().setText(weiboAccount);
        wechatAccount = userManager.getWeixinNickname();
        if (TextUtils.isEmpty(wechatAccount)) {
            wechatAccount = "绑定";
        }
        activity.getTvWechat().setText(wechatAccount);
    }

    /**
     * A slot whose label is anything but the placeholder counts as bound, so the click offers to
     * unbind it; an unbound slot starts authorization with the platform.
     */
    public void onBindClick(final int type) {
        switch (type) {
            case weiboType:
                if (!"绑定".equals(weiboAccount)) {
                    showUnbindDialog(type);
                    return;
                }
                break;
            case wechatType:
                if (!"绑定".equals(wechatAccount)) {
                    showUnbindDialog(type);
                    return;
                }
                break;
            case qqType:
                if (!"绑定".equals(qqAccount)) {
                    showUnbindDialog(type);
                    return;
                }
                break;
        }
        UserSession manager = UserSession.getInstance(activity.getApplicationContext());
        authorizePlatform(type, manager);
    }

    /**
     * On confirm, asks the server to unbind String.valueOf(type) and shows the server's message;
     * cancelling only shows a toast, and network errors are only logged.
     */
    private void showUnbindDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("是否解除绑定");
        builder.setPositiveButton("解除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserSession manager = UserSession.getInstance(activity.getApplicationContext());
                manager.unbind(activity.getApplicationContext(), String.valueOf(type), new ResponseCallback() {
                    @Override
                    public void onResponse(String s) {
                        LogUtils.logWithTag("unbind onResponse", s);
                        SimpleBean simpleBean = GsonUtils.fromJson(s, SimpleBean.class);
                        Toast.makeText(activity, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Only code 1 resets the slot; with any other code the label is kept, so
                        // the slot still counts as bound.
                        if (simpleBean.getCode() == 1) {
                            switch (type) {
                                case weiboType:
                                    weiboAccount = "绑定";
                                    activity.getTvWeibo().setText(weiboAccount);
                                    break;
                                case wechatType:
                                    wechatAccount = "绑定";
                                    activity.getTvWechat().setText(wechatAccount);
                                    break;
                                case qqType:
                                    qqAccount = "绑定";
                                    activity.getTvQq().setText(qqAccount);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        LogUtils.logVolleyError(e);
                    }
                });
            }
        });
        builder.setNegativeButton("取消", (dialog, which) -> Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show());
        builder.show();
    }

    // 授权
    public void authorizePlatform(final int type, UserSession manager) {
        // Maps the type code to a ShareSDK platform name: 1 is Weibo, 2 is WeChat and 3 is QQ.
        String name = "";
        switch (type) {
            case 1:
                name = SinaWeibo.NAME;
                break;
            case 2:
                name = Wechat.NAME;
                break;
            case 3:
                name = QQ.NAME;
                break;
        }
        Platform platform = ShareSDK.getPlatform(name);

        // Any stored authorization is removed first, so the flow does not reuse an earlier login
        // on that platform.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        // This listener receives the outcome of the showUser call below.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int stateId, HashMap<String, Object> hashmap) {
                LogUtils.logWithTag("openBind platform", platform.getDb().exportData());
                LogUtils.logWithTag("openBind HashMap", hashmap.toString());
                // Only a completion with stateId 8 sends the bind request; any other state is just
                // logged above.
                if (stateId == 8) {
                    PlatformDb platDB = platform.getDb();// 获取平台数据DB
                    platDB.getToken();// 获取授权token
                    platDB.getUserGender();// 获取用户性别
                    String icon = platDB.getUserIcon();// 获取用户头像
                    // For WeChat (type 2), the "unionid" value from the returned map is sent
                    // alongside the platform user id; for the other platforms this value stays an
                    // empty string.
                    String openID = "";
                    if (type == 2) {
                        openID = (String) hashmap.get("unionid");
                    }
                    String openId = platDB.getUserId();// 获取用户在此平台的ID
                    String nickname = platDB.getUserName();
                    UserSession userStore = UserSession.getInstance(activity.getApplicationContext());
                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onResponse(String s) {
                            LogUtils.logWithTag("openBind", s);
                            SimpleBean simpleBean = GsonUtils.fromJson(s, SimpleBean.class);
                            Toast.makeText(activity.getApplicationContext(), simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // On code 1 the slot takes the platform nickname, but the label is
                            // only updated when that nickname is non-empty.
                            if (simpleBean.getCode() == 1) {
                                switch (type) {
                                    case weiboType:
                                        weiboAccount = nickname;
                                        if (!TextUtils.isEmpty(weiboAccount)) {
                                            activity.getTvWeibo().setText(weiboAccount);
                                        }
                                        break;
                                    case wechatType:
                                        wechatAccount = nickname;
                                        if (!TextUtils.isEmpty(wechatAccount)) {
                                            activity.getTvWechat().setText(wechatAccount);
                                        }
                                        break;
                                    case qqType:
                                        qqAccount = nickname;
                                        if (!TextUtils.isEmpty(qqAccount)) {
                                            activity.getTvQq().setText(qqAccount);
                                        }
                                        break;
                                }
                            }
                            // User info is reloaded whatever the code, so refreshBindInfo then
                            // rebuilds the labels from what the server reports.
                            loadUserInfo();
                        }

                        @Override
                        public void onError(VolleyError e) {
                            NetworkErrorHandler.showNetworkError(activity, e);
                        }
                    };
                    // Sends the platform user id, the WeChat union id or an empty string, the
                    // nickname, the avatar URL and the type code.
                    userStore.bindAccount(activity.getApplicationContext(), openId, openID, nickname, icon, String.valueOf(type), callback);
                }
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(arg2);
                // The toast is posted through runOnUiThread so that it is shown on the UI thread.
                activity.runOnUiThread(() -> Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show());
            }
        });
        // Starts authorization and the user lookup; the result arrives in the listener set above.
        platform.showUser(null);
    }

    /**
     * Rebuilds the masked name and the three slot labels from the session. userManager must
     * already be set by initBindInfo, and the same masking applies.
     */
    public void refreshBindInfo() {

        String displayName = userManager.getMemberDisplayName();
        char[] chars = displayName.toCharArray();
        for (int i = 3; i < 9 && i < chars.length; i++) {
            chars[i] = '*';
        }
        String maskedDisplayName = new String(chars);
        activity.getTvPhone().setText(maskedDisplayName);
        // Empty nicknames fall back to the placeholder, which puts that slot back into the unbound
        // state.
        qqAccount = userManager.getTencentNickname();
        if (TextUtils.isEmpty(qqAccount)) {
            qqAccount = "绑定";
        }
        activity.getTvQq().setText(qqAccount);
        weiboAccount = userManager.getWeiboNickname();
        if (TextUtils.isEmpty(weiboAccount)) {
            weiboAccount = "绑定";
        }
        activity.getTvWeibo().setText(weiboAccount);
        wechatAccount = userManager.getWeixinNickname();
        if (TextUtils.isEmpty(wechatAccount)) {
            wechatAccount = "绑定";
        }
        activity.getTvWechat().setText(wechatAccount);
    }

    /**
     * Fetches the current user info and, on code 1, stores it in the session before
     * refreshBindInfo runs, because refreshBindInfo reads only from the session. A network error
     * shows a retry dialog, and any other code changes nothing.
     */
    public void loadUserInfo() {
        UserSession.getInstance(activity.getApplicationContext()).fetchUserInfoWithCallback(activity.getApplicationContext(), new ResponseCallback() {
            @Override
            public void onError(VolleyError e) {
                if (activity != null) {
                    UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                }
            }

            @Override
            public void onResponse(String s) {
                UserInfoBean userInfoBean = GsonUtils.fromJson(s, UserInfoBean.class);
                if (userInfoBean.getCode() == 1) {
                    UserSession.getInstance(activity.getApplicationContext()).saveUserInfo(userInfoBean);
                    refreshBindInfo();
                }
            }
        });
    }
}
