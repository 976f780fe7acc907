/*
 * Screen where the user enters a real name and ID number, plus a pay password and its
 * confirmation, with IdentityAuthPresenter doing the work. The activity finds the views, hands
 * them out through getters and routes the complete button to presenter.submitAuth. loadData hands
 * the initial view setup to presenter.initView. The layout_payword container is exposed as a plain
 * View alongside the two password widgets.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.IdentityAuthPresenter;
import com.garnoza.a37e_mall.widget.PassWordEditText;

public class Auth1Activity extends BaseActivity {

    private IdentityAuthPresenter presenter;

    private TextView titleView;
    private EditText trueNameEdit;
    private EditText idEdit;
    private PassWordEditText payPasswordEdit;
    private PassWordEditText confirmPasswordEdit;
    private View paywordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new IdentityAuthPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        paywordLayout = findViewById(R.id.layout_payword);
        trueNameEdit = findViewById(R.id.et_truename);
        idEdit = findViewById(R.id.et_id);
        payPasswordEdit = findViewById(R.id.et_payword);
        confirmPasswordEdit = findViewById(R.id.et_confirm);
    }

    @Override
    protected void loadData() {
        // The activity does not fill any view itself. Setting up the views is left to the
        // presenter.
        presenter.initView();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Submission belongs entirely to the presenter, and the activity does no checks on the
            // fields itself.
            case R.id.tv_complete:
                presenter.submitAuth();
                break;
            default:break;
        }
    }


    public TextView getTitleView() {
        return titleView;
    }

    public View getPaywordLayout() {
        return paywordLayout;
    }

    public EditText getTrueNameEdit() {
        return trueNameEdit;
    }

    public EditText getIdEdit() {
        return idEdit;
    }

    public PassWordEditText getPayPasswordEdit() {
        return payPasswordEdit;
    }

    public PassWordEditText getConfirmPasswordEdit() {
        return confirmPasswordEdit;
    }
}
