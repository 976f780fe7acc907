package com.garnoza.a37e_mall.presenter;

import android.content.Intent;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ShopCurrencyActivity;
import com.garnoza.a37e_mall.event.TitleHolder;
import com.garnoza.a37e_mall.fragment.SellerListFragment;
import com.garnoza.a37e_mall.util.EventBusUtils;

/**
 * Presenter of ShopCurrencyActivity: titles the page and shows the shop's business 通宝 records
 * (SellerListFragment) in its content area. A new intent for the open page reloads the records.
 */
public class TtsPresenter {
    private static final String TITLE = "营业通宝明细";

    private ShopCurrencyActivity activity;

    public TtsPresenter(ShopCurrencyActivity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getTitleView().setText(TITLE);
    }

    public void showSellerList() {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, new SellerListFragment())
                .commit();
    }

    public void onNewIntent(Intent intent) {
        activity.setIntent(intent);
        EventBusUtils.post(new TitleHolder(TITLE));
    }

    public void release() {
        activity = null;
    }
}
