/*
 * Password-reset screen. onCreate creates a ForgetPasswordPresenter, reads the integer "type"
 * extra, finds the views, locks the phone field when type is 1, lets the presenter initialise the
 * view, then registers this activity for back, send-code and complete clicks. Complete passes the
 * code field, both inner password EditTexts and the phone field to presenter.resetPassword.
 * Send-code logs the click and starts the presenter's countdown. The presenter reads views back
 * through the public getters.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.ForgetPasswordPresenter;
import com.garnoza.a37e_mall.widget.PassWordEditText;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private ForgetPasswordPresenter presenter;

    /**
     * Read from the "type" extra and 0 when absent; only the value 1 changes behaviour here, by
     * locking the phone field.
     */
    private int type;

    //views
    private ImageView backView;
    private TextView titleView;
    private TextView sendCodeView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private PassWordEditText passwordEdit;
    private PassWordEditText checkEdit;
    private TextView completeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        initPresenter();
        initViews();
        configureInputs();
        initListeners();
    }

    private void initPresenter() {
        presenter = new ForgetPasswordPresenter(this);
        type = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);

        sendCodeView = findViewById(R.id.tv_sendcode);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_password);
        checkEdit = findViewById(R.id.et_check);
        completeView = findViewById(R.id.tv_complete);
    }

    private void configureInputs() {
        // type 1: the phone number cannot be edited
        if (type == 1) {
            // Both focus and enabled are turned off, so the field neither gains focus nor accepts
            // input, while any preset text stays shown.
            phoneEdit.setFocusable(false);
            phoneEdit.setEnabled(false);
        }

        // Called only after initViews has filled the fields that the getters below return.
        presenter.initView();
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // getEditText pulls the inner EditText out of each PassWordEditText, so the
                // presenter receives plain EditTexts for all four inputs.
                presenter.resetPassword(codeEdit, passwordEdit.getEditText(), checkEdit.getEditText(), phoneEdit);
                break;
            case R.id.tv_sendcode:
                // The click is logged under this class's tag before the presenter starts its
                // countdown.
                LogUtils.logWithTag("ForgetPasswordActivity", "sendCode");
                presenter.startCountdown();
                break;
        }
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSendCodeView() {
        return sendCodeView;
    }

    /**
     * Returns the custom password widget itself; callers that need the text field use its
     * getEditText, as onClick does.
     */
    public PassWordEditText getPasswordEdit() {
        return passwordEdit;
    }

    public PassWordEditText getCheckEdit() {
        return checkEdit;
    }

}
