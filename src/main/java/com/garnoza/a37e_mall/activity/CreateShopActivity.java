/*
 * Collects the details for a new shop application and hands every action to a CreateShopPresenter
 * built with this activity. Clicks go through onClick to presenter calls: the city and trade
 * pickers, the map picker, the QR scanner and submit. onActivityResult sorts the answers from
 * those screens by request code and writes them into the views or the presenter. Setup runs
 * through the base class hooks: initPresenter creates the presenter, findViews binds the widgets,
 * and loadData calls the presenter's data step and then its view step. The public getters give
 * code holding this activity access to the form views and the picked street.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.MapBaseActivity;
import com.garnoza.a37e_mall.presenter.CreateShopPresenter;

public class CreateShopActivity extends MapBaseActivity {
    private TextView titleView;
    private TextView selectAddressView;
    private TextView pickedAddressView;
    private TextView trueNameView, addressView;
    private EditText detailsEdit, managerEdit, shopNameEdit, phoneEdit;
    /**
     * sellerCodeEdit is a TextView bound to R.id.et_pay; its text is set from a scanned QR code
     * (request 20).
     */
    private TextView tradeView, selectTradeView, sellerCodeEdit;
    /**
     * Tapping payView starts the QR scan whose result fills sellerCodeEdit.
     */
    private View payView;
    private MapView mapView;

    private CreateShopPresenter presenter;

    // 地址选择街道名称
    private String street;

    // 地址选择的经纬度
    private String longitude, latitude;

    /**
     * Address text from the last map-picker result (request 23), kept next to the coordinates read
     * in the same step.
     */
    private String addressText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes handled are 25 (address picker), 23 (map picker), 27 (closes this screen)
        // and 20 (QR scanner); any other code is ignored.
        switch (requestCode) {
            case 25:
                // 获取选择的地址
                if (resultCode == 1) {
                    // 获取街道名称
                    street = data.getStringExtra("street");
                    // An empty or missing street leaves both labels and the geocoder untouched;
                    // e.g. full address "City District" with street "Main St" shows "City District
                    // Main St".
                    if (!TextUtils.isEmpty(street)) {
                        pickedAddressView.setText(presenter.getFullAddress() + " " + street);
                        // Once a picked address is shown, the select-address label is emptied.
                        selectAddressView.setText("");
                        // Geocoding is started only after a non-empty street has been written to
                        // the label.
                        presenter.geocodeAddress();
                    }
                }
                break;
            case 23:
                // 从地图选点活动获取数据
                if (data != null) {
                    addressText = data.getStringExtra("address");
                    // Missing extras default to 0, so a result without coordinates stores "0.0"
                    // for both latitude and longitude.
                    latitude = String.valueOf(data.getDoubleExtra("lat", 0));
                    longitude = String.valueOf(data.getDoubleExtra("lon", 0));
                    // The presenter receives the coordinates as the decimal strings built just
                    // above.
                    presenter.setLatLon(latitude, longitude); // 保存经纬度
                }
                break;
            case 27:
                // 关闭页面
                finish();
                break;
            case 20:
                // 扫描二维码回填数据
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // A result with no extras ends handling without touching the seller code.
                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 carries the decoded text in result_string; 2 only writes a log
                    // line and leaves the seller code unchanged.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        LogUtils.logWithTag("QRCODE", result);

                        // The text after "seller_code=" becomes the seller code:
                        // "x?seller_code=ABC" gives "ABC".
                        if (result.contains("seller_code=")) {
                            sellerCodeEdit.setText(result.substring(result.indexOf("seller_code=") + "seller_code=".length()));
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        LogUtils.logWithTag("QRCODE ERROR", "解析二维码失败");
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new CreateShopPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_shop;
    }

    @Override
    protected void loadData() {
        // The presenter's data step runs before its view step.
        presenter.initData();
        presenter.initView();
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        pickedAddressView = findViewById(R.id.tv_address_);
        addressView = findViewById(R.id.tv_address);
        trueNameView = findViewById(R.id.tv_truename);
        detailsEdit = findViewById(R.id.et_details);
        managerEdit = findViewById(R.id.et_amaldar);
        shopNameEdit = findViewById(R.id.et_shopname);
        phoneEdit = findViewById(R.id.et_phone);
        tradeView = findViewById(R.id.tv_trade_);
        selectTradeView = findViewById(R.id.tv_select_trade);
        selectAddressView = findViewById(R.id.tv_select_address);
        sellerCodeEdit = findViewById(R.id.et_pay);
        mapView = findViewById(R.id.mapview);
        payView = findViewById(R.id.tv_pay);
    }

    @Override
    protected void initView() {
        // The bound map widget is handed to MapBaseActivity.
        setMapView(mapView);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        findViewById(R.id.tv_trade).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.tvMicroShop).setOnClickListener(this);
        payView.setOnClickListener(this);
        mapView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here produce no action.
        switch (v.getId()) {
            case R.id.iv_back:  // 返回
                finish();
                break;
            case R.id.tvMicroShop:
                presenter.openMicroShop();
                break;
            case R.id.tv_address:   // 地址选择
                presenter.showCityPicker();
                break;
            case R.id.tv_complete:  // 完成
                presenter.submit();
                break;
            case R.id.tv_pay:   // 扫描二维码
                presenter.openQRCode();
                break;
            case R.id.tv_shop:  // 地图选点
                presenter.openMapPicker();
                break;
            case R.id.tv_trade: // 行业
                presenter.showTradePicker();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's event bus registration is dropped before the base teardown runs.
        presenter.unregisterEventBus();
        super.onDestroy();
    }

    /**
     * Accessors for code holding this activity, to read and fill the form views.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getPickedAddressView() {
        return pickedAddressView;
    }

    public EditText getDetailsEdit() {
        return detailsEdit;
    }

    public EditText getManagerEdit() {
        return managerEdit;
    }

    public EditText getShopNameEdit() {
        return shopNameEdit;
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    public TextView getTradeView() {
        return tradeView;
    }

    public TextView getSelectTradeView() {
        return selectTradeView;
    }

    public TextView getSellerCodeEdit() {
        return sellerCodeEdit;
    }

    public View getPayView() {
        return payView;
    }

    public TextView getSelectAddressView() {
        return selectAddressView;
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Street from the last non-empty address-picker result, or null if none has arrived yet.
     */
    public String getStreet() {
        return street;
    }
}
