/*
 * Shows a list of records, each with a remark, a date and an amount, in a refreshing ListView,
 * plus a view that jumps back to the first row. SellerListPresenter is built once with this
 * fragment; it creates its model and attaches its listeners, and a refresh runs on every view
 * creation. setData replaces the contents of dataList and addData appends to it; the inner adapter
 * reads that list by position. getRefreshView and getToTopView give other code access to the bound
 * views.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.BusinessCurrencyBean;
import com.garnoza.a37e_mall.presenter.SellerListPresenter;

import java.util.ArrayList;
import java.util.List;

public class SellerListFragment extends Fragment {

    private View rootView;
    /**
     * unbinder holds the binding made when the view is first created; listUnbinder holds the
     * binding from the most recent onCreateView.
     */
    Unbinder unbinder;
    Unbinder listUnbinder;

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    @BindView(R.id.v_to_top)
    View mVToTop;

    private SellerListAdapter adapter;

    private SellerListPresenter presenter;
    /**
     * The adapter's backing list is cleared and refilled in place, never replaced, so the adapter
     * always reads this same instance.
     */
    private List<BusinessCurrencyBean.DataBean.ListBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, adapter and presenter are created only once. initAdapter runs before the
        // presenter is built and refreshed, so an adapter exists before any load starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_seller_list, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initAdapter();
            presenter = new SellerListPresenter(this);
            presenter.createModel();
            presenter.bindListeners();
        }

        // A refresh is requested on every view creation, including when the kept view is handed
        // back.
        presenter.refresh();
        // Binding again restores the fields and the click listener that onDestroyView cleared
        // through listUnbinder.
        listUnbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }



    private void initAdapter() {
        adapter = new SellerListAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * Replaces every row; an empty list clears the list view.
     */
    public void setData(List<BusinessCurrencyBean.DataBean.ListBean> list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void addData(List<BusinessCurrencyBean.DataBean.ListBean> list) {
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the binding made on every onCreateView is the one to release
        listUnbinder.unbind();
        presenter.unregister();
    }

    @OnClick(R.id.v_to_top)
    public void onViewClicked() {
        // Jumps straight to the first row without a scroll animation.
        mListView.setSelection(0);
    }


    private class SellerListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // A row is inflated only when no recycled view is passed in. The holder stored in the
            // tag saves repeated findViewById calls when rows are reused.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.layout_shoptb_business, null);
                holder = new ItemViewHolder();
                holder.remarkView = convertView.findViewById(R.id.tv_remark);
                holder.dateView = convertView.findViewById(R.id.tv_date);
                holder.amountView = convertView.findViewById(R.id.tv_amount);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // All three fields are set on every call, so a reused row never keeps text from an
            // earlier position.
            BusinessCurrencyBean.DataBean.ListBean listBean = dataList.get(position);
            holder.remarkView.setText(listBean.getRemark());
            holder.dateView.setText(listBean.getCreate_time());
            holder.amountView.setText(listBean.getAmount());

            return convertView;
        }

        class ItemViewHolder {
            TextView remarkView;
            TextView dateView;
            TextView amountView;
        }
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    public View getToTopView() {
        return mVToTop;
    }
}
