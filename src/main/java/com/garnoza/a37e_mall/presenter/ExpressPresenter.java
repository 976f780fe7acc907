/*
 * Shows the tracking details of one order. readIntent takes the order id, initView builds the
 * timeline list and the refresh listener, and loadExpressInfo fetches data through GoodsApi and
 * fills the header fields and the list. The adapter is built over the results field, and each
 * successful response replaces the adapter's data before notifying it. Errors and non-success
 * codes show a dialog, and confirming it closes the screen. After detach clears the activity,
 * later callbacks make no view updates.
 */
package com.garnoza.a37e_mall.presenter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ExpressActivity;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.bean.ExpressInfoBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpressPresenter {

    private ExpressActivity activity;//目标activity
    /**
     * GoodsApi client, created on the first loadExpressInfo call and reused afterwards.
     */
    private GoodsApi addressModel;
    private String orderId;//订单id
    /**
     * Passed to the adapter when it is built. Later results are replaced through
     * adapter.getDatas().
     */
    private List<ExpressInfoBean.DataBean.ResultBean> results = new ArrayList<>();//物流结果集
    private CommonAdapter<ExpressInfoBean.DataBean.ResultBean> adapter;//RV适配器


    public ExpressPresenter(ExpressActivity activity) {
        this.activity = activity;
    }

    public void readIntent() {
        orderId = activity.getIntent().getStringExtra("orderId");
    }

    public void initView() {
        //设置标题
        activity.getTvTitle().setText("物流详情");
        //设置RV属性
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        activity.getRcv().setLayoutManager(layoutManager);
        adapter = new CommonAdapter<ExpressInfoBean.DataBean.ResultBean>(activity.getApplicationContext(), R.layout.layout_express_result, results) {

            @Override
            protected void convert(ViewHolder holder, ExpressInfoBean.DataBean.ResultBean bean, int position) {
                //设置状态详情
                ExpressInfoBean.DataBean.ResultBean resultBean = getDatas().get(getDatas().size()-1-position);
                holder.setText(R.id.tv_remark, resultBean.getRemark());
                //设置时间
                holder.setText(R.id.tv_time, resultBean.getDatetime());
                //适配竖线高度
                holder.getView(R.id.v_line).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.v_line).getLayoutParams();
                        layoutParams.height = holder.getConvertView().getHeight();
                        holder.getView(R.id.v_line).setLayoutParams(layoutParams);
                    }
                }, 500);
                View oval = holder.getView(R.id.v_oval);
                // The view's original background is saved once in a tag. Rows are recycled, so a
                // row that was first marked red must be able to go back to the plain dot.
                if (oval.getTag(R.id.v_oval) == null) {
                    oval.setTag(R.id.v_oval, new Drawable[]{oval.getBackground()});
                }
                // Only the top row gets the red dot. Every other position restores the saved
                // background.
                if (position==0){
                    oval.setBackgroundResource(R.drawable.shape_oval_solid_red);
                } else {
                    oval.setBackground(((Drawable[]) oval.getTag(R.id.v_oval))[0]);
                }

            }
        };
        activity.getRcv().setAdapter(adapter);
        //设置刷新
        activity.getRefreshView().setAutoRefresh(false);
        activity.getRefreshView().setAutoLoadMore(false);
        activity.getRefreshView().setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isDown) {
                // The loading text is shown again on each refresh and is hidden only when a
                // successful response arrives.
                activity.getTvLoadding().setVisibility(View.VISIBLE);
                loadExpressInfo();
            }
        });
    }


    /**
     * 请求物流消息
     */
    public void loadExpressInfo() {
        if (addressModel==null){
            addressModel = new GoodsApi();
        }
        addressModel.getExpressInfo(activity.getApplicationContext(), orderId, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                LogUtils.logVolleyError(error);
                if (activity != null) {
                    //停止刷新
                    activity.getRefreshView().stopLoadMore();
                    // Both stop calls run so that whichever indicator is active is cleared.
                    activity.getRefreshView().stopRefresh();
                    //提示异常
                    UiHelper.showMessageDialog(activity,
                            "当前网路环境较差,请稍后重试！",
                            ()->{activity.finish();});
                }
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.logWithTag("getExpressInfo", response);
                if (activity != null) {
                    //停止刷新
                    activity.getRefreshView().stopLoadMore();
                    activity.getRefreshView().stopRefresh();
                    //解析JSON
                    ExpressInfoBean bean = GsonUtils.fromJson(response, ExpressInfoBean.class);
                    if (bean.getCode()==1) {
                        ExpressInfoBean.DataBean data = bean.getData();
                        //设置物流信息
                        ExpressInfoBean.DataBean.InfoBean dataBean = data.getInfo();
                        activity.getTvCompanyName().setText(dataBean.getExpress());//物流公司名称
                        activity.getTvPhone().setText(dataBean.getService());//电话
                        activity.getTvNum().setText(dataBean.getNumber());//单号
                        //设置物流结果结合
                        adapter.getDatas().clear();
                        adapter.getDatas().addAll(data.getResult());
                        adapter.notifyDataSetChanged();
                        //隐藏加载中的视图
                        activity.getTvLoadding().setVisibility(View.GONE);
                    } else {
                        UiHelper.showMessageDialog(activity,
                                bean.getMsg(),
                                ()->{activity.finish();});
                    }
                }
            }
        });
    }

    public void detach() {
        // After this, the null checks in the request callbacks skip all view updates.
        activity = null;
    }
}
