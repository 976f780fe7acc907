package com.zalterel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import mallserver.MallServer;

/**
 * The HTTP layer's rules against the mall server stand-in: the one host setting, and RSA request
 * data that the server's private key opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolleyUtilsTest {
    private MallServer server;

    @Before
    public void setUp() {
        server = MallServer.start();
        // Answers with the params the server read from the request, after its RSA decryption.
        server.route("api/test/echo", call -> MallServer.Reply.ok(call.params));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resolveUrlSwapsOnlySchemeAndHost() {
        assertEquals(server.url() + "/api/goods/goods_list?page=2",
                VolleyUtils.resolveUrl("https://api.shop.example/api/goods/goods_list?page=2"));
        server.stop();
        assertEquals("https://api.shop.example/api/goods/goods_list?page=2",
                VolleyUtils.resolveUrl("https://api.shop.example/api/goods/goods_list?page=2"));
    }

    @Test
    public void encryptedFormPostReachesServerAndAnswersOnMainThread() throws Exception {
        Map<String, String> plain = new HashMap<>();
        plain.put("userid", "7");
        // longer than one 117-byte RSA block, and not ASCII
        plain.put("content", "收货地址：福建省厦门市湖里区 " + new String(new char[150]).replace('\0', 'x'));
        Map<String, String> params = new HashMap<>();
        params.put("data", RsaUtils.rsaEncrypt(new JSONObject(plain).toString()));

        final String[] body = new String[1];
        final Thread[] thread = new Thread[1];
        final VolleyError[] error = new VolleyError[1];
        VolleyUtils.postForm(RuntimeEnvironment.getApplication(), "https://api.shop.example/api/test/echo", params,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        body[0] = response;
                        thread[0] = Thread.currentThread();
                    }

                    @Override
                    public void onError(VolleyError e) {
                        error[0] = e;
                    }
                });
        long deadline = System.currentTimeMillis() + 10000;
        while (body[0] == null && error[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(error[0]);
        assertNotNull(body[0]);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        JSONObject reply = new JSONObject(body[0]);
        assertEquals(1, reply.getInt("code"));
        assertEquals(plain.get("content"), reply.getJSONObject("data").getString("content"));
        assertEquals("7", reply.getJSONObject("data").getString("userid"));
    }
}
