/*
 * Withdrawal screen. The user enters an amount, picks a bank card and confirms with a pay password
 * in an overlay panel, while CashoutPresenter handles loading and the account. Two activity
 * results feed back into it: request 28 reloads the cards on result 1 and otherwise closes the
 * screen, and request 29 applies a newly chosen card. The forgot-password link opens
 * VerifyCodeActivity with intent "setPayword". The views are exposed through getters.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.CashoutPresenter;
import com.garnoza.a37e_mall.widget.GridPassword;

public class CashoutActivity extends BaseActivity {

    private CashoutPresenter presenter;
    private TextView warmView;
    private TextView titleView;
    private EditText cashoutEdit;
    private TextView bankNameView;
    private TextView bankCardView;
    private ImageView logoView;
    private GridPassword passwordView;
    private View bgView;
    private View paywordLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 28:
                // Any result other than 1, a cancel included, closes the cashout screen. Only
                // result 1 reloads the cards.
                if (resultCode != 1) {
                    finish();
                } else {
                    presenter.loadBankCards();
                }

                break;
            // Request 29 with result 1 carries the picked card in the "name", "logo" and
            // "bankCard" extras. Each one is applied only when non-empty, so a missing one keeps
            // the value already shown.
            case 29:
                if (resultCode == 1) {
                    String name = data.getStringExtra("name");
                    String logo = data.getStringExtra("logo");
                    String card = data.getStringExtra("bankCard");
                    if (!TextUtils.isEmpty(name)) {
                        bankNameView.setText(name);
                    }
                    if (!TextUtils.isEmpty(card)) {
                        // Shows only the last four digits. For "6222001234", len is 10 and
                        // substring(6, 10) gives "1234".
                        int len = card.length();
                        bankCardView.setText("尾号" + card.substring(len - 4, len));
                        // The presenter gets the full card number, while the view shows only its
                        // tail.
                        presenter.selectCard(card);
                    }
                    if (!TextUtils.isEmpty(logo)) {
                        ImageLoaderUtils.displayImageWithPlaceholder(logo, logoView, R.drawable.logo_bg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new CashoutPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashout;
    }

    @Override
    protected void initData() {
        // Account data is requested here, and bank cards are requested separately in loadData.
        presenter.readAccount();
    }

    @Override
    protected void initView() {
        warmView = findViewById(R.id.tv_warm);
        titleView = findViewById(R.id.tv_title);
        bankNameView = findViewById(R.id.tv_bank_name);
        bankCardView = findViewById(R.id.tv_bank_card);
        cashoutEdit = findViewById(R.id.et_cashout);
        logoView = findViewById(R.id.iv_logo);
        passwordView = findViewById(R.id.pswView);
        bgView = findViewById(R.id.v_bg);
        paywordLayout = findViewById(R.id.layout_payword);
    }

    @Override
    protected void loadData() {
        presenter.loadBankCards();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.v_bank).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.iv_payword_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_bank:
                // Changing the card is left entirely to the presenter.
                presenter.changeCard();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // Complete only asks the presenter to show the password panel. This class makes no
                // submission call.
                presenter.showPasswordPanel();
                break;
            case R.id.tv_forget:
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                // The "intent" extra set to "setPayword" tells VerifyCodeActivity which flow it
                // was opened for.
                intent.putExtra("intent","setPayword");
                startActivity(intent);
                break;
            case R.id.iv_payword_close:
                presenter.hidePasswordPanel();
            default:
                break;
        }
    }


    public TextView getWarmView() {
        return warmView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public EditText getCashoutEdit() {
        return cashoutEdit;
    }

    public TextView getBankNameView() {
        return bankNameView;
    }

    public TextView getBankCardView() {
        return bankCardView;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public GridPassword getPasswordView() {
        return passwordView;
    }

    public View getBgView() {
        return bgView;
    }

    public View getPaywordLayout() {
        return paywordLayout;
    }
}
