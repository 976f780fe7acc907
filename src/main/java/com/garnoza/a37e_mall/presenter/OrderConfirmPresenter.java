/*
 * Drives an order-confirmation screen: it reads the order lines passed in the launching intent,
 * totals price, item count and currency over the non-SHOP entries, and shows them in a multi-type
 * list. It also fetches the consignee address from the server. Address selection and editing run
 * as child activities, and their results come back through onActivityResult under request codes 35
 * and 36. A default-address checkbox follows the shown address, and a flag keeps its listener from
 * acting on programmatic updates. Submitting builds parallel JSON arrays of goods ids, counts and
 * cart ids, and opens the order details on success.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AddressSelectActivity;
import com.garnoza.a37e_mall.activity.EditAddressActivity;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.activity.OrderDetailsActivity;
import com.garnoza.a37e_mall.adapter.order.OrderConfirmShopAdapter;
import com.garnoza.a37e_mall.adapter.order.OrderShopDelegate;
import com.garnoza.a37e_mall.api.AddressApi;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.base.ToastErrorListener;
import com.garnoza.a37e_mall.bean.AddressListBean;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.garnoza.a37e_mall.bean.OrderCreateBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Holds the screen state shared between the setup code, the network callbacks and the activity
 * results; every view update goes through the activity reference.
 */
public class OrderConfirmPresenter {

