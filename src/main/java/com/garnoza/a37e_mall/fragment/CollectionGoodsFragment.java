/*
 * Lists the goods returned by CollectApi.getCollectedGoodsList and opens the goods details page
 * for a tapped row. The layout, list and adapter are built once. Every onResume fetches the list
 * again with the argument "0", parses the JSON into GoodsListBean and passes its data to the
 * adapter. The same list is kept in goods so that a click position can be mapped back to a goods
 * id.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.GoodsListAdapter;
import com.garnoza.a37e_mall.api.CollectApi;
import com.garnoza.a37e_mall.bean.GoodsListBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;

import java.util.List;

public class CollectionGoodsFragment extends Fragment {
    private View rootView;
    private ListView listView;
    private GoodsListAdapter adapter;
    private LayoutInflater inflater;
    private List<GoodsListBean.DataBean> goods;
    private Bundle savedState;
    private CollectApi api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_collection_goods, container, false);
            this.inflater = inflater;
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        listView = rootView.findViewById(R.id.lv);
        adapter = new GoodsListAdapter(inflater);
        listView.setAdapter(adapter);
        // The position indexes goods directly, the same list given to the adapter. The goods id is
        // turned into a String for GoodsDetailsPresenter.start.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String goodsId = String.valueOf(goods.get(position).getGoodsId());
            GoodsDetailsPresenter.start(getActivity(), goodsId);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The API object is created on the first load and reused on every later resume.
        if (api == null) {
            api = new CollectApi();
        }
        // The API gets the application context, while NetworkCallback gets the activity it needs
        // for its toast and error dialog; onSuccess runs only for responses whose code is 1.
        api.getCollectedGoodsList(getActivity().getApplicationContext(), "0", new NetworkCallback(getActivity()) {
            @Override
            public void onSuccess(String responseContent) {
                GoodsListBean bean = GsonUtils.fromJson(responseContent, GoodsListBean.class);
                goods = bean.getData();
                adapter.setData(goods);
            }
        });
    }
}
