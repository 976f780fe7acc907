/*
 * Renders goods rows in the order confirmation list, claiming only entries whose type equals
 * OrderConfirmInfoBean.GOODS. convert shows the goods thumbnail, title, spec, price and quantity.
 */
package com.garnoza.a37e_mall.adapter.order;

import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OrderShopDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<OrderConfirmInfoBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_confirm_goods;
    }

    @Override
    public boolean isForViewType(OrderConfirmInfoBean item, int position) {
        return item.getType() == OrderConfirmInfoBean.GOODS;
    }

    @Override
    public void convert(ViewHolder holder, OrderConfirmInfoBean data, int position) {
        ImageView iv = holder.getView(R.id.iv_goods);
        ImageLoaderUtils.displayImage(data.getGoodsThumb(), iv);
        holder.setText(R.id.tv_goods, data.getGoodsTitle());
        holder.setText(R.id.tv_type, "规格：" + data.getStandard());
        holder.setText(R.id.tv_price, "\uffe5" + data.getPrice());
        holder.setText(R.id.tv_count, "X " + data.getCount());
    }
}
