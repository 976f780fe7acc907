/*
 * Splash screen that serves as the view of the image-load contract. SplashPresenter is built with
 * this activity and assigns itself through setPresenter. On start it loads the advert through
 * loadImage, updates the countdown through showCountdown and plays an animation through
 * startAnimation. Tapping the advert notifies the presenter and goes straight to MainActivity.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.contract.ImageLoadContract;
import com.garnoza.a37e_mall.presenter.SplashPresenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 启动页: hosts SplashPresenter, which shows the advert and then leaves for the guide or main screen.
 */
public class SplashActivity extends UnderlyingBaseActivity implements ImageLoadContract.ImageLoadView {
    private ImageLoadContract.ImageLoadPresenter presenter;
    private ImageView advertView;
    private TextView countdownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        advertView = findViewById(R.id.iv_advert);
        countdownView = findViewById(R.id.tv_countdown);
        // The new object is not kept here. presenter.start below relies on this constructor having
        // called setPresenter, the only place the field is assigned.
        new SplashPresenter(this);
        // Tapping the advert cancels the presenter's navigation, so the main screen is opened here.
        advertView.setOnClickListener(v -> {
            presenter.onImageClick();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        // start runs last, after the click listener is set, so a tap works from the moment the
        // advert appears.
        presenter.start();
    }

    @Override
    public void setPresenter(ImageLoadContract.ImageLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, advertView, listener);
    }

    /**
     * Shows the countdown text over the advert.
     */
    @Override
    public void showCountdown(String text) {
        countdownView.setText(text);
    }

    @Override
    public void startAnimation(Animation animation) {
        // This is the only place in the class that makes these views visible, so they appear
        // together with the animation.
        advertView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        advertView.startAnimation(animation);
    }
}
