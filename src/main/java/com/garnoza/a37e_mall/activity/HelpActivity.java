package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

/**
 * Help (帮助中心), opened from the Mine tab: a title bar and the help text.
 */
public class HelpActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.tv_title)).setText("帮助中心");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
