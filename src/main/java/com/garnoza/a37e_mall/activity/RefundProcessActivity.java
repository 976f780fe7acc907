/*
 * Shows the progress of one refund request. The screen has a four-step indicator made of numbers,
 * connecting lines and labels, four state panels, and the shop, state, time, amount, reason and
 * remark texts, plus an action button. RefundProcessPresenter gets this activity at construction,
 * loads the refund info on create and on each pull-down, and can reach most bound views through
 * the getters. The activity itself sets only the title and the refresh behaviour. Back finishes,
 * and the action button asks the presenter to cancel.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.RefundProcessPresenter;

public class RefundProcessActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;
    @BindView(R.id.tv_process_num_1)
    TextView mTvProcessNum1;
    @BindView(R.id.tv_process_line1)
    View mTvProcessLine1;
    @BindView(R.id.tv_process_num_2)
    TextView mTvProcessNum2;
    @BindView(R.id.tv_process_line2)
    View mTvProcessLine2;
    @BindView(R.id.tv_process_num_3)
    TextView mTvProcessNum3;
    @BindView(R.id.tv_process_line3)
    View mTvProcessLine3;
    @BindView(R.id.tv_process_num_4)
    TextView mTvProcessNum4;
    @BindView(R.id.tv_process_1)
    TextView mTvProcess1;
    @BindView(R.id.tv_process_2)
    TextView mTvProcess2;
    @BindView(R.id.tv_process_3)
    TextView mTvProcess3;
    @BindView(R.id.tv_process_4)
    TextView mTvProcess4;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.layout_state_4)
    LinearLayout mLayoutState4;
    @BindView(R.id.tv_details_time)
    TextView mTvDetailsTime;
    @BindView(R.id.tv_state_3_amount)
    TextView mTvState3Amount;
    @BindView(R.id.layout_state_3)
    LinearLayout mLayoutState3;
    @BindView(R.id.tv_again_time)
    TextView mTvAgainTime;
    @BindView(R.id.layout_state_2)
    LinearLayout mLayoutState2;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.layout_state_1)
    LinearLayout mLayoutState1;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;

    /**
     * Created in onCreate only after ButterKnife.bind, so every getter it may call already returns
     * a bound view.
     */
    private RefundProcessPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_process);
        ButterKnife.bind(this);
        presenter = new RefundProcessPresenter(this);
        initView();
        // The first load is called directly, because initRefresh turns auto refresh off and
        // nothing else would start it.
        presenter.loadRefundInfo();
    }

    private void initView() {
        mTvTitle.setText("申请退款");

        initRefresh();
    }

    private void initRefresh() {
        // Auto refresh, auto load-more and pull-up loading are all off, so a pull-down is the only
        // gesture, and it reloads the same refund info.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                presenter.loadRefundInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's own onDestroy runs after the activity's, which is the last call this
        // activity makes to it.
        presenter.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                // Every tap on this button calls cancelRefund, whichever state panel is showing.
                presenter.cancelRefund();
                break;
        }
    }

    /**
     * These getters expose most bound views; step 1's number, line and label, layout_state_1, the
     * back button and the toolbar line have none and are reachable only through the
     * package-visible fields.
     */
    public TextView getTvState() {
        return mTvState;
    }

    public TextView getTvInfo() {
        return mTvInfo;
    }

    public TextView getTvShopName() {
        return mTvShopName;
    }

    public TextView getTvComplete() {
        return mTvComplete;
    }

    public TextView getTvProcessNum2() {
        return mTvProcessNum2;
    }

    public View getTvProcessLine2() {
        return mTvProcessLine2;
    }

    public TextView getTvProcessNum3() {
        return mTvProcessNum3;
    }

    public View getTvProcessLine3() {
        return mTvProcessLine3;
    }

    public TextView getTvProcessNum4() {
        return mTvProcessNum4;
    }

    public LinearLayout getLayoutState4() {
        return mLayoutState4;
    }

    public LinearLayout getLayoutState3() {
        return mLayoutState3;
    }

    public LinearLayout getLayoutState2() {
        return mLayoutState2;
    }

    public TextView getTvFinishTime() {
        return mTvFinishTime;
    }

    public TextView getTvDetailsTime() {
        return mTvDetailsTime;
    }

    public TextView getTvAgainTime() {
        return mTvAgainTime;
    }

    public TextView getTvCreateTime() {
        return mTvCreateTime;
    }

    public TextView getTvReason() {
        return mTvReason;
    }

    public TextView getTvAmount() {
        return mTvAmount;
    }

    public TextView getTvRemark() {
        return mTvRemark;
    }

    public TextView getTvState3Amount() {
        return mTvState3Amount;
    }

    /**
     * Exposed so code holding the activity can end a pull-down refresh once a load finishes.
     */
    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    public TextView getTvProcess2() {
        return mTvProcess2;
    }

    public TextView getTvProcess3() {
        return mTvProcess3;
    }

    public TextView getTvProcess4() {
        return mTvProcess4;
    }
}
