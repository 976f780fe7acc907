/*
 * Shows a phone sign-up form and passes each action to a RegisterPresenter built on this activity.
 * onCreate reads an optional invite code from the launching intent, looks up the views, prefills
 * and masks fields, then wires clicks. The send-code and register buttons defer to the presenter,
 * while back, closing the prompt banner and opening the agreement page are handled here. The
 * public getters let other code holding this activity reach the send-code button and the phone
 * field.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.RegisterPresenter;
import com.garnoza.a37e_mall.presenter.WebViewPresenter;

public class RegisterActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private RegisterPresenter registerPresenter;
    private TextView titleView;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText inviterInput;
    private CheckBox agreeCheckBox;
    private TextView sendCodeButton;
    private TextView registerButton;
    private TextView agreementView;
    private ImageView backImage;
    private ImageView closePromptImage;
    private View promptLayout;
    /**
     * Invite code passed in the "invite" extra; it is null when the launcher sent none.
     */
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        
        // Order matters: setupViews reads inviteCode, which initData sets. setupViews and
        // bindListeners both use fields that initViews fills, so swapping steps would dereference
        // null.
        initData();
        initViews();
        setupViews();
        bindListeners();
    }

    private void initData() {
        registerPresenter = new RegisterPresenter(this);
        inviteCode = getIntent().getStringExtra("invite");
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_code);
        passwordInput = findViewById(R.id.et_password);
        confirmPasswordInput = findViewById(R.id.et_check);
        inviterInput = findViewById(R.id.et_inviter);
        agreeCheckBox = findViewById(R.id.cb_agree);
        sendCodeButton = findViewById(R.id.tv_sendcode);
        registerButton = findViewById(R.id.tv_register);
        agreementView = findViewById(R.id.tv_agreement);
        backImage = findViewById(R.id.iv_back);
        closePromptImage = findViewById(R.id.iv_close_prompt);
        promptLayout = findViewById(R.id.layout_prompt);
    }

    private void setupViews() {
        titleView.setText("注册");
        // The inviter field is written only when the caller supplied an invite, so a plain launch
        // leaves it as the layout defines it.
        if (inviteCode != null) {
            inviterInput.setText(inviteCode);
        }
        // Masks both password fields so typed characters show as dots.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        closePromptImage.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                registerPresenter.sendSmsCode();
                break;
            case R.id.tv_register:
                // Passes the views themselves rather than their text, so the presenter reads the
                // current input at the moment the button is tapped.
                registerPresenter.register(this, phoneInput, codeInput, passwordInput, 
                        confirmPasswordInput, inviterInput, agreeCheckBox);
                break;
            case R.id.iv_close_prompt:
                // Hides the prompt banner for the rest of this screen's life; nothing here shows
                // it again.
                promptLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                // The agreement page opens in WebViewActivity, which receives its start data as
                // the "data" extra.
                WebViewPresenter.StartBean startBean = new WebViewPresenter.StartBean(
                        "https://backend.shop.example/api/member/protocol");
                intent.putExtra("data", startBean);
                startActivity(intent);
                break;
        }
    }

    public TextView getSendCodeButton() {
        return sendCodeButton;
    }
    
    public EditText getPhoneInput() {
        return phoneInput;
    }
}
