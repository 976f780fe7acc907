/*
 * Builds the refund application screen: a vertical list of the order's goods, followed by a footer
 * with a remark field, a reason picker, a horizontal row of photo slots and a submit button.
 * RefundPresenter is built with this activity. It supplies the goods list, the photo slots and the
 * photo map, and it handles every tap, so the activity only builds views and forwards events. The
 * footer views are found by hand in initGoodsList, so initImageList must run after it. Activity
 * results and destruction go straight to the presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.OrderDetailsBean;
import com.garnoza.a37e_mall.presenter.RefundPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class RefundActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_goods)
    RecyclerView mRcvGoods;

    private RefundPresenter presenter;
    EditText remarkEdit;
    TextView reasonView;
    RecyclerView imagesRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        // The presenter must exist before initView, because both adapters read their data lists
        // from it while they are being built.
        presenter = new RefundPresenter(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("申请退款");
        initGoodsList();
        // Must follow initGoodsList, which inflates the footer and assigns imagesRecycler; run
        // earlier, setLayoutManager would be called on a null field.
        initImageList();
    }

    private void initGoodsList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this.getApplicationContext());

        mRcvGoods.setLayoutManager(layoutManager);
        CommonAdapter adapter = new CommonAdapter<OrderDetailsBean.DataBean.GoodsListBean>(
                this.getApplicationContext(), R.layout.layout_order_confirm_goods,
                presenter.getGoodsList()) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderDetailsBean.DataBean.GoodsListBean goodsListBean, int position) {
                // Each row fills its fields with fixed prefixes; for example, price 12.5 and num 2
                // show as "￥12.5" and "X 2".
                viewHolder.setText(R.id.tv_goods, goodsListBean.getGoods_name());
                viewHolder.setText(R.id.tv_type, "规格：" + goodsListBean.getGoods_attr());
                viewHolder.setText(R.id.tv_price, "￥" + goodsListBean.getPrice());
                viewHolder.setText(R.id.tv_count, "X " + goodsListBean.getNum());

                ImageLoaderUtils.displayImage(goodsListBean.getImages(), (ImageView) viewHolder.getView(
                        R.id.iv_goods));

                // The lambda captures this row's bean, and a recycled row view gets a new listener
                // on each bind, so a tap always opens the item currently shown.
                viewHolder.getConvertView().setOnClickListener(v ->
                        presenter.openGoodsDetail(goodsListBean));
            }
        };
        mRcvGoods.setAdapter(adapter);

        // The remark, reason and image views live in the list footer
        View footerView = getLayoutInflater().inflate(R.layout.layout_refund_footer, null);
        remarkEdit = footerView.findViewById(R.id.et_remark);
        reasonView = footerView.findViewById(R.id.tv_reason);
        imagesRecycler = footerView.findViewById(R.id.rcv_images);
        // Submit below passes no values, so the remark, reason and chosen photos stay in these
        // footer views until something reads them through the getters.
        reasonView.setOnClickListener(v -> {
            presenter.showReasonPicker();
        });
        footerView.findViewById(R.id.tv_complete).setOnClickListener(v -> {
            presenter.submitRefund();
        });

        // Wraps the goods adapter just set, so the footer is placed after the last goods row. From
        // here on, getAdapter returns the wrapper rather than the CommonAdapter.
        HeaderAndFooterWrapper hWrapper =
                new HeaderAndFooterWrapper(mRcvGoods.getAdapter());
        hWrapper.addFootView(footerView);
        mRcvGoods.setAdapter(hWrapper);

    }

    private void initImageList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this.getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                false);

        imagesRecycler.setLayoutManager(layoutManager);
        // The Bitmap item handed to convert is never used. Each slot's image is looked up in
        // getPhotoMap by position, and empty slots get a null bitmap so a recycled view shows no
        // stale photo.
        CommonAdapter adapter = new CommonAdapter<Bitmap>(
                this.getApplicationContext(), R.layout.layout_comment_item_img,
                presenter.getPhotoSlots()) {
            @Override
            protected void convert(ViewHolder viewHolder, Bitmap item, int position) {
                if (presenter.getPhotoMap().containsKey(position))
                    viewHolder.setImageBitmap(R.id.iv,
                            ((RefundPresenter.PhotoItem) presenter.getPhotoMap().get(position)).getBitmap());
                else
                    viewHolder.setImageBitmap(R.id.iv, null);
                // Tapping any slot, filled or empty, passes its position to pickPhoto.
                viewHolder.setOnClickListener(R.id.iv, v -> {
                    presenter.pickPhoto(position);
                });
            }

            // The count comes from a fresh getPhotoSlots call each time, not from the list given
            // to the constructor.
            @Override
            public int getItemCount() {
                return presenter.getPhotoSlots().size();
            }
        };
        imagesRecycler.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter unfiltered, whatever its request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The footer views are not ButterKnife fields, so these getters are the way other code reaches
     * them; they stay null until initGoodsList runs.
     */
    public TextView getReasonView() {
        return reasonView;
    }

    public RecyclerView getImagesRecycler() {
        return imagesRecycler;
    }

    public EditText getRemarkEdit() {
        return remarkEdit;
    }
}
