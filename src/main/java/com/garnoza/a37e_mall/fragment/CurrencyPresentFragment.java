/*
 * Shows a list whose root view is the XRefreshView itself. On first creation it builds a
 * CurrencyPresentPresenter, binds the refresh view to it and requests the first data. Later
 * onCreateView calls return that same view without reloading.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.presenter.CurrencyPresentPresenter;

public class CurrencyPresentFragment extends Fragment {
    private XRefreshView refreshView;
    private CurrencyPresentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (refreshView == null) {
            refreshView = (XRefreshView) inflater.inflate(R.layout.fragment_currency_present, container, false);
            presenter = new CurrencyPresentPresenter(this);
            presenter.bindRefreshView(refreshView);
            presenter.refreshData();
        }

        return refreshView;
    }
}
