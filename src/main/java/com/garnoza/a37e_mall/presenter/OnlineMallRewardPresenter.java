/*
 * Drives the online-mall reward screen: a horizontal strip of summary figures and a paged list of
 * reward records, both refreshed through a pull-to-refresh view. init must run first, because it
 * creates the two adapters and attaches the refresh listener that the loaders rely on. A pull-down
 * calls refreshAll, which fires the fund summary request and the first-page record request side by
 * side. A load-more gesture calls loadMoreCongeal, which appends the next page. These callbacks
 * share the page counter and both adapters, and each request writes into its adapter's own data
 * list before notifying it.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.OnlineMallRewardActivity;
import com.garnoza.a37e_mall.activity.RewardBillActivity;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.bean.FundCongealBean;
import com.garnoza.a37e_mall.bean.MyFundBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OnlineMallRewardPresenter {
    OnlineMallRewardActivity activity;
    private CommonAdapter<String> statsAdapter;
    private CommonAdapter<FundCongealBean.DataBean.ListBean> congealAdapter;
    /**
     * Zero-based page index sent with the record request. A refresh resets it to 0 and each
     * load-more raises it by one.
     */
    private int page;
    /**
     * Holds the four summary values in display order (already, B, yesterday_currency, scale).
     * These positions match the icon switch in initStatsList.
     */
    private ArrayList<String> statsValues = new ArrayList<>();
    /**
     * Created lazily by whichever loader runs first.
     */
    private OrderApi orderApi;

    public OnlineMallRewardPresenter(OnlineMallRewardActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getTvTitle().setText("商城奖励通宝");

        // All three must finish before refreshAll runs, since the request callbacks write into
        // statsAdapter and congealAdapter.
        initStatsList();
        initCongealList();
        initRefresh();
    }

    private void initStatsList() {
        RecyclerView rcvHead = activity.getRcvHead();
        rcvHead.setHasFixedSize(true);
        // A staggered grid with one horizontal row puts the summary cells side by side in a single
        // scrolling line.
        rcvHead.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        statsAdapter = new CommonAdapter<String>(activity.getApplicationContext(), R.layout.fragment_online_mall_reward_vp, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ImageView ivHead = viewHolder.getView(R.id.iv);
                viewHolder.setText(R.id.tv, item);
                // The icon is chosen purely by position. Index 0 gets the total icon, and only
                // indices 2 and 3 get a click listener; positions beyond 3 get no icon.
                switch (position) {
                    case 0:
                        ivHead.setImageResource(R.drawable.emall_reward_total);
                        break;
                    case 1:
                        ivHead.setImageResource(R.drawable.emall_reward_jld);
                        break;
                    case 2:
                        ivHead.setImageResource(R.drawable.emall_reward_tb);
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, RewardBillActivity.class);
                                // Position 2 opens the bill list with type 0 and position 3 with
                                // type 1, so RewardBillActivity tells the two apart only by this
                                // extra.
                                intent.putExtra("type", 0);
                                activity.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        ivHead.setImageResource(R.drawable.emall_reward_tb_value);
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, RewardBillActivity.class);
                                intent.putExtra("type", 1);
                                activity.startActivity(intent);
                            }
                        });
                        break;
                }
            }
        };
        rcvHead.setAdapter(statsAdapter);
    }

    private void initCongealList() {
        RecyclerView rcvCongeal = activity.getRcv();
        rcvCongeal.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        // Starts with an empty list. The loaders fill the adapter's own list in place rather than
        // replacing it.
        congealAdapter = new CommonAdapter<FundCongealBean.DataBean.ListBean>(activity.getApplicationContext(), R.layout.layout_online_mall_reward_item, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder viewHolder, FundCongealBean.DataBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_time, item.getCreate_time());
                viewHolder.setText(R.id.tv_reward, item.getAmount());
                viewHolder.setText(R.id.tv_remark, item.getRemark());
            }
        };
        rcvCongeal.setAdapter(congealAdapter);
    }

    private void initRefresh() {
        XRefreshView refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The pull direction is ignored: any refresh reloads both the summary and the
                // first record page.
                refreshAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreCongeal();
            }
        });
    }

    /**
     * Both requests run at once and each one stops the refresh indicator itself. The indicator
     * therefore ends when the first of them answers, not when both have.
     */
    public void refreshAll() {
        loadFundInfo();
        loadCongealFirstPage();
    }

    private void loadFundInfo() {
        if (orderApi == null) {
            orderApi = OrderApi.getInstance();
        }
        orderApi.getMyFund(activity.getApplicationContext(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                activity.getRefreshView().stopRefresh();
                LogUtils.logWithTag("myFund", response);
                MyFundBean bean = GsonUtils.fromJson(response, MyFundBean.class);
                if (bean.getCode() != 1) {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    MyFundBean.DataBean dataBean = bean.getData();
                    statsValues.clear();
                    statsValues.add(dataBean.getAlready());
                    // Unlike the other three values, B is passed through String.valueOf, so
                    // whatever type getB returns is shown as text.
                    statsValues.add(String.valueOf(dataBean.getB()));
                    statsValues.add(dataBean.getYesterday_currency());
                    statsValues.add(dataBean.getScale());
                    // The adapter's list is cleared and refilled rather than swapped, because the
                    // adapter keeps the list reference it was built with.
                    List<String> statsList = statsAdapter.getDatas();
                    statsList.clear();
                    statsList.addAll(statsValues);
                    statsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                activity.getRefreshView().stopRefresh();
                LogUtils.logVolleyError(error);
            }
        });
    }

    private void loadCongealFirstPage() {
        if (orderApi == null) {
            orderApi = OrderApi.getInstance();
        }
        // Resetting page here means the next load-more asks for page 1, right after this page 0.
        page = 0;
        orderApi.getFundCongeal(activity.getApplicationContext(), String.valueOf(page), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (activity == null) return;
                activity.getRefreshView().stopRefresh();
                LogUtils.logWithTag("fundCongealBean", response);
                FundCongealBean bean = GsonUtils.fromJson(response, FundCongealBean.class);
                if (bean.getCode() != 1) {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    List<FundCongealBean.DataBean.ListBean> list = bean.getData().getList();
                    // The list is cleared before the new one is checked, so a successful reply
                    // with a null or empty list leaves the record list blank.
                    congealAdapter.getDatas().clear();
                    if (list != null && list.size() > 0) {
                        congealAdapter.getDatas().addAll(list);
                    }
                    congealAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (activity == null) return;
                activity.getRefreshView().stopRefresh();
                LogUtils.logVolleyError(error);
            }
        });
    }

    private void loadMoreCongeal() {
        if (orderApi == null) {
            orderApi = OrderApi.getInstance();
        }
        // page advances before the request and stays advanced when the request returns nothing;
        // a failed request steps it back, so the next load-more asks for the same page again.
        page++;
        orderApi.getFundCongeal(activity.getApplicationContext(), String.valueOf(page), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (activity == null) return;
                activity.getRefreshView().stopLoadMore();
                LogUtils.logWithTag("fundCongealBean", response);
                FundCongealBean bean = GsonUtils.fromJson(response, FundCongealBean.class);
                // On a code other than 1 the page counter is not stepped back, so the next
                // load-more moves on to the following page.
                if (bean.getCode() != 1) {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    List<FundCongealBean.DataBean.ListBean> list = bean.getData().getList();
                    // An empty page adds nothing and does not stop further loading; the next
                    // gesture asks for the page after it.
                    if (list != null && list.size() > 0) {
                        congealAdapter.getDatas().addAll(list);
                    }
                    congealAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The page > 0 guard keeps the counter from going negative. The step back comes
                // before the activity check, so it is undone even when the screen is gone.
                if (page > 0) page--;
                if (activity == null) return;
                activity.getRefreshView().stopLoadMore();
                LogUtils.logVolleyError(error);
            }
        });
    }


}
