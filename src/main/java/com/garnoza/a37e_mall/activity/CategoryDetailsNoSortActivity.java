/*
 * Hosts a list page whose content a presenter fills: once the layout is inflated and the views are
 * bound, the presenter is built with this activity and its init is called once. The getters expose
 * the bound list and refresh container. The activity itself handles two clicks: back closes the
 * page, and the search banner opens the search screen.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.CategoryDetailsNoSortPresenter;

/**
 * 分类详情
 */

public class CategoryDetailsNoSortActivity extends UnderlyingBaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;

    private CategoryDetailsNoSortPresenter presenter;
    @BindView(R.id.iv_search_bg)
    ImageView mIvSearchBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details_no_sort);
        ButterKnife.bind(this);

        // The presenter is created only after ButterKnife.bind, so any getter it uses returns a
        // bound view rather than null.
        presenter = new CategoryDetailsNoSortPresenter(this);
        presenter.init();

    }

    public ListView getListView() {
        return mLvContent;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    /**
     * Both images share this handler, which branches on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_search_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_bg:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
