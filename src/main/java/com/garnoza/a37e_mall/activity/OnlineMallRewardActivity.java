/*
 * Shows the online-mall reward page, with the presenter doing setup and loading. onCreate binds
 * the views, builds OnlineMallRewardPresenter with this activity, then calls init and refreshAll
 * in that order. The getters expose the title, both lists and the refresh view. The activity
 * itself handles only the back button and the currency link.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.presenter.OnlineMallRewardPresenter;

public class OnlineMallRewardActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_head)
    RecyclerView mRcvHead;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_mine_currency)
    TextView mTvMineCurrency;


    private OnlineMallRewardPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_mall_reward);
        ButterKnife.bind(this);

        // Binding comes first, so the getters return views rather than null when the presenter
        // uses them.
        presenter = new OnlineMallRewardPresenter(this);

        presenter.init();

        presenter.refreshAll();
    }


    @OnClick({R.id.iv_back, R.id.tv_mine_currency})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:{
                finish();
                break;
            }
            case R.id.tv_mine_currency:{
                Intent intent = new Intent(this, MineCurrencyActivity.class);
                startActivity(intent);
                break;
            }

        }
    }

    /**
     * Passes every touch event straight to the default handling, so behaviour is the same as
     * having no override.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Only four of the seven bound views are exposed: mVToolbarLine, mIvBack and mTvMineCurrency
     * have no getter.
     */
    public TextView getTvTitle() {
        return mTvTitle;
    }

    public RecyclerView getRcv() {
        return mRcv;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    public RecyclerView getRcvHead() {
        return mRcvHead;
    }
}
