/*
 * Web page screen that serves as the view of WebContract. WebViewPresenter is built with this
 * activity and drives the page through getSettings, getWebView, setTitle and loadUrl. The back
 * button walks the WebView's history before it leaves.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.constant.WebContract;
import com.garnoza.a37e_mall.presenter.WebViewPresenter;

/**
 * Web page screen: loads the url of the WebViewPresenter.StartBean under the "data" extra; the
 * presenter sets up the WebView and attaches itself through setPresenter.
 */
public class WebViewActivity extends UnderlyingBaseActivity implements WebContract.WebContractView, View.OnClickListener {

    private WebContract.WebContractPresenter presenter;
    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        new WebViewPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Back steps through page history first and finishes only when the WebView has no page to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setPresenter(WebContract.WebContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void setTitle(String title) {
        // Overloads Activity.setTitle(CharSequence). A String argument picks this version, which
        // writes the layout's title view rather than the window title.
        titleView.setText(title);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
