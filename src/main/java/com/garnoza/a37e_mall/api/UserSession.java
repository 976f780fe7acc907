/*
 * Keeps the signed-in user's state in one SharedPreferences file and builds the member, seller and
 * auth requests that depend on it. A single shared instance holds the prefs and a Context. The
 * login and profile methods write into the prefs, and most request methods read userid and token
 * back out of them, pass the map through UiHelper.encryptParams and post it with
 * VolleyUtils.postForm. Whether the user counts as logged in depends only on the stored code being
 * 1, and both login saves and saveUserInfo overwrite that code. The prefs must exist before any
 * read or write, so an instance made without a Context needs init first.
 */
package com.garnoza.a37e_mall.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.PreferencesHelper;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.bean.UserInfoBean;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.tab.OnAuthCreatedListener;
import com.garnoza.a37e_mall.tab.OnAuthListener;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of login state kept in the SharedPreferences file named by
 * PrefKeys.LoginKeys. It also builds and posts the member API requests, each taking userid
 * and token from those preferences.
 */
public class UserSession {

    /**
     * Shared by both factory methods; whichever runs first decides whether prefs and context are
     * set at construction.
     */
    private static UserSession instance;
    /**
     * Null when the instance came from the no-argument constructor, until init supplies it; every
     * getter and save dereferences it.
     */
    private SharedPreferences prefs;
    /**
     * Used by fetchUserInfo, uploadAvatar and updatePayword for their requests and by the Toast in
     * fetchUserInfo; the other request methods use the Context passed to them.
     */
    private Context context;

    // 私有构造函数，用于 getInstanceNoContext()
    private UserSession() {
    }

    // 私有构造函数，用于 getInstance(Context)
    private UserSession(Context context) {
        // getInstance passes the application context here, so the long-lived singleton keeps no
        // reference to an Activity.
        this.context = context;
        this.prefs = PreferencesHelper.INSTANCE.getPreferences(context, PrefKeys.LoginKeys.Companion.getPrefName());
    }

