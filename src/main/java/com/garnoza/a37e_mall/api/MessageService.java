package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

/**
 * 消息相关API服务
 * 封装消息列表等HTTP请求
 */
public class MessageService {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static MessageService instance;

    private MessageService() {
    }

    public static MessageService getInstance() {
        if (instance == null) {
            instance = new MessageService();
        }
        return instance;
    }

    /**
     * 获取消息列表
     *
     * @param context  上下文
     * @param page     页码
     * @param type     消息类型
     * @param callback 回调函数
     */
    public void fetchMessageList(Context context, String page, String type, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // getInstance(context) makes sure the session's prefs are set, even if this is the first
        // access.
        UserSession userSession = UserSession.getInstance(context);
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("token", userSession.getToken());
        params.put("page", page);//页码
        params.put("type", type);
        // The page size comes from AppConfig. Only the page number comes from the caller.
        params.put("total", AppConfig.Companion.getPageSize());
        LogUtils.logWithTag("getMessageList", params.keySet().toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/message/message_list", UiHelper.encryptParams(params, true), callback);
    }
}
