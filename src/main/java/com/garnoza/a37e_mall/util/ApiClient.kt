/*
 * Builds one Retrofit instance at object initialisation and exposes the `ApiService` proxy made
 * from it. The underlying OkHttp client has 10-second connect, write and read timeouts, Gson
 * conversion and RxJava2 call adapters. `encryptParams` turns a parameter map into JSON and
 * RSA-encrypts it. It then rewrites the same map so that it carries only that ciphertext under the
 * key `data`.
 */
package com.garnoza.a37e_mall.util

import com.zalterel.utils.LogUtils
import com.zalterel.utils.RsaUtils
import com.zalterel.utils.VolleyUtils
import com.garnoza.a37e_mall.network.ApiService
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * @Description Retrofit客户端
 */
object ApiClient {
    /**
     * This must stay declared above `apiService`, since Kotlin runs object initialisers in order
     * and `apiService` reads it.
     */
    private var retrofit: Retrofit = createRetrofit()
    val apiService: ApiService = retrofit.create(ApiService::class.java)

    private fun createRetrofit(): Retrofit {
        // 10-second network timeouts
        val client = OkHttpClient().newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build()

        return Retrofit.Builder()
                .baseUrl(VolleyUtils.resolveUrl("https://api.shop.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }


    /**
     * RSA算法，参数加密
     */
    fun encryptParams(map: HashMap<String, String>): HashMap<String, String> {
        // If `rsaEncrypt` throws or returns null (making `!!` throw), the trace is printed and
        // `data` stays an empty string.
        val json = JSONObject(map)
        LogUtils.logResponse(json.toString())
        var data = ""
        try {
            data = RsaUtils.rsaEncrypt(json.toString())!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The caller's own map is emptied and reused, e.g. {"phone", "pwd"} becomes just {"data":
        // ciphertext}, so the original keys are gone afterwards.
        map.clear()
        map.put("data", data)
        return map
    }
}
