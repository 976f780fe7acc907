/*
 * Shows a fixed layout titled 申请店铺 with a back button that closes the screen. It sets its own
 * content view in onCreate instead of using layout hooks, and it holds no state or presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

public class CreateShopWaitActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop_wait);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText("申请店铺");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
