/*
 * Top-level category screen built directly on AppCompatActivity, so onCreate runs its own setup:
 * set the layout, create CategoryPresenter and call its onCreate, find the views, set up refresh,
 * then attach listeners. The presenter is created before initView, so the getters still return
 * null while presenter.onCreate runs. setupRefresh runs only after the views are found. Back
 * closes the screen, and the search bar opens SearchActivity.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.presenter.CategoryPresenter;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private XRefreshView refreshView;
    private ListView contentList;
    private LinearLayout categoryLayout;
    private ImageView backView;
    private ImageView bannerView;

    private CategoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        presenter = new CategoryPresenter(this);
        // Runs before initView, so any getter called from here returns null.
        presenter.onCreate();
        initView();
        loadData();
        initListener();
    }

    private void initView() {
        backView = findViewById(R.id.iv_back);
        contentList = findViewById(R.id.lv_content);
        bannerView = findViewById(R.id.iv_banner);
        categoryLayout = findViewById(R.id.layout_category2);
        refreshView = findViewById(R.id.refreshView);
    }

    private void loadData() {
        // Runs after initView, so the refresh view and content list are available by now.
        presenter.setupRefresh();
    }

    private void initListener() {
        backView.setOnClickListener(this);
        findViewById(R.id.iv_search_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_bg:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public ListView getContentList() {
        return contentList;
    }

    public LinearLayout getCategoryLayout() {
        return categoryLayout;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }
}
