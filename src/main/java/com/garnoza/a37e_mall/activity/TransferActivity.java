/*
 * Transfer screen: the activity sets its own layout and views in onCreate, then creates
 * TransferPresenter and calls init, which can read the views through the getters. Every click,
 * back included, is forwarded to the presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.TransferPresenter;

/**
 * desc   : 转账
 */

public class TransferActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private TransferPresenter presenter;

    private TextView tvTitle;
    private ImageView ivUserpic;
    private TextView tvTakeUsername;
    private EditText etPhone;
    private EditText etCash;
    private RelativeLayout layoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, or findViewById returns null for every id.
        setContentView(R.layout.activity_transfer);
        // Views and listeners are set up before the presenter exists, so init already sees
        // non-null views.
        initView();
        presenter = new TransferPresenter(this);
        presenter.init();
    }


    protected void initView() {

        tvTitle = findViewById(R.id.tv_title);
        tvTakeUsername = findViewById(R.id.take_username);
        ivUserpic = findViewById(R.id.iv_userpic);
        etPhone = findViewById(R.id.et_phone);
        etCash = findViewById(R.id.et_cash);
        layoutRoot = findViewById(R.id.layout_root);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    /**
     * No branching here: the presenter receives the raw view and must handle both iv_back and
     * tv_complete by id.
     */
    @Override
    public void onClick(View v) {
        presenter.onClick(v);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvUserpic() {
        return ivUserpic;
    }

    public TextView getTvTakeUsername() {
        return tvTakeUsername;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public EditText getEtCash() {
        return etCash;
    }

    public RelativeLayout getLayoutRoot() {
        return layoutRoot;
    }
}
