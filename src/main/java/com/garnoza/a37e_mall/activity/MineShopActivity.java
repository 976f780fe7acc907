/*
 * Shows a seller's store page: a pull-to-refresh body, a fixed map with one marker, a goods grid,
 * currency and reward figures, and order counts. Loading goes through MineShopPresenter, and the
 * public getters, showPosition, hideShopManage and stopRefresh let outside code fill in and adjust
 * the page. Seller info is requested again each time fragments resume and on every pull-down, so
 * the page reloads whenever the user comes back to it. Most clicks open another activity. The two
 * currency-transfer popups instead fetch seller info again themselves and update only the
 * business-currency text.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.ShopGoodsAdapter;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.SellerInfoBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.event.CountHolder;
import com.garnoza.a37e_mall.presenter.MineShopPresenter;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.util.UiHelper;

public class MineShopActivity extends UnderlyingBaseActivity {
    @BindView(R.id.layout_reward_head)
    LinearLayout mLayoutRewardHead;
    @BindView(R.id.layout_reward_body)
    LinearLayout mLayoutRewardBody;
    @BindView(R.id.tv_yxjld)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_zrjlz)
    TextView mTvScale;
    @BindView(R.id.tv_zrjltb)
    TextView mTvYesterdayCurrency;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.gv_goods)
    GridView mGvGoods;
    @BindView(R.id.xrefreshview)
    XRefreshView mRefreshView;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_order_all_num)
    TextView mTvOrderAllNum;
    @BindView(R.id.tv_order_unsend_num)
    TextView mTvOrderUnsendNum;
    @BindView(R.id.tv_order_sended_num)
    TextView mTvOrderSendedNum;
    @BindView(R.id.tv_order_error_num)
    TextView mTvOrderErrorNum;
    @BindView(R.id.layout_shop_manage)
    View mLayoutShopManage;


    /**
     * Created in onCreate with this activity. It is then used by the resume reload, the pull-down
     * listener, the map click and the click handler, all of which run after onCreate, so it is
     * non-null whenever they use it.
     */
    private MineShopPresenter presenter;
    /**
     * The single marker on the map: initMap adds it and showPosition moves it, so showPosition
     * depends on initMap having run first.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView inflates the layout that holds the
        // MapView. ButterKnife binding must come after inflation so that the bound views exist.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_mine_shop);
        ButterKnife.bind(this);

        presenter = new MineShopPresenter(this);

        initViews();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();


        presenter.loadSellerInfo();

    }

    /**
     * Called once from onCreate after binding. The map must be set up here before showPosition can
     * be used.
     */
    protected void initViews() {
        mTvTitle.setText("我的门店");





        initRefreshView();

        requestRootFocus();

        initGoodsGrid();

        initMap();

    }
    /**
     * Uses GONE rather than INVISIBLE, so the section takes no space and the views around it close
     * the gap.
     */
    public void hideShopManage() {
        mLayoutShopManage.setVisibility(View.GONE);
    }
    /**
     * A pull-down triggers the same loadSellerInfo as resuming, and the four flags are passed to
     * RefreshViewHelper unchanged. The indicator keeps spinning until stopRefresh is called.
     */
    private void initRefreshView() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, false, true, false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                presenter.loadSellerInfo();
            }
        });
    }

    /**
     * request focus for RelativeLayout which root view of this page
     */
    private void requestRootFocus() {
        // Focusable-in-touch-mode is needed as well, because on a touch device requestFocus does
        // nothing for a view that is only focusable. With both set, the root takes focus when the
        // page opens instead of a child view.
        mLayoutRoot.setFocusable(true);
        mLayoutRoot.setFocusableInTouchMode(true);
        mLayoutRoot.requestFocus();
    }


    private void initGoodsGrid() {
        // The grid gets a new ShopGoodsAdapter built with no arguments. The adapter is not kept in
        // a field.
        ShopGoodsAdapter adapter = new ShopGoodsAdapter();
        mGvGoods.setAdapter(adapter);

    }

    private void initMap() {
        BaiduMap map = mMapView.getMap();
        // A tap anywhere on the map opens shop management, the same action as the tv_shop button.
        // POI taps return false and do nothing here.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                presenter.openShopManage();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        UiSettings uiSettings = map.getUiSettings();
        // With every gesture off, the user cannot pan or zoom, so the view stays where
        // showPosition puts it. Taps still reach the click listener above.
        uiSettings.setAllGesturesEnabled(false);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
        //在地图上添加Marker，并显示
        OverlayOptions option = new MarkerOptions().position(new LatLng(0,0)).icon(bitmap);
        // On the first call marker is still null, so nothing is removed. A repeated call would
        // take the old marker off before adding a new one, keeping a single marker on the map.
        if(marker!=null) {
            marker.remove();
        }
        // addOverlay returns the overlay it created, and the cast holds because MarkerOptions
        // produce a Marker.
        marker = (Marker) map.addOverlay(option);

    }

    /**
     * Moves the existing marker to point and recenters the map on it at zoom 17 in one status
     * change. Throws NullPointerException if initMap has not run, because marker is still null
     * then.
     */
    public void showPosition(LatLng point) {
        marker.setPosition(point);
        MapStatus mMapStatus = new MapStatus.Builder()
                //要移动的点
                .target(point)
                //设置缩放级别
                .zoom(17)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mMapView.getMap().setMapStatus(mMapStatusUpdate);
    }

    /**
     * Ends the pull-down indicator that the refresh listener leaves spinning. This class never
     * calls it itself.
     */
    public void stopRefresh() {
        mRefreshView.stopRefresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed to the MapView right after the activity's own super call,
        // so the map resumes rendering together with the page.
        mMapView.onResume();
    }
    /**
     * 生命周期管理
     * 在activity执行onPause时与mMapView.onPause()同时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    /**
     * 生命周期管理
     * 在activity执行onDestroy时与mMapView.onDestroy()同时调用，销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
    @OnClick({R.id.iv_back, R.id.tv_seller_code, R.id.tv_tb_more, R.id.tv_to_tb, R.id.tv_to_balance, 
            R.id.tv_order_all, R.id.layout_order_all, R.id.layout_order_delivery, R.id.layout_order_take, R.id.layout_order_settle, R.id.tv_order_more, R.id.layout_reward_head, R.id.layout_reward_body, R.id.tv_shop})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Every id listed in @OnClick has a case here, and
        // some ids share one branch.
        switch (view.getId()) {
            case R.id.iv_back:{
                finish();
                break;
            }
            case R.id.tv_seller_code:{
                presenter.openSellerCode();
                break;
            }
            case R.id.tv_to_tb:{
                // The popup is anchored to the root layout and reports its own network result
                // through the callback. On failure the error is logged and a fixed network-problem
                // message is shown. On success the server's msg is shown and seller info is
                // fetched again, so only the business-currency figure is refreshed rather than
                // running a full loadSellerInfo.
                UiHelper.showBalanceSelectPopup(this, findViewById(R.id.layout_root), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);

                        UiHelper.showInputDialog(MineShopActivity.this, "当前网路环境较差,请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("showBusinessToCurrentPopupAtLocation", response);

                        // The reply is parsed into SimpleBean, and only its msg is used, whatever
                        // outcome it reports.
                        SimpleBean simpleBean = GsonUtils.fromJson(response, SimpleBean.class);
                        UiHelper.showInputDialog(MineShopActivity.this, simpleBean.getMsg());
                        //刷新营业币显示数量
                        UserSession.getInstanceNoContext().getSellerInfo(getApplicationContext(), new NetworkCallback(MineShopActivity.this) {
                            @Override
                            public void onSuccess(String s) {
                                SellerInfoBean.DataBean data = GsonUtils.fromJson(s, SellerInfoBean.class).getData();
                                getTvBusiness().setText(String.valueOf(data.getBusiness_currency()));
                            }
                        });
                    }
                });
                break;
            }
            case R.id.tv_tb_more:{
                Intent intent = new Intent(MineShopActivity.this, ShopCurrencyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_to_balance:{
                // Same flow as the tv_to_tb case, but through the balance popup: log and show the
                // message on error, show msg and re-read business currency on success.
                UiHelper.showBalanceActionPopup(this, findViewById(R.id.layout_root), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);

                        UiHelper.showInputDialog(MineShopActivity.this, "当前网路环境较差,请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("showBusinessToCurrentPopupAtLocation", response);

                        SimpleBean simpleBean = GsonUtils.fromJson(response, SimpleBean.class);
                        UiHelper.showInputDialog(MineShopActivity.this, simpleBean.getMsg());
                        //刷新营业币显示数量
                        UserSession.getInstanceNoContext().getSellerInfo(getApplicationContext(), new NetworkCallback(MineShopActivity.this) {
                            @Override
                            public void onSuccess(String s) {
                                SellerInfoBean.DataBean data = GsonUtils.fromJson(s, SellerInfoBean.class).getData();
                                getTvBusiness().setText(String.valueOf(data.getBusiness_currency()));
                            }
                        });
                    }
                });
                break;
            }
            // All three ids open the order list without posting any CountHolder.
            case R.id.layout_order_all://全部订单
            case R.id.tv_order_all:
            case R.id.tv_order_more: {
                Intent intent = new Intent(MineShopActivity.this, ShopOrderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_order_delivery:{
                // The sticky event is posted before startActivity, so the bus already holds it
                // when ShopOrderActivity starts; a sticky post stays available to later
                // subscribers. Delivery, take and settle post 1, 2 and 3.
                EventBusUtils.postSticky(new CountHolder(1));
                Intent intent = new Intent(MineShopActivity.this, ShopOrderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_order_take:{
                EventBusUtils.postSticky(new CountHolder(2));
                Intent intent = new Intent(MineShopActivity.this, ShopOrderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.layout_order_settle:{
                EventBusUtils.postSticky(new CountHolder(3));
                Intent intent = new Intent(MineShopActivity.this, ShopOrderActivity.class);
                startActivity(intent);
                break;
            }
            // Both reward sections open the same reward page.
            case R.id.layout_reward_head:
            case R.id.layout_reward_body:{
                Intent intent = new Intent(MineShopActivity.this, OnlineMallRewardActivity.class);
                startActivity(intent);
                break;
            }
            // Same action as tapping the map.
            case R.id.tv_shop: {
                presenter.openShopManage();
                break;
            }
        }
    }

    /**
     * The presenter fills in the page through these getters.
     */
    public TextView getTvBusiness() {
        return mTvBusiness;
    }

    public TextView getTvTotalIncome() {
        return mTvTotalIncome;
    }

    public TextView getTvScale() {
        return mTvScale;
    }

    public TextView getTvYesterdayCurrency() {
        return mTvYesterdayCurrency;
    }

    public TextView getTvOrderAllNum() {
        return mTvOrderAllNum;
    }

    public TextView getTvOrderUnsendNum() {
        return mTvOrderUnsendNum;
    }

    public TextView getTvOrderSendedNum() {
        return mTvOrderSendedNum;
    }

    public TextView getTvOrderErrorNum() {
        return mTvOrderErrorNum;
    }

}
