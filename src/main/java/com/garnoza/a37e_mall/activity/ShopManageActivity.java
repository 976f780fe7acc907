/*
 * Shop editing screen on a map base activity. Its hooks find the form views, hand the map view to
 * the base class, let ShopManagePresenter init and load the shop, and wire the clicks. Clicks pick
 * the industry, save, or open the photo dialog for one of five slots numbered 11 to 15. The chosen
 * slot and the map-picked address and coordinates are kept in fields that the presenter reads back
 * through the getters. Results for the map picker (request 23) and for camera or gallery (15, 16)
 * arrive in onActivityResult.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.MapBaseActivity;
import com.garnoza.a37e_mall.presenter.ShopManagePresenter;
import com.garnoza.a37e_mall.util.UiHelper;

import java.io.IOException;

/**
 * Shop management: edits the open shop's name, phone, industry, address, map point, five photos
 * and main business. Started by MineShopPresenter.openShopManage with the extras store_id,
 * latitude and ongitude; the presenter loads and saves the shop.
 */
public class ShopManageActivity extends MapBaseActivity {
    private TextView titleView, amaldarView, tradeView, addressView;
    private EditText shopNameEdit, phoneEdit, detailsEdit, detailEdit;
    /**
     * Slot n is stored at images[n - 11], so the iv_13 view sits at index 2.
     */
    private ImageView[] images;
    private MapView mapView;

    private ShopManagePresenter presenter;

    // 当前选择的图片位置 (11 - 15)
    private int imageIndex;

    // 地图选点的地址和经纬度, 未选点时为 null
    private String location, latitude, longitude;

    @Override
    protected void initPresenter() {
        presenter = new ShopManagePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_manage;
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        amaldarView = findViewById(R.id.et_amaldar);
        shopNameEdit = findViewById(R.id.et_shopname);
        phoneEdit = findViewById(R.id.et_phone);
        tradeView = findViewById(R.id.tv_trade_);
        addressView = findViewById(R.id.tv_address_);
        detailsEdit = findViewById(R.id.et_details);
        detailEdit = findViewById(R.id.et_detail);
        mapView = findViewById(R.id.mapview);
        images = new ImageView[]{findViewById(R.id.iv_11), findViewById(R.id.iv_12),
                findViewById(R.id.iv_13), findViewById(R.id.iv_14),
                findViewById(R.id.iv_15)};
    }

    @Override
    protected void initView() {
        // The map view goes to the base class before presenter.init runs.
        setMapView(mapView);
        presenter.init();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        tradeView.setOnClickListener(this);
        for (ImageView image : images) {
            image.setOnClickListener(this);
        }
    }

    @Override
    protected void loadData() {
        presenter.loadStoreInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_trade_:   // 行业
                presenter.showTradePicker();
                break;
            case R.id.tv_complete: // 保存
                presenter.saveStore();
                break;
            case R.id.iv_11:
                // Slot ids 11 to 15 match the five image views. onActivityResult later reads the
                // slot from imageIndex, which setImageIndex sets.
                presenter.showPhotoDialog(11);
                break;
            case R.id.iv_12:
                presenter.showPhotoDialog(12);
                break;
            case R.id.iv_13:
                presenter.showPhotoDialog(13);
                break;
            case R.id.iv_14:
                presenter.showPhotoDialog(14);
                break;
            case R.id.iv_15:
                presenter.showPhotoDialog(15);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地图选点
        if (requestCode == 23 && data != null) {
            location = data.getStringExtra("address");
            latitude = String.valueOf(data.getDoubleExtra("lat", 0));
            longitude = String.valueOf(data.getDoubleExtra("lon", 0));
            if (location != null) {
                addressView.setText(location);
            }
            presenter.moveMarker(latitude, longitude);
        }
        // 拍照 (15) 或相册 (16)
        if ((requestCode == 15 || requestCode == 16) && resultCode == RESULT_OK) {
            // Camera results (15) always read UiHelper's temp photo uri. A gallery result (16)
            // uses the returned uri and falls back to the temp uri when data or its uri is null.
            Uri uri = requestCode == 15 || data == null || data.getData() == null ? UiHelper.getPhotoTempUri() : data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both an IOException and a null bitmap end in this toast, and nothing is uploaded.
            if (bitmap == null) {
                Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
            } else {
                // imageIndex must hold 11 to 15 here, or the array index falls outside 0 to 4. The
                // bitmap fills that slot's view, and the same number goes to the upload as a
                // string: 14 fills images[3] and uploads as "14".
                images[imageIndex - 11].setImageBitmap(bitmap);
                presenter.uploadImage(getApplicationContext(), bitmap, String.valueOf(imageIndex));
            }
        }
    }

    /**
     * This is the only writer of imageIndex; onActivityResult reads it to pick the slot.
     */
    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public MapView getMapView() {
        return mapView;
    }

    public TextView getAmaldar() {
        return amaldarView;
    }

    public EditText getShopName() {
        return shopNameEdit;
    }

    public EditText getPhone() {
        return phoneEdit;
    }

    public TextView getTrade() {
        return tradeView;
    }

    public TextView getAddress() {
        return addressView;
    }

    public EditText getDetails() {
        return detailsEdit;
    }

    public EditText getDetail() {
        return detailEdit;
    }

    public ImageView[] getImages() {
        return images;
    }

    /**
     * These three stay null until a map result arrives. After one, latitude and longitude are
     * always strings, while location can still be null.
     */
    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
