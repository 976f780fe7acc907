/*
 * Lets a member change the bound phone number, with a presenter doing the requests and navigation.
 * BaseActivity's hooks create the presenter, find the views, ask the presenter to show the current
 * number, and attach click handling to this activity. A submitted number that passes the format
 * check goes to the presenter. The submitted text is kept in a field so the number returned under
 * request code 22 can be compared with it.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.utils.PhoneUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.ChangePhonePresenter;

public class ChangePhoneActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvCurrentPhone;
    private EditText phoneEdit;
    /**
     * Holds the last text submitted with complete, valid or not; starting as an empty string keeps
     * the equals call in onActivityResult from hitting null before anything is submitted.
     */
    private String phone = "";
    /**
     * Hidden when a returned result carries no number or a different one.
     */
    private View warmLayout;

    private ChangePhonePresenter presenter;
    @Override
    protected void initPresenter() {
        presenter = new ChangePhonePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvCurrentPhone = findViewById(R.id.tv_currentphone);
        warmLayout = findViewById(R.id.layout_warm);

        phoneEdit = findViewById(R.id.et_phone);

    }

    @Override
    protected void loadData() {
        // The presenter fills the title and current-number views through the getters below.
        presenter.showCurrentPhone();
    }

    @Override
    protected void initListener() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                presenter.goToVerifyCode();
                break;
            case R.id.iv_clear:
                phoneEdit.setText("");
                break;
            case R.id.tv_complete:
                // The text is stored before validation, so a rejected entry still replaces the
                // value that onActivityResult compares against.
                phone = phoneEdit.getText().toString();
                // Only a number that PhoneUtils accepts reaches the presenter; otherwise a toast
                // reports the bad format and nothing is sent.
                if (PhoneUtils.isPhoneNumber(phone)){
                    presenter.goToVerifyChange(phone);
                }else {
                    Toast.makeText(ChangePhoneActivity.this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvCurrentPhone() {
        return tvCurrentPhone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only this request code is handled; results for any other code are ignored.
            case 22:
                // Only result code 1 is acted on; any other result leaves the page as it is.
                if (resultCode == 1) {
                    String returnedPhone = null;
                    // data can be null when a result is set without an Intent, so the extra is
                    // read only when one is present.
                    if (data != null) {
                        returnedPhone = data.getStringExtra("phone");
                    }
                    // A missing extra, or a number other than the one submitted, hides the warning
                    // layout; a match hands the change's reply to the presenter, which reloads the
                    // member's details and ends the page.
                    if (returnedPhone == null || !phone.equals(returnedPhone)) {
                        warmLayout.setVisibility(View.GONE);
                    }else {
                        presenter.onResponse(data.getStringExtra("response"));
                    }

                }
                break;
        }
    }


}
