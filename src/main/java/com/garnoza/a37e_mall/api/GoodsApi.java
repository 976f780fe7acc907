/*
 * Wraps the goods endpoints: details, filtered lists, search keywords, order tracking, posting
 * reviews and paging reviews. Each method fills a string map and posts it with
 * VolleyUtils.postForm. The order-bound calls (express info, comment creation) start from the
 * session's base params and pass true to UiHelper.encryptParams. The goods, list and comment-list
 * calls start from an empty map and pass false, while getKeywordList posts an empty map as is. The
 * class keeps no state, so callers create it with new.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

/** 商品相关api */
public class GoodsApi {
    /** 获取商品详情 */
    public void getGoodsInfo(Context context, String goodsId,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        // No session fields are added, so this request carries only goods_id.
        params = UiHelper.encryptParams(params, false);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/goods/info",
                params,
                listener, errorListener);
    }

    /** 获取商品列表 */
    public void getGoodsList(Context context,
                             String type,
                             String page,
                             String sort,
                             String keyword,
                             String brand,
                             String category,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // A category of "-1" is sent as an empty string, so category "-1" posts category="" while
        // "12" posts "12"; any other value, null included, is put in the map as given.
        if ("-1".equals(category)) {
            category = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        // total is the AppConfig page size, not a count of results.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("sort", sort);
        params.put("keyword", keyword);
        params.put("brand", brand);
        params.put("category", category);

        // Logged before the map is replaced by the encryptParams result, so the log shows the
        // values as the caller passed them.
        LogUtils.logWithTag("getGoodsList", params.toString());

        params = UiHelper.encryptParams(params, false);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/goods/goods_list",
                params, listener, errorListener);
    }

    /** 获取搜索关键字 */
    public void getKeywordList(Context context,
                               ResponseCallback responseCallback) {
        LogUtils.logWithTag("getKeyWordList", "https://api.shop.example/api/goods/keyword_list");
        // Uses no session and adds no fields, and the reply goes to one ResponseCallback instead
        // of a listener pair.
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/goods/keyword_list",
                new HashMap<String, String>(), responseCallback);
    }

    /** 获取物流信息 */
    public void getExpressInfo(Context context, String orderId,
                               ResponseCallback callback) {
        // The session comes from getInstance(context) here, and order_id is added to its base
        // params.
        UserSession session = UserSession.getInstance(context);
        Map<String, String> params = session.getBaseParams();
        params.put("order_id", orderId);
        LogUtils.logWithTag("getExpressInfo", params.toString());

        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/goods/express", params,
                callback);
    }

    /** 添加评论 */
    public void createComment(Context context, String orderId,
                              JSONArray parentIdArr, String anonymous,
                              JSONArray goodsIdArr, JSONArray goodsTypeArr,
                              JSONArray starArr, JSONArray descArr,
                              JSONArray imageArr, JSONArray contentArr,
                              ResponseCallback callback) {
        UserSession session = UserSession.getInstance(context);
        Map<String, String> params = session.getBaseParams();
        params.put("order_id", orderId);
        params.put("anonymous", anonymous);
        // Each JSONArray is sent as its JSON text in one form field under a renamed key:
        // goodsIdArr as value, goodsTypeArr as type, starArr as rank and descArr as status. A null
        // array throws NullPointerException here, before any request is made.
        params.put("parent_id", parentIdArr.toString());
        params.put("value", goodsIdArr.toString());
        params.put("type", goodsTypeArr.toString());
        params.put("rank", starArr.toString());
        params.put("status", descArr.toString());
        params.put("images", imageArr.toString());
        params.put("content", contentArr.toString());
        LogUtils.logWithTag("createComment", params.toString());
        params = UiHelper.encryptParams(params, true);

        VolleyUtils.postForm(context, "https://api.shop.example/api/goods/comment_create",
                params, callback);
    }

    /** 获取评论列表 */
    public void getCommentList(Context context,
                               String goodsId,
                               String page,
                               ResponseCallback callback) {
        // No session is used: only goods_id, page and the page size are sent, with false passed to
        // encryptParams.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("page", page);
        params.put("total", AppConfig.Companion.getPageSize());
        LogUtils.logWithTag("CommentList", params.toString());
        params = UiHelper.encryptParams(params, false);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/goods/comment_list",
                params,
                callback);
    }
}
