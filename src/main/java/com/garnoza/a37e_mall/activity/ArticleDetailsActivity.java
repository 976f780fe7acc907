/*
 * Shows an article in a WebView and lets the user share it. onCreate binds the views, then
 * loadArticle builds the share URL from the "articleId" extra and fetches the title, description
 * and thumbnail in the background, and then initWebView loads that same URL. The share button
 * passes whatever title, description and thumbnail are set at the moment of the click to
 * UiHelper's bottom dialog. A click before any data arrives therefore passes nulls.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.ArticleApi;
import com.garnoza.a37e_mall.bean.ArticleInfoBean;
import com.garnoza.a37e_mall.util.UiHelper;

public class ArticleDetailsActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    private String shareUrl;
    private String title;
    private String desc;
    private String thumbUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);
        // Must run before initWebView, because loadArticle assigns shareUrl and initWebView loads
        // it.
        loadArticle();
        initWebView();
    }

    private void loadArticle() {
        String articleId = getIntent().getStringExtra("articleId");
        shareUrl = "https://share.shop.example/article.html?id=" + articleId;
        // No error callback is passed, so only a successful response assigns desc, thumbUrl and
        // title.
        new ArticleApi().getArticleInfo(this.getApplicationContext(), articleId,
                s -> {
                    LogUtils.logWithTag("ArticleInfo", s);
                    ArticleInfoBean bean = GsonUtils.fromJson(s, ArticleInfoBean.class);
                    // Only code 1 fills the share fields. Any other code leaves them as they were.
                    if (bean.getCode() == 1) {
                        ArticleInfoBean.DataBean data = bean.getData();
                        desc = data.getDesc();
                        thumbUrl = data.getThumb();
                        title = data.getTitle();
                    }
                }, null);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // The check is strictly greater than LOLLIPOP (API 21), so the mixed-content setting
        // applies from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The API success path assigns title without checking it, so its title wins
                // whichever arrives first. The page title is used only while no API title is set.
                if (TextUtils.isEmpty(ArticleDetailsActivity.this.title)) {
                    ArticleDetailsActivity.this.title = title;
                }
            }
        });
        mWebView.loadUrl(shareUrl);
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                UiHelper.showBottomAlertDialog(ArticleDetailsActivity.this,thumbUrl, shareUrl, title, desc);
                break;
            default:
                break;
        }
    }
}
