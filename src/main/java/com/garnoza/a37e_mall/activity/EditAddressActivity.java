/*
 * Hosts the address-editing form. ButterKnife fills the annotated view fields, then an
 * EditAddressPresenter built on this activity sets up the screen and handles the back, address and
 * complete clicks. The presenter reads and writes the form through the public getters and
 * setAddress, so the fields must be bound before the presenter is created.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.EditAddressPresenter;

public class EditAddressActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address_edit)
    TextView mTvAddressEdit;
    @BindView(R.id.et_detail)
    EditText mEtDetail;
    @BindView(R.id.cb_default)
    CheckBox mCbDefault;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    private EditAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        //绑定Butterknife
        ButterKnife.bind(this);
        // Created only after ButterKnife.bind, so initView and any getter it calls see bound views
        // rather than null fields.
        presenter = new EditAddressPresenter(this);
        presenter.initView();
    }

    /**
     * Shows the chosen region text in the address row; this only works after binding, since
     * mTvAddressEdit is null before that.
     */
    public void setAddress(String address) {
        mTvAddressEdit.setText(address);
    }

    /**
     * Back, address picker and complete share one handler; the presenter tells them apart by the
     * clicked view.
     */
    @OnClick({R.id.iv_back, R.id.tv_address, R.id.tv_complete})
    public void onViewClicked(View view) {
        presenter.onClick(view);
    }

    public EditText getEtName() {
        return mEtName;
    }

    public EditText getEtPhone() {
        return mEtPhone;
    }

    public EditText getEtDetail() {
        return mEtDetail;
    }

    public CheckBox getCbDefault() {
        return mCbDefault;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    /**
     * Returns the same EditText as getEtDetail.
     */
    public EditText getDetailEditText() {
        return mEtDetail;
    }

    public TextView getTvAddressEdit() {
        return mTvAddressEdit;
    }
}
