/*
 * Builds the result screen from three intent extras read once in onCreate: tran for the amount,
 * shopname for the payee and type for the payment method text. The back arrow and the complete
 * button both just finish.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

/**
 * 支付结果页：付款给商家（shopname）或充值成功后显示金额（tran）和支付方式（type）。
 */
public class PaymentDetailsActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText("支付详情");
        ((TextView) findViewById(R.id.tv_price)).setText(String.format("¥%s", intent.getStringExtra("tran")));
        String shopName = intent.getStringExtra("shopname");
        TextView shopView = findViewById(R.id.tv_shop_name);
        // An empty or absent shopname hides the shop row with GONE, so it takes no space.
        if (TextUtils.isEmpty(shopName)) {
            shopView.setVisibility(View.GONE);
        } else {
            shopView.setText(shopName);
        }
        ((TextView) findViewById(R.id.tv_type)).setText(payTypeText(intent.getStringExtra("type")));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_complete).setOnClickListener(v -> finish());
    }

    /**
     * Maps the type code to its label, for example "app_wxpay" gives 微信支付; null or any other code
     * gives an empty string, because equals is called on the literals.
     */
    private static String payTypeText(String type) {
        if ("alipay".equals(type)) {
            return "支付宝支付";
        } else if ("app_wxpay".equals(type)) {
            return "微信支付";
        } else if ("currency".equals(type)) {
            return "通宝支付";
        } else if ("account".equals(type)) {
            return "余额支付";
        }
        return "";
    }
}
