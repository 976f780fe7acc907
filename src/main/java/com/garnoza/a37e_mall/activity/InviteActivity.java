package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.zalterel.utils.PreferencesHelper;

/**
 * 好友邀请: shows the member's own invitation code, the one a friend enters when signing up.
 */
public class InviteActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ((TextView) findViewById(R.id.tv_title)).setText("好友邀请");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // saved with the member's profile (UserSession.saveUserInfo)
        String code = PreferencesHelper.INSTANCE.getPreferences(this, PrefKeys.LoginKeys.Companion.getPrefName())
                .getString("invitation", "");
        ((TextView) findViewById(R.id.tv_code)).setText(code);
    }
}