    private OrderConfirmActivity activity;
    private ArrayList<OrderConfirmInfoBean> orderItems;
    private String consigneeName;//收货人姓名
    private String consigneePhone;//收货人电话
    private String address;//收货地址
    private String location;//定位地址
    private String street;
    private int addressId;//收货地址id
    private int totalCount;//商品总数
    private int addressStatus;//是否为默认地址,0.否/1.是
    /**
     * True only while showAddress sets the checkbox, so the checkbox listener can ignore changes
     * that the user did not make.
     */
    private boolean showingAddress;//showAddress正在设置勾选状态
    /**
     * showOrderInfo adds to this field rather than assigning it, so the total starts from the
     * field's initial zero.
     */
    private double totalPrice;//总价
    private double currencyTotal;//总获得魔力值
    public OrderConfirmPresenter(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * loadOrderItems must run first, because showOrderInfo and the adapter both read orderItems.
     * The address request is asynchronous and fills the address views later.
     */
    public void init() {
        loadOrderItems();
        showOrderInfo();
        loadAddress();
    }

    public void loadOrderItems() {
        // Precondition: the launching intent must carry a serializable ArrayList under "data".
        // Without it orderItems stays null and showOrderInfo fails on size().
        orderItems = (ArrayList<OrderConfirmInfoBean>) activity.getIntent().getSerializableExtra("data");
    }

    public void showOrderInfo() {
        activity.getTvTitle().setText("订单确认");
        bindDefaultSwitch();
        initRefreshView();
        initRecyclerView();
        for (int i = 0; i < orderItems.size(); i++) {
            // Only entries that are not SHOP type count toward the totals.
            if (orderItems.get(i).getType() != OrderConfirmInfoBean.SHOP) {
                // Count and price arrive as strings, so a non-numeric value throws
                // NumberFormatException here.
                Integer count = Integer.valueOf(orderItems.get(i).getCount());
                Double price = Double.valueOf(orderItems.get(i).getPrice());
                // The sum is kept in BigDecimal form for each step. For example, a price of 0.1
                // times 3 gives 0.3, while plain double arithmetic gives 0.30000000000000004. The
                // result is converted back to double after each item.
                totalPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)).add(BigDecimal.valueOf(totalPrice)).doubleValue();
                totalCount += count;
                String currency = orderItems.get(i).getCurrency();
                // A null or empty currency adds nothing. Otherwise the per-unit value is
                // multiplied by count in plain double arithmetic, so "2.5" with a count of 2 adds
                // 5.0.
                if (TextUtils.isEmpty(currency)) {
                    currencyTotal += 0;
                } else {
                    currencyTotal += Double.valueOf(currency)*count;
                }
            }
        }
        activity.getTvCurrency().setText(String.valueOf(currencyTotal));
        activity.getTvCount().setText(String.format("共计%d件商品  小计：", totalCount));
        activity.getTvPrice().setText("￥" + String.valueOf(totalPrice));
        // The scroll is posted with a 100 ms delay rather than run at once, so it happens after
        // the current click or focus event is handled. Scrolling to the view's own height moves it
        // toward its bottom.
        activity.getEtMessage().setOnClickListener(view -> activity.getScrollView().postDelayed(() -> activity.getScrollView().scrollTo(0, activity.getScrollView().getHeight()), 100L));
        activity.getEtMessage().setOnFocusChangeListener((view, hasFocus) -> activity.getScrollView().postDelayed(() -> activity.getScrollView().scrollTo(0, activity.getScrollView().getHeight()), 100L));
    }

    private void initRefreshView() {
        activity.getRefreshView().setPullLoadEnable(false);
        activity.getRefreshView().setPullRefreshEnable(false);
    }

    /**
     * Any uncheck by the user is turned back on; showAddress may leave it unchecked. Checking it while the
     * current address is not the default asks the server to make addressId the default.
     */
    private void bindDefaultSwitch() {
        activity.getCb().setOnCheckedChangeListener((button, isChecked) -> {
            // Ignores the checkbox events that showAddress causes.
            if (showingAddress) {
                return;
            }
            if (isChecked && addressStatus != 1) {
                new AddressApi().setDefaultAddress(activity, String.valueOf(addressId), new ToastErrorListener(activity) {
                    @Override
                    public void onSuccess(String s) {
                        SimpleBean bean = GsonUtils.fromJson(s, SimpleBean.class);
                        if (activity != null) {
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            if (!isChecked) {
                // Setting the box back to checked fires this listener again with isChecked true.
                // For a non-default address that second call sends the default request; for a
                // default address it only restores the tick.
                activity.getCb().setChecked(true);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity.getApplicationContext());
        activity.getRcv().setLayoutManager(manager);
        // The adapter shares the orderItems list, and each delegate renders the item types it
        // accepts.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(activity.getApplicationContext(), orderItems);
        adapter.addItemViewDelegate(new OrderConfirmShopAdapter());
        adapter.addItemViewDelegate(new OrderShopDelegate());
        activity.getRcv().setAdapter(adapter);
    }

    public void loadAddress() {
        requestAddressList();
    }

    private void requestAddressList() {
        // Failures are handled by ToastErrorListener; only the success path is handled here.
        new AddressApi().getAddressList(activity.getApplicationContext(), new ToastErrorListener(activity) {
            @Override
            public void onSuccess(String s) {
                LogUtils.logWithTag("getAddressListData", s);
                if (activity != null) {
                    AddressListBean bean = GsonUtils.fromJson(s, AddressListBean.class);
                    // Any response code other than 1 is treated as "no address" and opens the
                    // editor under request code 36.
                    if (bean.getCode() != 1) {
                        openEditAddress();
                    } else {
                        // Only the first address in the list is shown. A code of 1 is assumed to
                        // come with a non-empty list.
                        AddressListBean.DataBean dataBean = bean.getData().get(0);
                        consigneeName = dataBean.getTruename();
                        consigneePhone = dataBean.getCellphone();
                        addressStatus = dataBean.getStatus();
                        address = dataBean.getAddress();
                        addressId = dataBean.getAddressId();
                        location = dataBean.getLocation();
                        street = dataBean.getStreet();
                        showAddress();
                    }
                }

            }
        });
    }

    /**
     * Request code 35 comes from AddressSelectActivity and 36 from EditAddressActivity, and a
     * result code of 1 is treated as success.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 35:
                if (resultCode == 1) {
                    consigneeName = intent.getStringExtra("name");
                    consigneePhone = intent.getStringExtra("phone");
                    // Missing int extras fall back to 0, which makes the address count as not
                    // default.
                    addressStatus = intent.getIntExtra("status", 0);
                    address = intent.getStringExtra("address");
                    addressId = intent.getIntExtra("addressId", 0);
                    location = intent.getStringExtra("location");
                    street = intent.getStringExtra("street");
                    showAddress();
                }
                break;

            case 36:
                if (resultCode == 1) {
                    // After an edit, the address is reloaded from the server instead of being read
                    // from the result intent.
                    requestAddressList();
                } else {
                    // Without an address, the dialog offers either to edit again or to close this
                    // screen.
                    activity.getTvAddressNull().setVisibility(View.VISIBLE);
                    UiHelper.showChoiceDialog(activity, "请先设置收货地址", () -> {
                        openEditAddress();
                    }, () -> {
                        activity.finish();
                    });
                }
                break;
        }
    }

    private void showAddress() {
        activity.getTvAddressNull().setVisibility(View.GONE);
        activity.getTvAddressNull().setText("未设置收货地址");
        activity.getTvName().setText(consigneeName);
        activity.getTvPhone().setText(consigneePhone);
        activity.getTvAddress().setText(address);
        // setChecked fires the listener synchronously when the state changes, so the flag must
        // wrap both branches and be cleared afterwards.
        showingAddress = true;
        if (addressStatus == 1) {
            activity.getCb().setChecked(true);
        } else {
            activity.getCb().setChecked(false);
        }
        showingAddress = false;
    }

    private void openEditAddress() {
        Intent intentEdit = new Intent(activity, EditAddressActivity.class);
        activity.startActivityForResult(intentEdit, 36);
    }

    /**
     * Dispatches the screen's clicks by view id. Address picking goes through request code 35 and
     * address editing through 36.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.layout_address:
                Intent intent = new Intent(activity, AddressSelectActivity.class);
                activity.startActivityForResult(intent, 35);
                break;

            case R.id.tv_address_null:
                openEditAddress();
                break;
            case R.id.tv_complete:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        JSONArray goodsIds = new JSONArray();
        JSONArray counts = new JSONArray();
        JSONArray cartIds = new JSONArray();
        // the first entry is skipped; it supplies the shop id
        for (int i = 1; i < orderItems.size(); i++) {
            OrderConfirmInfoBean bean = orderItems.get(i);
            if (bean.getType() == OrderConfirmInfoBean.SHOP) {
                // Returning here ends submitOrder, so no order is sent if a second SHOP entry is
                // found.
                return;
            }
            goodsIds.put(bean.getGoodsInfoId());
            counts.put(bean.getCount());
            cartIds.put(bean.getCartId());
        }
        // The three arrays are parallel, so index i in each refers to the same item. The shop id
        // comes from the first entry. addressId is still 0 if no address has been loaded.
        OrderApi.getInstance().createOrder(activity.getApplicationContext(), goodsIds, orderItems.get(0).getShopId(), activity.getEtMessage().getText().toString(), String.valueOf(addressId), cartIds, counts, new ResponseCallback() {
            @Override
            public void onError(VolleyError e) {
                LogUtils.logVolleyError(e);
                if (activity != null) {
                    // Every transport error is shown as the same network message.
                    UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtils.logWithTag("create", s);
                if (activity != null) {
                    OrderCreateBean bean = GsonUtils.fromJson(s, OrderCreateBean.class);
                    // On code 1, the new order id is passed to the details screen and this screen
                    // finishes. Any other code shows the server's message.
                    if (bean.getCode() == 1) {
                        Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        intent.putExtra("orderId", bean.getData().getOrder_id());
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        UiHelper.showInputDialog(activity, bean.getMsg());
                    }
                }
            }
        });
    }


}
