/*
 * Screen for binding an existing account or registering a new one. onCreate inflates the layout
 * and creates an OpenBindPresenter, which first reads the intent extras. It then looks up the
 * views, sets the title, and attaches click handling. The activity holds no form logic. The
 * send-code and register clicks go straight to the presenter, and the public getters hand it the
 * phone, code, password, check and inviter inputs and the agreement checkbox.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.OpenBindPresenter;

public class OpenBindActivity extends UnderlyingBaseActivity implements View.OnClickListener {


    private OpenBindPresenter presenter;


    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSendCode, tvRegister;

    private EditText etPhone;
    private EditText etCode, etPassword, etCheck;
    private EditText etInviter;
    private CheckBox cbAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bind);

        // The presenter is created and reads its extras before initViews runs, so during
        // readIntentExtras every view getter still returns null.
        initPresenter();

        initViews();
        initTitle();

        // Listeners are attached last, after initViews has filled the fields; attaching them
        // earlier would dereference null views.
        bindListeners();
    }

    private void initPresenter() {
        presenter = new OpenBindPresenter(this);
        presenter.readIntentExtras();
    }

    private void initViews() {


        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);


        tvSendCode = findViewById(R.id.tv_sendcode);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etCheck = findViewById(R.id.et_check);

        cbAgree = findViewById(R.id.cb_agree);
        tvRegister = findViewById(R.id.tv_register);

        etInviter = findViewById(R.id.et_inviter);
    }

    /**
     * Needs tvTitle, so it must run after initViews.
     */
    private void initTitle() {

        tvTitle.setText("绑定/注册账户");
    }

    private void bindListeners() {
        ivBack.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three views given this listener in bindListeners reach here; any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_sendcode: {
                presenter.sendVerifyCode();
            } break;
            case R.id.iv_back: {
                finish();
            } break;
            case R.id.tv_register: {
                presenter.submitBind();
            } break;
        }
    }

    /**
     * These accessors give code holding this activity, such as the presenter it was passed to, the
     * form views. Each returns null until onCreate has run initViews.
     */
    public EditText getEtCode() {
        return etCode;
    }

    public EditText getEtCheck() {
        return etCheck;
    }

    public EditText getEtInviter() {
        return etInviter;
    }

    public CheckBox getCbAgree() {
        return cbAgree;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public EditText getEtPassword() {
        return etPassword;
    }

	public TextView getTvSendCode() {
		return tvSendCode;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}
}
