/*
 * Loads the online customer-service web page for the signed-in user. If the session is not signed
 * in, login opens first. Returning without result code 1 ends this screen, while returning signed
 * in triggers the page load from onRestart. The page URL carries the session's user id and token.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

/**
 * 在线客服页面
 */
public class ServiceActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private WebView webView;
    private UserSession userSession;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 14 matches the login request started in onCreate.
        switch (requestCode) {
            case 14:
                if (resultCode != 1) {
                    Toast.makeText(ServiceActivity.this, "请登录后使用在线客服功能", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        userSession = UserSession.getInstance(getApplicationContext());
        // Session code 1 means signed in; any other code sends the user to login first.
        if (userSession.getCode() != 1) {
            startActivityForResult(new Intent(ServiceActivity.this, LoginActivity.class), 14);
        } else {
            loadWebPage();
        }
    }

    private void loadWebPage() {
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Mixed-content mode exists from API 21; this check applies it only on later versions.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//禁止HTTPS页面加载HTTP资源
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("https://backend.shop.example/api/service/index?userid=" + userSession.getUserId() +
                "&token=" + userSession.getToken());
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("在线客服");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null check stops a page that is already open from loading again on every return. The
        // code check skips loading when login did not succeed.
        if (webView == null && userSession.getCode() == 1) {
            loadWebPage();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button gets this listener, so any click means leave.
        finish();
    }
}
