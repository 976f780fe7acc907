/*
 * Shows the shopping cart and hands its behaviour to a CartPresenter built with this fragment. The
 * layout is inflated once, and its widgets are looked up and exposed through getters to the
 * presenter holding this fragment. Taps on edit and complete go to the presenter, while the go-to
 * button posts a ToHomeEvent on the event bus. Each onStart calls loadCart and each onStop calls
 * removeItems, so the two calls bracket every period in which the fragment is started.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.event.ToHomeEvent;
import com.garnoza.a37e_mall.presenter.CartPresenter;
import com.garnoza.a37e_mall.util.EventBusUtils;

public class CartFragment extends Fragment implements View.OnClickListener {
    private TextView tvTotal;
    private TextView tvComplete;
    private TextView tvEdit;
    private CheckBox cbSelectAll;
    private TextView tvBottom;
    private ListView listView;
    private XRefreshView refreshView;
    private TextView tvTo;
    private View layoutNull;
    private View rootView;
    private CartPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so a later onCreateView returns the same widgets and
        // presenter without inflating or initializing again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart, container, false);
            // The presenter is created before the widgets are looked up, and presenter.init runs
            // only after initViews has filled every widget field. Listeners are attached last,
            // once the presenter that onClick calls exists.
            presenter = new CartPresenter(this);
            initViews();
            presenter.init();
            initListeners();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This also runs on the first start, after onCreateView has created the presenter, so
        // there is no separate initial load.
        presenter.loadCart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with loadCart in onStart: items are removed on each stop and loaded again on
        // the next start.
        presenter.removeItems();
    }

    protected void initViews() {
        layoutNull = rootView.findViewById(R.id.layout_null);
        tvTotal = rootView.findViewById(R.id.tv_total);
        tvComplete = rootView.findViewById(R.id.tv_complete);
        tvBottom = rootView.findViewById(R.id.tv_bottom);
        tvTo = rootView.findViewById(R.id.tv_to);
        // The select-all checkbox is only looked up here and gets no listener in this class.
        cbSelectAll = rootView.findViewById(R.id.cb);
        listView = rootView.findViewById(R.id.listView);
        refreshView = rootView.findViewById(R.id.refresh_view);
        tvEdit = rootView.findViewById(R.id.tv_edit);
    }

    protected void initListeners() {
        tvEdit.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvTo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_edit, tv_complete and tv_to are given this listener, so any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_edit:
                presenter.toggleEdit();
                break;
            case R.id.tv_complete:
                presenter.checkout();
                break;
            case R.id.tv_to:
                EventBusUtils.post(new ToHomeEvent());
                break;
        }
    }

    /**
     * These getters return the widgets found in initViews; each one is null until onCreateView has
     * run for the first time.
     */
    public TextView getTvTotal() {
        return tvTotal;
    }

    public CheckBox getCbSelectAll() {
        return cbSelectAll;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    public View getLayoutNull() {
        return layoutNull;
    }

    public ListView getListView() {
        return listView;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }

    public TextView getTvComplete() {
        return tvComplete;
    }

    public TextView getTvEdit() {
        return tvEdit;
    }
}
