/*
 * Avatar-change screen built on BaseActivity. It supplies its layout id and creates an
 * EditPhotoPresenter bound to this activity, while the view, data, listener, click and loading
 * hooks are left empty.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.EditPhotoPresenter;

/**
 *@desc: 更换头像
 */
public class EditPhotoActivity extends BaseActivity{

    private EditPhotoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        // Passes this activity so the presenter can reach the screen.
        presenter = new EditPhotoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {

    }

}
