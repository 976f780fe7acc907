/*
 * Shows a shop's orders in a pull-to-refresh RecyclerView as the FragmentView that
 * OrderListPresenter2 drives. The presenter owns the order list and the loading, supplies the
 * status filter that is read once into orderType, and opens an order's detail screen. This
 * fragment renders the rows and forwards pull-down to reload and pull-up to loadMore. Each row
 * shows the order id, an inner list of its goods, the item count and total, and, depending on
 * orderType, a status text and an action button. Bindings are released on every onDestroyView,
 * while the presenter is detached only in onDestroy.
 */
package com.garnoza.a37e_mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.WidgetUtils;
import com.zalterel.widget.ListView4ScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.ShopOrderBean;
import com.garnoza.a37e_mall.presenter.OrderListPresenter2;
import com.garnoza.a37e_mall.util.OrderStatusText;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.view.FragmentView;
import com.garnoza.a37e_mall.widget.RecycleViewDivider;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopOrderFragment extends Fragment implements FragmentView {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;

    private View rootView;
    private OrderListPresenter2 presenter;
    /**
     * Status filter read once from the presenter. Values 0 and 5 show each row's status text, and
     * 5 also hides the bottom action area.
     */
    private int orderType;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_order, container, false);
        }
        // Bound on every view creation because onDestroyView unbinds every time.
        unbinder = ButterKnife.bind(this, rootView);

        // Setup runs only once and after binding, because setupRecycler reads
        // presenter.getOrders() and orderType.
        if (presenter == null) {
            presenter = new OrderListPresenter2(this);
            orderType = presenter.readOrderStatus();
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts.
        presenter.reload();
    }

    private void setupViews() {
        setupRefresh();
        setupRecycler();
    }

    private void setupRefresh() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, true, true, true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                presenter.reload();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                presenter.loadMore();
            }
        });
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads presenter.getOrders() in place, so new data appears only through
        // notifyOrdersChanged.
        CommonAdapter adapter = new CommonAdapter<ShopOrderBean.DataBean>(
                getActivity().getApplicationContext(), R.layout.layout_shop_order_item, presenter.getOrders()) {
            @Override
            protected void convert(ViewHolder holder, ShopOrderBean.DataBean bean, int p) {
                final ShopOrderBean.DataBean.OrderInfoBean orderInfo = bean.getOrderInfo();
                final List<ShopOrderBean.DataBean.GoodsListBean> goodsList = bean.getGoodsList();

                int orderStatus = orderInfo.getStatus();

                // Status text is shown only for filters 0 and 5; for example, orderType 2 hides
                // it.
                if (orderType == 0 || orderType == 5) {
                    holder.setVisible(R.id.tv_status, true);
                    holder.setText(R.id.tv_status, OrderStatusText.getOrderStatusText(orderStatus, true));
                } else {
                    holder.setVisible(R.id.tv_status, false);
                }
                holder.setText(R.id.tv_order_id, String.format("订单号：%s", orderInfo.getOrderId()));

                // Each time a row is bound, its goods list gets a new inner adapter built from
                // this order's goods, so a recycled row never keeps another order's goods.
                final ListView4ScrollView listView = (ListView4ScrollView) holder.getView(R.id.listView);
                listView.setAdapter(new com.zhy.adapter.abslistview.CommonAdapter<ShopOrderBean.DataBean.GoodsListBean>(getActivity().getApplicationContext(), R.layout.layout_order_list_goods_item, goodsList) {
                    @Override
                    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, ShopOrderBean.DataBean.GoodsListBean bean, int p) {
                        holder.setText(R.id.tv_goods_name, bean.getGoodsName());
                        holder.setText(R.id.tv_standard, bean.getGoodsAttr());
                        holder.setText(R.id.tv_goods_price, String.format("¥%s", bean.getPrice()));
                        holder.setText(R.id.tv_count, String.format("x %s", bean.getNum()));

                        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                        ImageLoaderUtils.displayImageWithPlaceholder(bean.getImages(), imageView, R.drawable.logo_bg);
                    }
                });
                // Tapping a goods line opens the same order detail as tapping the row itself.
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    openOrderDetail(orderInfo);
                });

                // Adds up the num of each goods line, parsed as an integer; quantities 2 and 3
                // give a total of 5. A num that is not a whole number throws
                // NumberFormatException.
                int countTotal = 0;
                for (ShopOrderBean.DataBean.GoodsListBean goodsListBean : goodsList) {
                    countTotal += Integer.valueOf(goodsListBean.getNum());
                }
                holder.setText(R.id.tv_count, String.format("共%s件商品", countTotal));
                holder.setText(R.id.tv_total, String.format("合计¥%s", orderInfo.getTotal()));

                // Filter 5 hides the action area. Every other filter shows it, with a button label
                // chosen from the order's own status.
                if (orderType == 5) {
                    holder.setVisible(R.id.layout_bottom, false);
                } else {
                    holder.setVisible(R.id.layout_bottom, true);
                    holder.setText(R.id.tv_button, OrderStatusText.getOrderActionText(orderStatus));
                }

                // Set on every bind, so a recycled row opens the order it now shows, which is
                // captured through orderInfo.
                holder.getConvertView().setOnClickListener(v -> openOrderDetail(orderInfo));

            }
        };
        mRecyclerView.setAdapter(adapter);
        // Divider height is 10 dp, turned into pixels through the screen density.
        int color = getActivity().getResources().getColor(R.color.grayPadding);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL,
                (int) (WidgetUtils.getDensity() * 10), color));
    }

    /**
     * Passes only the order id to the presenter, which handles the navigation.
     */
    public void openOrderDetail(ShopOrderBean.DataBean.OrderInfoBean bean) {
        presenter.openOrderDetail(bean.getOrderId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void notifyOrdersChanged() {
        // Uses the recycler's current adapter, which is the one set in setupRecycler.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        // Stops both indicators, whichever kind of load just ended.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here rather than in onDestroyView keeps the presenter attached while only the
        // view is torn down, so the presenter is reused when the view is created again.
        presenter.detach();
    }
}
