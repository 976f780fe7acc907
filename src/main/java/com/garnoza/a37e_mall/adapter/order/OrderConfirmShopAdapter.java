/*
 * Renders the shop header row of the order confirmation list. It claims items whose type is SHOP,
 * fills the shop name, and loads the logo image unless the logo value is the "default" marker.
 */
package com.garnoza.a37e_mall.adapter.order;

import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 订单确认 店铺 Adapter
 */

public class OrderConfirmShopAdapter implements ItemViewDelegate<OrderConfirmInfoBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_confirm_shop;
    }

    @Override
    public boolean isForViewType(OrderConfirmInfoBean item, int position) {
        return item.getType() == OrderConfirmInfoBean.SHOP;
    }

    @Override
    public void convert(ViewHolder holder, OrderConfirmInfoBean item, int position) {
        String shopLogo = item.getShopLogo();
        // OrderListAdapter's rebuy flow builds its header with the logo "default", so no image
        // load starts for it. The ImageView then keeps whatever the layout or a recycled row left
        // in it.
        if (!"default".equals(shopLogo)) {
            ImageView imageView = holder.getView(R.id.iv_logo);
            //设置图片
            ImageLoaderUtils.displayImage(shopLogo, imageView);
        }
        holder.setText(R.id.tv_shop_name, item.getShopName());
    }
}
