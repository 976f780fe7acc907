/*
 * Displays the user's currency account: several balance and consumption figures, a pie chart and a
 * pull-to-refresh view, with links to the bill, frozen-item and transaction screens. This class
 * holds only the view lookups and the navigation. The presenter gets every widget through the
 * public getters, is prepared in initData through inject and is started in loadData through init.
 * A result for request code 14 closes the screen unless the result code is 1.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.github.mikephil.charting.charts.PieChart;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.MineCurrencyPresenter;

public class MineCurrencyActivity extends BaseActivity {
    private TextView titleText, currencyText, onlineCurrencyText, currencyConsumeText, alreadyText, accountConsumeText,
            scaleText, tbText, yesterdayCurrencyText;
    private ImageView backButton;
    private TextView yesValueText;
    private PieChart pieChart;
    private MineCurrencyPresenter presenter;
    private XRefreshView refreshView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code except 1 finishes the screen, so RESULT_CANCELED (0) and RESULT_OK (-1)
        // both close it. Other request codes are ignored.
        switch (requestCode) {
            case 14:
                if (resultCode != 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        presenter = new MineCurrencyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_currency;
    }

    @Override
    protected void initData() {
        // Both this call and the one in loadData need presenter to be assigned by initPresenter
        // first, or they throw a NullPointerException.
        presenter.inject();
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.tv_title);
        currencyText = findViewById(R.id.tv_currency);
        onlineCurrencyText = findViewById(R.id.tv_online_currency);
        currencyConsumeText = findViewById(R.id.tv_currency_consume);
        alreadyText = findViewById(R.id.tv_already);
        accountConsumeText = findViewById(R.id.tv_account_consume);
        yesterdayCurrencyText = findViewById(R.id.tv_yesterday_currency);
        // This text is also a click target in initListeners, so it must be looked up before the
        // listeners are bound.
        yesValueText = this.findViewById(R.id.tv_minetb_yesvalue);
        tbText = this.findViewById(R.id.tv_b);

        scaleText = findViewById(R.id.tv_scale);
        backButton = findViewById(R.id.iv_back);
        pieChart = findViewById(R.id.spread_pie_chart);
        refreshView = findViewById(R.id.refresh);
    }

    @Override
    protected void loadData() {
        // The presenter is started once here and not on each resume, because onResume only calls
        // super. Returning from the bill or transaction screens therefore does not call init
        // again.
        presenter.init();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        yesValueText.setOnClickListener(this);
        findViewById(R.id.tb_bill_top).setOnClickListener(this);
        findViewById(R.id.tv_minetb_all).setOnClickListener(this);
        findViewById(R.id.tv_transaction).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tb_bill_top://货币账单列表
                // The bill list is started without extras here, unlike the yesterday-value entry
                // below, which adds "type" = 1 to open the same screen.
                startActivity(new Intent(this, CurrencyBillActivity.class));
                break;
            case R.id.tv_minetb_all://冻结列表
                startActivity(new Intent(this, CongealActivity.class));
                break;
            case R.id.tv_transaction://通宝交易
                startActivity(new Intent(this, CurrencyTransactionActivity.class));
                break;
            case R.id.tv_minetb_yesvalue://账单列表，type为1
                Intent intent=new Intent(this,CurrencyBillActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    public TextView getTitleText() {
        return titleText;
    }

    public PieChart getPieChart() {
        return pieChart;
    }

    public TextView getCurrencyText() {
        return currencyText;
    }

    public TextView getOnlineCurrencyText() {
        return onlineCurrencyText;
    }

    public TextView getCurrencyConsumeText() {
        return currencyConsumeText;
    }

    public TextView getAlreadyText() {
        return alreadyText;
    }

    public TextView getAccountConsumeText() {
        return accountConsumeText;
    }

    public TextView getScaleText() {
        return scaleText;
    }

    public TextView getTbText() {
        return tbText;
    }

    public TextView getYesterdayCurrencyText() {
        return yesterdayCurrencyText;
    }

    /**
     * The refresh view gets no listener in this class, so any refresh handling has to go through
     * this getter.
     */
    public XRefreshView getRefreshView() {
        return refreshView;
    }
}
