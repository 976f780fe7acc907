/*
 * Builds a screen with a city label, a text field and a pull-to-refresh list whose header is a
 * grid. Data, location and click handling are delegated to a FindPresenter built with this
 * fragment. Views are bound through ButterKnife on every onCreateView, but the presenter, refresh
 * listener, grid header and first load are set up only once, while presenter is null. Location
 * follows the visible lifecycle: onResume starts the presenter's location client and onStop stops
 * it. Permission results are forwarded to the presenter, and getters expose the bound widgets.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.FindGridViewBean;
import com.garnoza.a37e_mall.presenter.FindPresenter;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

/**
 * 发现fragment
 */

public class FindFragment extends Fragment {
    private View rootView;
    private FindPresenter presenter;
    private LayoutInflater inflater;
    Unbinder unbinder;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_content)
    ListView mLvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once, so the inflater kept here is the one from the first
        // call, and initGrid later uses it for the header.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_find, container, false);
        }

        // Binding runs every time because onDestroyView unbinds, and ButterKnife's unbind clears
        // the @BindView fields; rebinding to the cached rootView fills them again.
        unbinder = ButterKnife.bind(this, rootView);
        // A null presenter marks the first creation. The presenter must exist before initViews,
        // whose three steps all call into it, and the first load starts only after the refresh
        // view, grid and location are set up.
        if (presenter == null) {
            initPresenter();
            initViews();
            startLoad();
        }

        return rootView;
    }

    private void initPresenter() {
        // initView runs first, then the search setup and then the list adapter; the grid data
        // comes later, from initViews.
        presenter = new FindPresenter(this);
        presenter.initView();
        presenter.initSearch();
        presenter.initListAdapter();
    }

    private void initViews() {
        initRefresh();
        initGrid();
        initLocation();
    }

    private void startLoad() {
        presenter.loadData();
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, true, true, true);
        // A pull-down calls refresh and a pull-up calls loadMore; isSilence is ignored in both.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                presenter.loadMore();
            }
        });
    }

    private void initGrid() {
        // This runs before getGridData is read for the adapter below, so the adapter is built from
        // the list after initGridData.
        presenter.initGridData();
        // With a null parent, the layout_* attributes on the header's root element are not
        // applied.
        View headerView = inflater.inflate(R.layout.layout_find_header, null);
        GridView gridView = headerView.findViewById(R.id.gridView);
        gridView.setAdapter(new CommonAdapter<FindGridViewBean>(getContext(),
                R.layout.layout_find_grid_item, presenter.getGridData()) {
            @Override
            protected void convert(ViewHolder holder, FindGridViewBean findGridViewBean, int position) {
                holder.setImageResource(R.id.imageView, findGridViewBean.getImageId());
                holder.setText(R.id.textView, findGridViewBean.getTitle());
            }
        });

        gridView.setOnItemClickListener((parent, view, position, id) -> presenter.onGridItemClick(position));
        // The grid becomes list header 0, and list click positions count it. For example, the
        // first data row arrives at onListItemClick as position 1.
        mLvContent.addHeaderView(headerView);
        mLvContent.setOnItemClickListener((parent, view, position, id) -> presenter.onListItemClick(position));
    }

    private void initLocation() {
        presenter.initLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first; the client was set up by initLocation
        // during onCreateView.
        presenter.getLocationClient().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result reaches the presenter before the framework's own handling.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * Both the refresh and the load-more states are ended, since either one may be running. The
     * null check covers calls that arrive after unbind has cleared the field.
     */
    public void stopRefresh() {
        if (mRefreshView != null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
        }
    }

    /**
     * ButterKnife attaches this handler to both views when bind runs.
     */
    @OnClick({R.id.tv_city, R.id.iv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                presenter.selectCity();
                break;
            case R.id.iv_type:
                presenter.onTypeClick();
                break;
        }
    }

    /**
     * These return the bound widgets, or null between onDestroyView and the next bind.
     */
    public TextView getTvCity() {
        return mTvCity;
    }

    public ListView getLvContent() {
        return mLvContent;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    public EditText getEtSearch() {
        return mEtSearch;
    }
}
