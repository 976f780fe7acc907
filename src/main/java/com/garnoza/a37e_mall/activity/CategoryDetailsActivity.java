/*
 * Product list for one category on UnderlyingBaseActivity, with brand, count and price tabs, a
 * sort list, a background view and a refresh view. Every click, back and search included, goes
 * straight to CategoryDetailsPresenter.onClick, so this class holds no click logic. onCreate finds
 * the views and attaches listeners before the presenter exists, and creates the presenter only in
 * loadData, its last step. No click can be dispatched while onCreate is still running, so onClick
 * never sees a null presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.CategoryDetailsPresenter;

public class CategoryDetailsActivity extends UnderlyingBaseActivity implements View.OnClickListener {
    private ListView contentList;
    private ListView sortList;
    private TextView brandView;
    private TextView numView;
    private TextView priceView;
    private View bgView;
    private TextView searchView;
    private CategoryDetailsPresenter presenter;
    private XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catecory_details);
        initView();
        initListener();
        loadData();
    }

    private void loadData() {
        // The presenter is built only after initView, so the views are in place when it is created
        // with this activity.
        presenter = new CategoryDetailsPresenter(this);
        presenter.init();
    }

    protected void initView() {
        contentList = findViewById(R.id.lv_content);
        sortList = findViewById(R.id.lv_sort);
        brandView = findViewById(R.id.tv_brand);
        numView = findViewById(R.id.tv_num);
        priceView = findViewById(R.id.tv_price);
        searchView = findViewById(R.id.tv_search);
        bgView = findViewById(R.id.v_bg);
        refreshView = findViewById(R.id.refreshView);
    }

    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search_bg).setOnClickListener(this);
        // The tab views and the background view are also click targets, and all of them are
        // handled by the presenter.
        brandView.setOnClickListener(this);
        numView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        bgView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes every click on unchanged. The presenter tells the views apart, since the
        // listeners were set in initListener.
        presenter.onClick(v);
    }


    /**
     * The public getters are the only way outside code reaches these private views.
     */
    public ListView getContentList() {
        return contentList;
    }

    public ListView getSortList() {
        return sortList;
    }


    public TextView getBrandView() {
        return brandView;
    }

    public TextView getNumView() {
        return numView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public View getBgView() {
        return bgView;
    }

    public TextView getSearchView() {
        return searchView;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }
}
