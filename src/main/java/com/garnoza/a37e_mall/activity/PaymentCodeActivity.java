/*
 * Acts as a view shell for the payment password screen: it finds the title, back and password grid
 * views and gives them to PaymentCodePresenter through getters, and the presenter's init, called
 * from loadData, takes over the screen. The activity itself handles only the back tap.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.PaymentCodePresenter;
import com.garnoza.a37e_mall.widget.GridPassword;

/**
 * Sets the payment password: entered twice in the grid, then saved by PaymentCodePresenter.
 * Started by VerifyCodePresenter after the SMS check.
 */
public class PaymentCodeActivity extends BaseActivity {

    /**
     * Built in initPresenter and used in loadData, so initPresenter must run first.
     */
    private PaymentCodePresenter presenter;
    private TextView titleView;
    private View backView;
    private GridPassword passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new PaymentCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_code;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        passwordView = findViewById(R.id.gpv_password);
    }

    /**
     * Only the back view is wired here; input on the password grid is not handled in this class.
     */
    @Override
    protected void initListener() {
        backView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Exposed so the presenter can reach the back view as well, apart from the finish handled in
     * onClick.
     */
    public View getBackView() {
        return backView;
    }

    public GridPassword getPasswordView() {
        return passwordView;
    }
}
