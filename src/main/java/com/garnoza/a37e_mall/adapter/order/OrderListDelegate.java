/*
 * Renders offline orders in a multi-type order list. isForViewType claims an item when its order
 * info type is "offline". convert fills the row from the order info and the first goods entry:
 * order id, status text, image, a fixed shop name, creation time and the formatted total. Status 5
 * is colored gray and any other status red.
 */
package com.garnoza.a37e_mall.adapter.order;

import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.OrderListBean;
import com.garnoza.a37e_mall.util.OrderStatusText;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderListDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<OrderListBean.DataBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_list_offline_item;
    }

    @Override
    public boolean isForViewType(OrderListBean.DataBean item, int position) {
        // Comparing from the literal keeps a null type from throwing, but getOrderInfo() itself
        // must not be null.
        return "offline".equals(item.getOrderInfo().getType());
    }

    @Override
    public void convert(ViewHolder holder, OrderListBean.DataBean data, int position) {
        OrderListBean.DataBean.OrderInfoBean orderInfo = data.getOrderInfo();
        // Only the first goods entry is shown. An empty goods list throws
        // IndexOutOfBoundsException here.
        OrderListBean.DataBean.GoodsListBean bean = data.getGoods_list().get(0);
        holder.setText(R.id.tv_order_id, orderInfo.getOrderId());
        holder.setText(R.id.tv_status, OrderStatusText.getOrderStatusText(orderInfo.getStatus(), false));
        ImageView view = holder.getView(R.id.iv);
        ImageLoaderUtils.displayImage(bean.getImages(), view);
        holder.setText(R.id.tv_shop_name, "三七e购直营店");
        holder.setText(R.id.tv_date, orderInfo.getCreate_time());
        holder.setText(R.id.tv_total, String.format("合计：\u00a5%s", orderInfo.getTotal()));
        // Only status 5 uses the gray color; every other status code falls to red.
        switch (orderInfo.getStatus()) {
            case 5:
                holder.setTextColorRes(R.id.tv_status, R.color.textGray);
                break;
            default:
                holder.setTextColorRes(R.id.tv_status, R.color.red);
                break;
        }
    }
}