    /**
     * 获取单例实例（需要Context）
     */
    public static UserSession getInstance(Context context) {
        // Once an instance exists, a later call ignores its Context: if getInstanceNoContext made
        // it first, it comes back without prefs until init is called.
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取单例实例（无需Context，用于不需要context的场景）
     */
    public static UserSession getInstanceNoContext() {
        // Leaves prefs and context null; init must run before anything that reads or writes the
        // prefs.
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 初始化context（仅在尚未设置时）
     */
    public UserSession init(Context context) {
        // Only fills fields that are still null, so the first Context given wins and later calls
        // with another Context change nothing; repeated calls are harmless, and it returns this
        // for chaining.
        if (this.context == null) {
            this.context = context;
        }
        if (this.prefs == null) {
            this.prefs = PreferencesHelper.INSTANCE.getPreferences(context, PrefKeys.LoginKeys.Companion.getPrefName());
        }
        return this;
    }

    /**
     * 保存登录数据
     */
    public void saveLoginAndFinish(Activity activity, LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.getData();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), loginBean.getCode());
        editor.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), data.getUserId());
        editor.putString(PrefKeys.LoginKeys.Companion.getUsernameKey(), data.getUsername());
        editor.putString(PrefKeys.LoginKeys.Companion.getTokenKey(), data.getToken());
        // commit writes synchronously, so userid and token are on disk before the Activity below
        // is finished and the screen behind it reads them.
        editor.commit();
        // With a null Activity the data is still saved and nothing else happens; otherwise result
        // code 1 goes back to the Activity that started this one.
        if (activity != null) {
            activity.setResult(1);
            activity.finish();
        }
    }

    /**
     * 保存登录数据（不需要Activity）
     */
    public void saveLogin(LoginBean loginBean) {
        // Writes the same four keys as saveLoginAndFinish; storing the response code here is what
        // makes isLoggedIn true when that code is 1.
        LoginBean.DataBean data = loginBean.getData();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), loginBean.getCode());
        editor.putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), data.getUserId());
        editor.putString(PrefKeys.LoginKeys.Companion.getUsernameKey(), data.getUsername());
        editor.putString(PrefKeys.LoginKeys.Companion.getTokenKey(), data.getToken());
        editor.commit();
    }

    /**
     * 解绑账号
     */
    public void unbind(Context context, String type, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // userid and token come from the prefs, so both are empty strings when no login has been
        // saved.
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        params.put("type", type);
        LogUtils.logWithTag("unbind", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/unbind", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 绑定账号
     */
    public void bindAccount(Context context, String openId, String unionId, String nickname, String avatar, String loginType, ResponseCallback callback) {
        LogUtils.logWithTag("openBind", "绑定用户请求");
        // getInstance returns the existing singleton, so this reads the same prefs as this
        // instance once one exists.
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("token", userSession.getToken());
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("type", loginType);
        LogUtils.logWithTag("bind", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/bind", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 更新昵称
     */
    public void updateNickname(Context context, String nickname) {
        // The local nickname changes before the request is sent and stays changed even if the
        // server call fails; the response is only logged.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nickname", nickname);
        editor.apply();

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        // The member/update endpoint is shared: this sends type 5 with nickname, while avatar uses
        // 4, phone 1 and payword 2, each with its own fields.
        params.put("type", String.valueOf(5));
        params.put("token", getToken());
        params.put("nickname", nickname);
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/update", UiHelper.encryptParams(params, true), new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("saveNick", response);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo() {
        // Without a stored code of 1 the method returns before any request, so nothing is fetched
        // or saved.
        if (!isLoggedIn()) {
            LogUtils.logWithTag("getUserInfo", "未登录");
            return;
        }
        // Already passed through encryptParams by buildUserParams, carrying only userid and token.
        Map params = buildUserParams();
        LogUtils.logWithTag("getUserInfo", "https://api.mall.example/api/member/center");
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/center", params, new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("userinfo", response);
                UserInfoBean bean = GsonUtils.fromJson(response, UserInfoBean.class);
                // Both branches call saveUserInfo, which stores the response code; a response with
                // code 0 writes 0, so isLoggedIn turns false and later calls here stop at the
                // check above. Only the failure branch shows the server's message.
                if (1 != bean.getCode()) {
                    LogUtils.logWithTag("getUserInfo", "获取消息失败");
                    saveUserInfo(bean);
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    saveUserInfo(bean);
                }
            }
        });
    }

    /**
     * 获取用户信息（带回调）
     */
    public void fetchUserInfoWithCallback(Context context, ResponseCallback callback) {
        // When not logged in the callback is never invoked, so the caller gets neither onSuccess
        // nor onError.
        if (!isLoggedIn()) {
            LogUtils.logWithTag("getUserInfo", "未登录");
            return;
        }
        Map params = buildUserParams();
        LogUtils.logWithTag("getUserInfo", "https://api.mall.example/api/member/center");
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/center", params, callback);
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(String base64Image) {
        LogUtils.logWithTag("updataUserPic", "https://api.mall.example/api/member/update");
        // The base64 image travels as a form field with type 4 on the same update endpoint used
        // for the nickname.
        HashMap params = buildAvatarParams(base64Image);
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/update", params, new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("更新用户头像", response);
            }
        });
    }

    /**
     * 构建头像上传参数
     */
    private HashMap buildAvatarParams(String base64Image) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("type", String.valueOf(4));
        params.put("token", getToken());
        params.put("avatar", base64Image);
        LogUtils.logWithTag("initUpdataPicMap", params.keySet().toString());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 保存用户信息到SharedPreferences
     */
    public void saveUserInfo(UserInfoBean bean) {
        SharedPreferences.Editor editor = prefs.edit();
        UserInfoBean.DataBean data = bean.getData();
        editor.putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), bean.getCode());
        // A null data still writes the response code, so a failed fetch can change login state
        // without touching any profile field.
        if (data == null) {
            editor.apply();
        } else {
            editor.putString("truename", data.getTruename());
            editor.putString("nickname", data.getNickname());
            editor.putString("avatar", data.getAvatar());
            editor.putString("card", data.getCard());
            editor.putString("account", data.getAccount());
            editor.putString("currency", data.getCurrency());
            editor.putInt("sex", data.getSex());
            editor.putInt("level", data.getLevel());
            editor.putString("levelName", data.getLevel_name());
            editor.putInt("fingerprint", data.getFingerprint());
            editor.putInt("authentication", data.getAuthentication());
            editor.putInt("payword", data.getPayword());
            editor.putString("member_name", data.getMember_name());
            // "invitation" gets the data object's own code field, which is separate from the
            // response code stored under the code key above.
            editor.putString("invitation", data.getCode());
            editor.putInt("is_store", data.getIs_store());
            editor.putInt("store_id", data.getStore_id());
            editor.putString("member_name", data.getMember_name());
            editor.putString("weibo_nickname", data.getWeibo_nicknane());
            editor.putString("weixin_nickname", data.getWeixin_nicknane());
            editor.putString("tencent_nickname", data.getTencent_nicknane());
            // apply updates the in-memory prefs at once and writes to disk in the background,
            // unlike the commit used by the login saves.
            editor.apply();
        }
    }

    /**
     * 获取会员名
     */
    public String getMemberName() {
        // Reads the same key as getMemberDisplayName; both return "" until saveUserInfo has stored
        // profile data.
        return prefs.getString("member_name", "");
    }

    /**
     * 获取微博昵称
     */
    public String getWeiboNickname() {
        return prefs.getString("weibo_nickname", "");
    }

    /**
     * 获取微信昵称
     */
    public String getWeixinNickname() {
        return prefs.getString("weixin_nickname", "");
    }

    /**
     * 获取腾讯昵称
     */
    public String getTencentNickname() {
        return prefs.getString("tencent_nickname", "");
    }

    /**
     * 构建用户请求参数
     */
    private Map buildUserParams() {
        // Only userid and token, passed through encryptParams; shared by both fetchUserInfo
        // variants.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 修改手机号
     */
    public void changePhone(Context context, String cellphone, String code, final OnAuthListener listener) {
        // Fills prefs if this instance was made without a Context, so the params builder below can
        // read userid and token.
        init(context);
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/update", buildChangePhoneParams(cellphone, code), new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("changedPhone", response);
                // The listener is called only on success; network errors are logged and the
                // listener hears nothing.
                listener.onResponse(response);
            }
        });
    }

    /**
     * 构建修改手机号参数
     */
    private Map<String, String> buildChangePhoneParams(String cellphone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("type", "1");
        params.put("token", getToken());
        params.put("cellphone", cellphone);
        params.put("code", code);
        LogUtils.logWithTag("initChangePhoneMap", params.keySet().toString());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 更新支付密码
     */
    public void updatePayword(Context context, String password, ResponseCallback callback) {
        init(context);
        LogUtils.logWithTag("updatePayment", "https://api.mall.example/api/member/update");
        // Posts with this.context, which is whichever Context was stored first, not necessarily
        // the one passed in.
        VolleyUtils.postForm(this.context, "https://api.mall.example/api/member/update", buildPaywordParams(password), callback);
    }

    /**
     * 构建支付密码参数
     */
    private Map<String, String> buildPaywordParams(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("type", "2");
        params.put("token", getToken());
        params.put("payword", password);
        // Besides payword, the other update fields are sent as empty strings, so every key is
        // present in the form.
        params.put("cellphone", "");
        params.put("code", "");
        params.put("password", "");
        params.put("avatar", "");
        params.put("nickname", "");
        params.put("fingerprint", "");
        LogUtils.logWithTag("updatePayment", params.keySet().toString());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 创建认证
     */
    public void createAuth(Context context, String truename, String card, String front, String reverse, final OnAuthCreatedListener listener) {
        init(context);
        VolleyUtils.postForm(context, "https://api.mall.example/api/auth/create", buildAuthParams(truename, card, front, reverse), new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("createAuth", response);
                // The truename and card handed to the listener are the values the caller sent, not
                // fields parsed from the response.
                listener.onAuthSuccess(response, truename, card);
            }
        });
    }

    /**
     * 构建认证参数
     */
    private Map<String, String> buildAuthParams(String truename, String card, String front, String reverse) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        params.put("truename", truename);
        params.put("card", card);
        params.put("front", front);
        params.put("reverse", reverse);
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 构建基础用户参数（userid和token）
     */
    private HashMap<String, String> buildBaseParams() {
        // A fresh, unencrypted map on each call, so callers can add keys before encrypting, as
        // getInviterInfo does through getBaseParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        return params;
    }

    /**
     * 获取会员信息
     */
    public void getMemberInfo(Context context, String inviterCode, ResponseCallback callback) {
        init(context);
        // The inviter code is sent as seller_code with an empty cellphone, the same request shape
        // getMemberInfoByType builds for a non-zero type.
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/memberinfo", buildSellerInfoParams(inviterCode), callback);
    }

    /**
     * 构建商家信息参数
     */
    private Map<String, String> buildSellerInfoParams(String sellerCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        params.put("seller_code", sellerCode);
        params.put("cellphone", "");
        LogUtils.logWithTag("getSellerAboutInfo", params.keySet().toString());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 获取商家信息
     */
    public void getSellerInfo(Context context, ResponseCallback callback) {
        init(context);
        HashMap<String, String> params = buildBaseParams();
        LogUtils.logWithTag("getSellerInfo", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/manager/seller", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 获取商家代码
     */
    public void getSellerCode(Context context, ResponseCallback callback) {
        init(context);
        HashMap<String, String> params = buildBaseParams();
        LogUtils.logWithTag("getSellerCode", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/manager/seller_code", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 获取等级
     */
    public int getLevel() {
        return prefs.getInt("level", 0);
    }

    /**
     * 获取邀请人信息
     */
    public void getInviterInfo(Context context, String type, String page, ResponseCallback callback) {
        init(context);
        // Starts from the unencrypted base map, adds type, paging and page number, and only then
        // encrypts, so the added keys are part of what encryptParams receives.
        HashMap<String, String> params = getBaseParams();
        params.put("type", type);
        // Page size comes from AppConfig; the caller supplies only the page number.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page", page);
        LogUtils.logWithTag("getInviterInfo", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/manager/inviter", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 根据类型获取会员信息
     */
    public void getMemberInfoByType(Context context, String value, int type, ResponseCallback callback) {
        init(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(getUserId()));
        params.put("token", getToken());
        // Type 0 sends value as cellphone; any other number sends it as seller_code. The unused
        // key is sent empty, e.g. type 1 with "A1" gives seller_code "A1" and cellphone "".
        if (type == 0) {
            params.put("cellphone", value);
            params.put("seller_code", "");
        } else {
            params.put("seller_code", value);
            params.put("cellphone", "");
        }
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/memberinfo", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 开放登录
     */
    public void openLogin(Context context, String openId, String unionId, String type, String pushId, String device, ResponseCallback callback) {
        // Built without userid or token; ip and location are always sent as empty strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("unionid", unionId);
        // String.valueOf on a String returns it unchanged when non-null and "null" when null.
        params.put("type", String.valueOf(type));
        params.put("push_id", pushId);
        params.put("device", device);
        params.put("ip", "");
        params.put("location", "");
        LogUtils.logWithTag("openLogin", params.toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/member/openLogin", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 获取工资列表
     */
    public void getSalaryList(Context context, String page, String type, ResponseCallback callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Reads through the singleton rather than this instance's prefs directly; when called on
        // the singleton both are the same object.
        UserSession userSession = UserSession.getInstance(context);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("token", userSession.getToken());
        params.put("page", page);
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("type", type);
        LogUtils.logWithTag("getSalary_list", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/manager/salary_list", UiHelper.encryptParams(params, true), callBack);
    }

    /**
     * 获取店铺ID
     */
    public int getStoreId() {
        return prefs.getInt("store_id", 0);
    }

    /**
     * 获取Token
     */
    public String getToken() {
        // Defaults to an empty string when no login has been saved, and that empty string is what
        // the requests then send as token.
        return prefs.getString(PrefKeys.LoginKeys.Companion.getTokenKey(), "");
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        return prefs.getString(PrefKeys.LoginKeys.Companion.getUserIdKey(), "");
    }

    /**
     * 获取会员显示名
     */
    public String getMemberDisplayName() {
        return prefs.getString("member_name", "");
    }

    /**
     * 获取昵称
     */
    public String getNickname() {
        return prefs.getString("nickname", "");
    }

    /**
     * 获取头像
     */
    public String getAvatar() {
        return prefs.getString("avatar", "");
    }

    /**
     * 获取支付密码状态
     */
    public int getPayword() {
        return prefs.getInt("payword", 0);
    }

    /**
     * 设置支付密码已设置
     */
    public void markPaywordSet() {
        // Sets the flag locally with commit; the next saveUserInfo replaces it with whatever
        // payword value the server returns.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("payword", 1);
        editor.commit();
    }

    /**
     * 判断是否已登录
     */
    public boolean isLoggedIn() {
        // A missing key reads as 0, so a fresh install counts as logged out, as does any stored
        // code other than 1.
        return 1 == prefs.getInt(PrefKeys.LoginKeys.Companion.getCodeKey(), 0);
    }

    /**
     * 获取真实姓名
     */
    public String getTruename() {
        return prefs.getString("truename", "");
    }

    /**
     * 获取状态码
     */
    public int getCode() {
        // The same stored value that isLoggedIn compares with 1.
        return prefs.getInt(PrefKeys.LoginKeys.Companion.getCodeKey(), 0);
    }

    /**
     * 获取基础参数（public接口，供外部使用）
     */
    public HashMap<String, String> getBaseParams() {
        // Public access to the same unencrypted userid and token map; the methods here encrypt
        // such a map before posting it.
        return buildBaseParams();
    }
}
