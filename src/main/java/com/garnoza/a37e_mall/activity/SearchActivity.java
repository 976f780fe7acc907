/*
 * Builds the search screen: a text field and result list driven by a SearchPresenter, plus a cloud
 * of suggested keywords fetched from the server. Tapping a keyword opens CategoryDetailsActivity
 * with that keyword, and the close button finishes the screen. The keyword list is filled
 * asynchronously, and tag clicks read from the same list the tag adapter was built on.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.SearchResultAdapter;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.GoodsKeywordBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.presenter.SearchPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private SearchPresenter searchPresenter;
    private ImageView closeImage;
    private EditText searchInput;
    private TagFlowLayout tagLayout;
    private ListView searchListView;
    private SearchResultAdapter searchAdapter;
    /**
     * Null until the keyword request succeeds; positions in the tag layout index into this list.
     */
    private List<GoodsKeywordBean.DataBean> keywords;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        
        // The presenter must exist and the views must be found before setupSearch hands them over;
        // initAdapter also needs the list view.
        initPresenter();
        initViews();
        initAdapter();
        setupSearch();
        loadKeywords();
        bindListeners();
    }

    private void initPresenter() {
        searchPresenter = new SearchPresenter();
    }

    private void initViews() {
        closeImage = findViewById(R.id.iv_close);
        searchInput = findViewById(R.id.et_search);
        tagLayout = findViewById(R.id.flowlayout);
        searchListView = findViewById(R.id.lv_search);
    }

    private void setupSearch() {
        // The presenter receives the input, tag layout and result list, so it may also change
        // them.
        searchPresenter.bindViews(this, searchInput, tagLayout, searchListView);
        tagLayout.setOnTagClickListener((view, position, parent) -> {
            Intent intent = new Intent(SearchActivity.this, CategoryDetailsActivity.class);
            // Tags exist only after the adapter is set, and that adapter is built from this same
            // list in the same callback, so the position always matches an entry.
            intent.putExtra("keyword", keywords.get(position).getKeyword());
            startActivity(intent);
            // Returning true marks the tap as handled.
            return true;
        });
    }

    private void loadKeywords() {
        GoodsApi goodsApi = new GoodsApi();
        // NetworkCallback is built with this activity; only the success path is overridden here.
        goodsApi.getKeywordList(getApplicationContext(), new NetworkCallback(this) {
            @Override
            public void onSuccess(String result) {
                GoodsKeywordBean keywordBean = GsonUtils.fromJson(result, GoodsKeywordBean.class);
                // The list is stored before the adapter is set, so tag clicks never see an older
                // list.
                keywords = keywordBean.getData();
                tagLayout.setAdapter(new TagAdapter<GoodsKeywordBean.DataBean>(keywords) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsKeywordBean.DataBean keyword) {
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_search_gv_item, parent, false);
                        tv.setText(keyword.getKeyword());
                        return tv;
                    }
                });
            }
        });
    }

    private void initAdapter() {
        searchAdapter = new SearchResultAdapter(getLayoutInflater());
        searchListView.setAdapter(searchAdapter);
    }

    private void bindListeners() {
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
