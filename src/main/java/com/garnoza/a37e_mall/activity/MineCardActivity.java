/*
 * Lists the user's saved cards and links to the add-card screen. The presenter reads the launching
 * intent's extras in initData and fills the list in onResume, reaching the list and title through
 * the getters. Because loading happens on resume, returning from AddCardActivity reloads the list.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.MineCardPresenter;

/**
 * 我的卡片
 */
public class MineCardActivity extends BaseActivity {
    private TextView titleText;
    private ImageView backButton;
    private MineCardPresenter presenter;

    private ListView cardList;// 卡片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new MineCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_card;
    }

    @Override
    protected void initData() {
        // This relies on initPresenter having assigned presenter first. Extras are read once here,
        // while the cards are reloaded on each resume.
        presenter.readIntentExtras();
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        cardList = this.findViewById(R.id.lv_cart);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cards reload on every resume, not once, so a card added in AddCardActivity appears
        // when the user comes back.
        presenter.loadCards();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                startActivity(new Intent(this, AddCardActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public ListView getCardList() {
        return cardList;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
