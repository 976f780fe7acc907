/*
 * Wires ArticleDetailsActivity's mWebView field and its back and share click handlers to views
 * found under source, and undoes all of it in unbind. Both clicks go through
 * DebouncingOnClickListener into onViewClicked. unbind may run only once, because a second call
 * finds target null and throws IllegalStateException.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class ArticleDetailsActivity_ViewBinding implements Unbinder {
    private ArticleDetailsActivity target;

    private View backView, shareView;

    @UiThread
    public ArticleDetailsActivity_ViewBinding(final ArticleDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when the id is absent, and the quoted string names the
        // field or method in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Kept so that unbind can detach this listener later.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ArticleDetailsActivity target = this.target;
        // target serves as the bound flag, and null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
