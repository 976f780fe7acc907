/*
 * Screen for entering a verification code for a phone number passed in the intent. It reads the
 * "phone" and "intent" extras, hands its work to a VerifyCodePresenter built with this activity,
 * and exposes its views and extras through getters. The back button, the code button and the
 * complete button are all routed through onClick.
 */
package com.garnoza.a37e_mall.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.VerifyCodePresenter;

public class VerifyCodeActivity extends BaseActivity {

    private VerifyCodePresenter presenter;
    private TextView titleView;
    private TextView codeButton;
    private EditText codeInput;
    private TextView phoneView;
    private String phone;
    private String intentAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        // initData calls the presenter, so the presenter has to be created before initData runs.
        presenter = new VerifyCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Either extra may be null; onClick checks intentAction for null before comparing it.
        intentAction = intent.getStringExtra("intent");
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        codeButton = findViewById(R.id.tv_code);
        codeInput = findViewById(R.id.et_code);
        phoneView = findViewById(R.id.tv_currentphone_num);
    }

    @Override
    protected void initData() {
        presenter.showPhoneHint();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_code_complete).setOnClickListener(this);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_code:
                //获取验证码
                presenter.startCountdown();
                break;

            case R.id.tv_code_complete:
                // With the "changephone" action, the complete button verifies the entered code.
                // With a missing or any other action, it sends the code instead; because of the
                // null check, a null action falls to the else branch.
                if (intentAction != null && intentAction.equals("changephone")) {
                    //验证验证码
                    presenter.verifyCode();
                } else {
                    //发送验证码
                    presenter.sendCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The public getters expose the views and intent values outside the activity, for example to
     * the presenter that receives this activity in initPresenter.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCodeButton() {
        return codeButton;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public TextView getPhoneView() {
        return phoneView;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntentAction() {
        return intentAction;
    }
}
