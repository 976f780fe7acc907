/*
 * Complaint and suggestion form. Five category labels each select a tab index in SuggestPresenter,
 * and the complete button asks the presenter to submit. The presenter reads the text fields and
 * labels back through the getters.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.SuggestPresenter;

/**
 * desc   : 投诉建议
 */

public class SuggestActivity extends BaseActivity {

    private SuggestPresenter presenter;

    private TextView tvTitle;
    private TextView tvOther;
    private TextView tvErrorSofe;
    private TextView tvErrorWl;
    private TextView tvErrorGoods;
    private TextView tvErrorThh;
    private EditText etSuggest;
    private EditText etPhone;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initPresenter() {
        presenter = new SuggestPresenter(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override protected void getIntentData() {

    }

    @Override protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvErrorSofe = findViewById(R.id.tv_error_sofe);
        tvErrorWl = findViewById(R.id.tv_error_wl);
        tvErrorGoods = findViewById(R.id.tv_error_goods);
        tvErrorThh = findViewById(R.id.tv_error_thh);
        // The "other" label is stored in tvOther, not a tvError field, although its id follows the
        // tv_error_ pattern.
        tvOther = findViewById(R.id.tv_error_other);
        etSuggest = findViewById(R.id.et_suggest);
        etPhone = findViewById(R.id.et_phone);
    }

    @Override protected void loadData() {
        presenter.init();
    }

    @Override protected void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tvErrorSofe.setOnClickListener(this);
        tvErrorWl.setOnClickListener(this);
        tvErrorGoods.setOnClickListener(this);
        tvErrorThh.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    /**
     * The category labels map to fixed indexes 0 to 4 in layout order: software, wl, goods, thh,
     * then other. Reordering these cases changes which tab the presenter selects.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_error_sofe://软件
                presenter.selectTab(0);
                break;
            case R.id.tv_error_wl:
                presenter.selectTab(1);
                break;
            case R.id.tv_error_goods:
                presenter.selectTab(2);
                break;
            case R.id.tv_error_thh:
                presenter.selectTab(3);
                break;
            case R.id.tv_error_other://其他
                presenter.selectTab(4);
                break;

            // Submission is left to the presenter, which reads the entered text through
            // getEtSuggest and getEtPhone.
            case R.id.tv_complete://提交
                presenter.submit();
                break;
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvOther() {
        return tvOther;
    }

    public TextView getTvErrorSofe() {
        return tvErrorSofe;
    }

    public TextView getTvErrorWl() {
        return tvErrorWl;
    }

    public TextView getTvErrorGoods() {
        return tvErrorGoods;
    }

    public TextView getTvErrorThh() {
        return tvErrorThh;
    }

    /**
     * Returns null before initView has run.
     */
    public EditText getEtSuggest() {
        return etSuggest;
    }

    public EditText getEtPhone() {
        return etPhone;
    }
}
