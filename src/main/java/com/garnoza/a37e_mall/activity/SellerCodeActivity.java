/*
 * Shows the seller's QR code and lets the user save it; a SellerCodePresenter does the loading and
 * saving. The screen is set up through BaseActivity's hooks for the presenter, layout, views, data
 * and listeners. This class calls none of those hooks itself, so their order comes from the base
 * class. Public getters expose the title and image views to other code.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.SellerCodePresenter;

public class SellerCodeActivity extends BaseActivity {
    private TextView titleView;
    private ImageView qrCodeImage;
    private SellerCodePresenter sellerCodePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No extra work is done here; setup happens in the overridden hooks.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        sellerCodePresenter = new SellerCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_code;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        qrCodeImage = findViewById(R.id.iv);
    }

    @Override
    protected void loadData() {
        // This hook only starts the load; the presenter does the work.
        sellerCodePresenter.loadSellerCode();
    }

    @Override
    protected void bindListeners() {
        // Passing this as the listener compiles only because BaseActivity is a
        // View.OnClickListener.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                sellerCodePresenter.saveQrCode();
                break;
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getQrCodeImage() {
        return qrCodeImage;
    }
}
