/*
 * Presenter behind the cart tab: it fills the cart list, pages through it with pull-to-refresh,
 * and turns the checked rows into either a removal request or an order confirmation. init must run
 * first, because it creates the adapter that every later method reads. The adapter's checked map
 * and quantity map are keyed one above the index in cartItems, and checkout, goToOrderConfirm and
 * removeItems all rely on that offset. The editing flag, flipped by toggleEdit, decides whether
 * checkout deletes the rows or orders them.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.adapter.CartAdapter;
import com.garnoza.a37e_mall.api.CartApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.CartListBean;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.fragment.CartFragment;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class CartPresenter {
    private CartFragment fragment;
    /**
     * Holds the rows from the last full load plus any pages appended since. checkout and
     * goToOrderConfirm index into it with the map key minus one.
     */
    private List<CartListBean.DataBean> cartItems;
    private CartAdapter adapter;
    /**
     * Zero-based page number sent to the server. loadCart resets it, and onLoadMore raises it
     * before each load-more request.
     */
    private int page;
    private ArrayList<OrderConfirmInfoBean> orderItems;
    /**
     * When true, checkout deletes the checked rows instead of opening the order confirmation.
     */
    private boolean editing;
    private CheckBox selectAllBox;

    public CartPresenter(CartFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        fragment.getTvTotal().setText("购物车");
        initList();
        initSelectAll();
        initRefresh();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        ListView lvCart = fragment.getListView();
        adapter = new CartAdapter(fragment);
        lvCart.setAdapter(adapter);
    }

    private void initSelectAll() {
        selectAllBox = fragment.getCbSelectAll();
        // Toggling the box gives every row the same checked state.
        selectAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> selectAll(isChecked));
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(fragment.getRefreshView(), false, true, true, true);
        fragment.getRefreshView().setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                loadCart();
            }

            @Override
            public void onLoadMore(boolean b) {
                // A failed request steps the counter back by one. Only loadCart sets it back to
                // 0.
                page++;
                loadMore();
            }
        });
    }

    private void selectAll(boolean isSelect) {
        // Only values are replaced while the loop walks the key set, which is not a structural
        // change to the HashMap, so it does not throw ConcurrentModificationException. Rows that
        // are not yet in the map stay untouched.
        HashMap<Integer, Boolean> checkedMap = adapter.getCheckedMap();
        Set<Integer> integers = checkedMap.keySet();
        for (Integer i :
                integers) {
            checkedMap.put(i, isSelect);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载购物车
     */
    public void loadCart() {
        // A logged-out user gets an empty list and a message instead of a request, and the refresh
        // spinner is stopped so it does not keep running.
        if (!UserSession.getInstance(fragment.getActivity().getApplicationContext())
                .isLoggedIn()) {
            RefreshViewHelper.stopRefreshing(fragment.getRefreshView());
            adapter.setData(null);
            Toast.makeText(fragment.getActivity().getApplicationContext(), "请登陆后查看购物车", Toast.LENGTH_SHORT).show();
            return;
        }
        // A full reload always starts from the first page, and later load-more calls count up from
        // here.
        page = 0;
        CartApi.getInstance().getCartList(fragment.getActivity().getApplicationContext(),
                String.valueOf(page), new ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if (fragment == null) {
                            return;
                        }
                        LogUtils.logWithTag("getCartList", json);
                        RefreshViewHelper.stopRefreshing(fragment.getRefreshView());
                        final CartListBean cartListBean = GsonUtils.fromJson(json, CartListBean.class);
                        // Any code other than 1 is treated as an empty cart: the empty-state
                        // layout is shown and the adapter gets an empty list in place of the old
                        // rows.
                        if (cartListBean.getCode() != 1) {
                            fragment.getLayoutNull().setVisibility(View.VISIBLE);//暂无数据显示
                            adapter.setData(new ArrayList<>());
                        } else {
                            if (cartListBean.getCode() == 1) {
                                // cartItems is replaced rather than appended, so key minus one
                                // lines up with the freshly loaded rows.
                                cartItems = cartListBean.getData();
                                adapter.setData(cartItems);

                                if (cartItems.size() != 0) {
                                    fragment.getLayoutNull().setVisibility(View.GONE);
                                } else {
                                    //显示暂无数据
                                    fragment.getLayoutNull().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (fragment != null) {
                            LogUtils.logVolleyError(volleyError);
                            RefreshViewHelper.stopRefreshing(fragment.getRefreshView());
                        }
                    }
                });
    }

    private void loadMore() {
        CartApi.getInstance().getCartList(fragment.getActivity().getApplicationContext(),
                String.valueOf(page), new ResponseCallback() {

                    @Override
                    public void onSuccess(String json) {
                        if (fragment == null) {
                            return;
                        }
                        RefreshViewHelper.stopRefreshing(fragment.getRefreshView());
                        LogUtils.logWithTag("getCartList", json);
                        // The body is read first as a SimpleBean only to check the code and
                        // message. It is parsed again as a CartListBean once it is known to hold
                        // data.
                        SimpleBean responseBean = GsonUtils.fromJson(json, SimpleBean.class);
                        if (responseBean.getCode() != 1) {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again. For example, if page 2 fails, page goes back to
                            // 1 and the next pull requests 2 again.
                            page--;
                            Toast.makeText(fragment.getContext(), responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (responseBean.getCode() == 1) {
                                final CartListBean cartListBean = GsonUtils.fromJson(json, CartListBean.class);
                                // cartItems gets this page appended, matching the adapter, which
                                // appends the page to the rows it already shows.
                                List<CartListBean.DataBean> pageItems = cartListBean.getData();
                                List<CartListBean.DataBean> allItems = new ArrayList<>();
                                if (cartItems != null) {
                                    allItems.addAll(cartItems);
                                }
                                if (pageItems != null) {
                                    allItems.addAll(pageItems);
                                }
                                cartItems = allItems;
                                adapter.addData(pageItems);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network failure also steps the page back by one, just as a non-1 code
                        // does.
                        page--;
                        if (fragment != null) {
                            RefreshViewHelper.stopRefreshing(fragment.getRefreshView());
                            LogUtils.logVolleyError(volleyError);
                        }
                    }
                });
    }

    /**
     * Does nothing when no row is checked or the map is empty. With editing on, the cart ids of
     * the checked rows go to batchRemoveCart and the list reloads on success; otherwise the
     * checked rows become an order.
     */
    public void checkout() {
        //获取被选中的item
        HashMap<Integer, Boolean> checkedMap = adapter.getCheckedMap();
        Set<Integer> keySet = checkedMap.keySet();
        boolean noneSelect = true;
        for (Integer i : keySet) {
            // Unboxes the stored Boolean. The loop keeps going after a hit, so noneSelect ends
            // false if any value is true.
            boolean bool = checkedMap.get(i);
            if (bool) {
                noneSelect = false;
            }
        }
        if (!noneSelect) {
            if (editing) {
                JSONArray jsonArray = new JSONArray();
                for (Integer i : keySet) {
                    if (checkedMap.get(i)) {
                        // Keys are one above the list index, so key 1 reads cartItems.get(0).
                        jsonArray.put(cartItems.get(i - 1).getCart_id());
                    }
                }
                final LoadingDialog loadingDialog = UiHelper.showLoadingDialog(fragment.getActivity());
                NetworkCallback callback = new NetworkCallback(fragment.getActivity(), loadingDialog) {
                    @Override
                    public void onSuccess(String json) {
                        // Reloading resets page to 0 and replaces the list, so the rows and the
                        // keys line up again after the removal.
                        loadCart();
                    }
                };
                CartApi.getInstance().batchRemoveCart(fragment.getContext(), jsonArray.toString(), callback);
            } else {
                goToOrderConfirm();
            }

        }
    }

    private void goToOrderConfirm() {
        if (orderItems == null) {
            orderItems = new ArrayList<>();
        }
        // The list field is reused between calls, and clearing it keeps an earlier order's rows
        // from being sent again.
        orderItems.clear();
        // The first entry is a shop header row, and goods rows follow it in the key-set order of
        // the checked map.
        OrderConfirmInfoBean orderConfirmInfoBeanTitle = new OrderConfirmInfoBean(OrderConfirmInfoBean.SHOP, "default", "示例商城直营店", "1");
        orderItems.add(orderConfirmInfoBeanTitle);
        HashMap<Integer, Boolean> checked = adapter.getCheckedMap();
        Set<Integer> keySet = checked.keySet();
        for (Integer i : keySet) {
            if (checked.get(i)) {
                CartListBean.DataBean dataBean = cartItems.get(i - 1);
                // The quantity comes from the adapter's number map, not from the cart row, so
                // changes made in the list are what gets ordered.
                OrderConfirmInfoBean orderConfirmInfoBean = new OrderConfirmInfoBean(OrderConfirmInfoBean.GOODS,
                        dataBean.getGoods_thumb(), dataBean.getGoods_name(),
                        String.valueOf(dataBean.getGoodsId()),
                        dataBean.getPrice(), String.valueOf(adapter.getNumMap().get(i)),
                        dataBean.getRebate(),
                        dataBean.getGoods_standard(),
                        "1",
                        String.valueOf(dataBean.getCart_id())
                );
                orderConfirmInfoBean.setGoodsInfoId(dataBean.getGoods_info_id());
                orderItems.add(orderConfirmInfoBean);
            }
        }

//        跳转到OrderConfirmActivity,传递订单确认实体类参数集合orderItems
        Intent intent = new Intent(fragment.getActivity(), OrderConfirmActivity.class);
        // The whole list, header included, goes to OrderConfirmActivity under the "data" extra.
        intent.putExtra("data", orderItems);
        fragment.startActivity(intent);
    }

    public void toggleEdit() {
        // Flipping the flag swaps the button texts and hides the bottom view while editing, so the
        // same button deletes in edit mode and checks out otherwise.
        editing = !editing;
        if (editing) {
            fragment.getTvEdit().setText("完成");
            fragment.getTvBottom().setVisibility(View.INVISIBLE);
            fragment.getTvComplete().setText("删除");
        } else {
            fragment.getTvBottom().setVisibility(View.VISIBLE);
            fragment.getTvComplete().setText("结算");
            fragment.getTvEdit().setText("编辑");
        }
    }

    public void removeItems() {
        // Sends the current quantity of every row in the adapter's cart id map. It returns early
        // when that map is null or empty.
        HashMap<Integer, String> cartIdMap = adapter.getCartIdMap();
        if (cartIdMap == null || cartIdMap.size() == 0) {
            return;
        }
        JSONArray cartIds = new JSONArray();
        JSONArray nums = new JSONArray();
        Set<Integer> keySet = cartIdMap.keySet();
        // Both arrays are filled in the same loop, so the quantity at each position belongs to the
        // cart id at the same position.
        for (Integer i : keySet) {
            cartIds.put(cartIdMap.get(i));
            Integer num = adapter.getNumMap().get(i);
            nums.put(num);
        }
        // The success response is only logged, and no error callback is passed.
        CartApi.getInstance().modifyCartNum(fragment.getActivity().getApplicationContext(), cartIds, nums, response -> logResponse(response), null);
    }

    private void logResponse(String json) {
        // In the stack trace, index 0 is getStackTrace and index 1 is logResponse. Index 2 is
        // therefore the method that called logResponse, and its name becomes the log tag.
        LogUtils.logWithTag(Thread.currentThread().getStackTrace()[2].getMethodName(), json);
    }

}
