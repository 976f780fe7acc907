/*
 * Fetches category and brand lists. The category list takes a map built by the caller. The
 * sub-category and brand requests are built here and turn the id "-1" into an empty string before
 * sending.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

public class CategoryApi {
    /**
     * Posts whatever filter map the caller gives, after encryptParams with false; most other
     * request classes here pass true.
     */
    public void getCategoryList(
            Context context,
            HashMap<String,String> params,
            ResponseCallback callback
    ){
        String url = "https://api.shop.example/api/category/category_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,false),
                callback
        );
    }

    public void getSubCategoryList(
            Context context,
            String categoryId,
            ResponseCallback callback
    ){
        // "-1" is sent as an empty parent id
        String id = "-1".equals(categoryId) ? "" : categoryId;
        HashMap<String,String> params = new HashMap<>();
        params.put("parent_id",id);
        // level is always "2" for this call; for example categoryId "35" sends parent_id "35" and
        // level "2".
        params.put("level","2");
        String url = "https://api.shop.example/api/category/category_list";
        VolleyUtils.postForm(
                context,
                url,
                params,
                callback
        );
    }

    public void getBrandList(
            Context context,
            String keyWord,
            String categoryId,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        // "-1" is sent as an empty category id
        String id = "-1".equals(categoryId) ? "" : categoryId;
        HashMap<String,String> params = new HashMap<>();
        // For example keyWord "tea" with categoryId "-1" sends keyword "tea" and an empty
        // category_id.
        params.put("keyword",keyWord);
        params.put("category_id",id);
        LogUtils.logWithTag("getBrandList",params.toString());
        String url = "https://api.shop.example/api/brand/brand_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,false),
                listener,
                errorListener
        );
    }
}
