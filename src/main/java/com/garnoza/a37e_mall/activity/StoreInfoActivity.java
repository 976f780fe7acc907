/*
 * Shows one store's details for review: the text fields and eleven photo image views are filled by
 * StoreInfoPresenter through the getters. The store id, status and manager kind come from the
 * launching intent. Photo clicks go to presenter.onPhotoClick with the clicked view, and the allow
 * and refuse buttons call approve and reject. The activity itself is the click listener for every
 * registered view.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.StoreInfoPresenter;

/**
 * desc   : 商家信息
 */

public class StoreInfoActivity extends BaseActivity {

  /**
   * Manager kinds, sent as the "manager" extra. The intent default of 0 equals MANAGER_CUSTOM.
   */
  public static int MANAGER_CUSTOM = 0;
  public static int MANAGER_AREA = 1;

  /**
   * Created in initPresenter and used by loadData and onClick, so it must exist before either
   * runs.
   */
  private StoreInfoPresenter presenter;

  private TextView tvTitle;
  private int storeId;//店铺id
  private TextView tvAmaldar;
  private TextView tvShopName;
  private TextView tvPhone;
  private TextView tvTrade;
  private TextView tvAddress;
  private TextView tvDetails;
  private ImageView ivGrid11;
  private ImageView ivGrid12;
  private ImageView ivGrid13;
  private ImageView ivGrid14;
  private ImageView ivGrid15;
  private ImageView ivGrid21;
  private ImageView ivGrid22;
  private ImageView ivGrid23;
  private ImageView ivGrid31;
  private ImageView ivGrid32;
  private ImageView ivGrid33;
  private TextView tvDetail;
  /**
   * Copied from the "status" extra, 0 when absent, and only exposed to the presenter through
   * getStatus.
   */
  private int status;
  private View layoutBottom;
  /**
   * Holds the "manager" extra. It is compared against MANAGER_CUSTOM (0) or MANAGER_AREA (1) only
   * outside this class.
   */
  private int manager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initPresenter() {
    presenter = new StoreInfoPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_store_info;
  }

  /**
   * Every extra defaults to 0 when absent. A missing "manager" therefore reads the same as
   * MANAGER_CUSTOM.
   */
  @Override protected void getIntentData() {
    Intent intent = getIntent();
    storeId = intent.getIntExtra("storeId", 0);
    status = intent.getIntExtra("status", 0);
    manager = intent.getIntExtra("manager", 0);
  }

  @Override protected void initView() {
    tvTitle = findViewById(R.id.tv_title);
    // The et_ ids are read as TextView. This works whether the layout holds TextView or EditText,
    // since EditText extends TextView.
    tvAmaldar = findViewById(R.id.et_amaldar);
    tvShopName = findViewById(R.id.et_shopname);
    tvPhone = findViewById(R.id.et_phone);
    tvTrade = findViewById(R.id.tv_trade_);
    tvAddress = findViewById(R.id.tv_address_);
    tvDetails = findViewById(R.id.et_details);
    tvDetail = findViewById(R.id.et_detail);
    ivGrid11 = findViewById(R.id.iv_11);
    ivGrid12 = findViewById(R.id.iv_12);
    ivGrid13 = findViewById(R.id.iv_13);
    ivGrid14 = findViewById(R.id.iv_14);
    ivGrid15 = findViewById(R.id.iv_15);
    ivGrid21 = findViewById(R.id.iv_21);
    ivGrid22 = findViewById(R.id.iv_22);
    ivGrid23 = findViewById(R.id.iv_23);
    ivGrid31 = findViewById(R.id.iv_31);
    ivGrid32 = findViewById(R.id.iv_32);
    ivGrid33 = findViewById(R.id.iv_33);
    // Kept as a plain View so the presenter can show or hide the bottom area without depending on
    // its container type.
    layoutBottom = findViewById(R.id.layout_bottom);
  }

  @Override protected void loadData() {
    presenter.loadStoreInfo();
  }

  /**
   * Uses the grid fields, so initView must have run before this or these calls throw
   * NullPointerException.
   */
  @Override protected void setListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);
    findViewById(R.id.tv_refuse).setOnClickListener(this);
    findViewById(R.id.tv_allow).setOnClickListener(this);
    ivGrid11.setOnClickListener(this);
    ivGrid12.setOnClickListener(this);
    ivGrid13.setOnClickListener(this);
    ivGrid14.setOnClickListener(this);
    ivGrid15.setOnClickListener(this);
    ivGrid21.setOnClickListener(this);
    ivGrid22.setOnClickListener(this);
    ivGrid23.setOnClickListener(this);
    ivGrid31.setOnClickListener(this);
    ivGrid32.setOnClickListener(this);
    ivGrid33.setOnClickListener(this);
  }

  /**
   * Dispatches by view id. An id not listed here is ignored because there is no default branch.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;

      // All eleven photo cells share one branch. The presenter receives the view itself and must
      // work out which cell was tapped.
      case R.id.iv_11:
      case R.id.iv_12:
      case R.id.iv_13:
      case R.id.iv_14:
      case R.id.iv_15:
      case R.id.iv_21:
      case R.id.iv_22:
      case R.id.iv_23:
      case R.id.iv_31:
      case R.id.iv_32:
      case R.id.iv_33:
        presenter.onPhotoClick(v);
        break;

      case R.id.tv_allow://通过
        presenter.approve();
        break;
      case R.id.tv_refuse:
        presenter.reject();
        break;
    }
  }

  /**
   * These getters return the views found in initView. They return null if called before initView
   * has run.
   */
  public TextView getTvTitle() {
    return tvTitle;
  }

  public int getStoreId() {
    return storeId;
  }

  public TextView getTvAmaldar() {
    return tvAmaldar;
  }

  public TextView getTvShopName() {
    return tvShopName;
  }

  public TextView getTvPhone() {
    return tvPhone;
  }

  public TextView getTvTrade() {
    return tvTrade;
  }

  public TextView getTvAddress() {
    return tvAddress;
  }

  public TextView getTvDetails() {
    return tvDetails;
  }

  public ImageView getIvGrid11() {
    return ivGrid11;
  }

  public ImageView getIvGrid12() {
    return ivGrid12;
  }

  public ImageView getIvGrid13() {
    return ivGrid13;
  }

  public ImageView getIvGrid14() {
    return ivGrid14;
  }

  public ImageView getIvGrid15() {
    return ivGrid15;
  }

  public ImageView getIvGrid21() {
    return ivGrid21;
  }

  public ImageView getIvGrid22() {
    return ivGrid22;
  }

  public ImageView getIvGrid23() {
    return ivGrid23;
  }

  public ImageView getIvGrid31() {
    return ivGrid31;
  }

  public ImageView getIvGrid32() {
    return ivGrid32;
  }

  public ImageView getIvGrid33() {
    return ivGrid33;
  }

  public TextView getTvDetail() {
    return tvDetail;
  }

  public int getStatus() {
    return status;
  }

  public View getLayoutBottom() {
    return layoutBottom;
  }

  public int getManager() {
    return manager;
  }
}
