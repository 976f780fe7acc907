/*
 * Fetches a page of articles or a single article. Both methods post an encrypted form and pass
 * Volley's Listener and ErrorListener straight through, so the caller gets the raw success and
 * error events. No session fields are sent.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

public class ArticleApi {
    /**
     * Requests one page, with total set to the configured page size.
     */
    public void getArticleList(
            Context context,
            String page,
            Response.Listener<String> resultHandler,
            Response.ErrorListener errorListener
    ){
        HashMap<String,String> params = new HashMap<>();
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page",page);
        LogUtils.logMessage(params.toString());
        String url = "https://api.shop.example/api/article/index";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                resultHandler,
                errorListener
        );
    }
    /**
     * Requests one article by its id; the caller parses the response.
     */
    public void getArticleInfo(
            Context context,
            String articleId,
            Response.Listener<String> resultHandler,
            Response.ErrorListener errorListener
    ){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",articleId);
        LogUtils.logMessage(params.toString());
        String url = "https://api.shop.example/api/article/info";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                resultHandler,
                errorListener
        );
    }
}
