/*
 * Shop page driven by two extras: store_id feeds the shop-info request and the favourite check and
 * toggle, and sellercode goes to PayPresenter when pay is tapped. On create it loads the shop info
 * into the text and image views and asks CollectApi whether the shop is already a favourite, which
 * sets the checkbox. Tapping the checkbox sends collectStore and toasts the server's message.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.CollectApi;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.bean2.StoreInfoBean2;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.presenter.PayPresenter;

import java.util.List;

/**
 * A shop's page (extras store_id and sellercode): name, trade, address and photo of the shop, its
 * favourite checkbox, and 买单, the in-store payment to the shop's seller code.
 */
public class ShopDetailsActivity extends UnderlyingBaseActivity implements View.OnClickListener {
    /**
     * Either extra is null if the caller left it out; the value is passed on to the APIs
     * unchanged.
     */
    private String storeId;
    private String sellerCode;
    private CheckBox collectBox;
    private CollectApi collectApi = new CollectApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        storeId = getIntent().getStringExtra("store_id");
        sellerCode = getIntent().getStringExtra("sellercode");
        collectBox = findViewById(R.id.cb_collect);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        collectBox.setOnClickListener(this);
        loadShop();
        // The answer is read in handleResponse, and onSuccess is left empty. The box is checked
        // only when the parsed code is 1; any other code unchecks it.
        collectApi.checkCollectedStore(getApplicationContext(), storeId, new NetworkCallback(null) {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void handleResponse(String response) {
                collectBox.setChecked(GsonUtils.fromJson(response, SimpleBean.class).getCode() == 1);
            }
        });
    }

    private void loadShop() {
        new StoreApi().getStoreInfo(getApplicationContext(), storeId, new NetworkCallback(this) {
            @Override
            public void onSuccess(String response) {
                StoreInfoBean2.StoreInfoDataBean shop = GsonUtils.fromJson(response, StoreInfoBean2.class).getData();
                ((TextView) findViewById(R.id.tv_title)).setText(shop.getShopname());
                ((TextView) findViewById(R.id.tv_trade)).setText(shop.getTrade());
                ((TextView) findViewById(R.id.tv_address)).setText(shop.getAddress());
                // Only the first image is shown; a null or empty list leaves the image view as the
                // layout set it.
                List<String> images = shop.getImages();
                if (images != null && !images.isEmpty()) {
                    ImageLoaderUtils.displayImageWithPlaceholder(images.get(0), (ImageView) findViewById(R.id.iv_pic),
                            R.drawable.logo_bg_shop);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                PayPresenter.Companion.startOrderPayment(this, sellerCode);
                break;
            case R.id.cb_collect:
                // By the time this listener runs, the CheckBox has already flipped its own checked
                // state. The request result shows only as a toast of its msg field and does not
                // reset the box.
                collectApi.collectStore(getApplicationContext(), storeId, new NetworkCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        Toast.makeText(ShopDetailsActivity.this, GsonUtils.fromJson(response, SimpleBean.class).getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
    }
}
