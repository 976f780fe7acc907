/*
 * Shows a paged bill list from CurrencyApi.getCurrencyCongeal in a pull-to-refresh list. The first
 * load and each pull-down fetch page 0 and pass the rows to setData, while each pull-up asks for
 * the next page and passes its rows to addData. pageIndex is shared by both paths and tracks the
 * last page requested. A failed page request steps it back, so the next pull-up retries that page.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.BillAdapter;
import com.garnoza.a37e_mall.api.CurrencyApi;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.CurrencyBillBean;

import java.util.List;

public class CongealActivity extends UnderlyingBaseActivity {

    private ListView listView;
    private BillAdapter adapter;
    /**
     * The last page requested; reset to 0 by loadData and raised by each load-more before its
     * reply arrives.
     */
    private int pageIndex = 0;
    private XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congeal);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("总额账单");

        listView = findViewById(R.id.lv_content);
        refreshView = findViewById(R.id.refreshView);

        adapter = new BillAdapter(getLayoutInflater());
        listView.setAdapter(adapter);

        // Both directions are on: pull-down reloads from page 0, and pull-up asks for the next
        // page.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The request uses pageIndex + 1, and the counter advances right after, without
                // waiting for the reply; for example, from 0 this asks for "1" and pageIndex
                // becomes 1.
                loadPage(pageIndex + 1 +"");

                pageIndex++;
            }
        });

        // The first fetch runs as soon as the list and listener are set up.
        loadData();
    }

    private void loadData(){
        // Reset before the request, so a later pull-up asks for page 1.
        pageIndex = 0;
        // The page number is sent as a string, and "0" is the first page.
        CurrencyApi.getInstance().getCurrencyCongeal(getApplicationContext(), "0", new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                // The spinner is stopped on both error and success, so a failed request cannot
                // leave it running.
                refreshView.stopRefresh();
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onSuccess(String response) {
                refreshView.stopRefresh();
                LogUtils.logWithTag("getCurrency_congeal",response);

                CurrencyBillBean currencyBillBean = GsonUtils.fromJson(response, CurrencyBillBean.class);

                // Only code 1 updates the list; any other code toasts the server's msg and leaves
                // the rows unchanged.
                if (currencyBillBean.getCode() == 1){
                    List<CurrencyBillBean.DataBean.ListBean> billBeanList = currencyBillBean.getData().getList();
                    // A refresh hands the list to setData, while loadPage hands its rows to
                    // addData.
                    adapter.setData(billBeanList);
                }else {
                    Toast.makeText(CongealActivity.this,currencyBillBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadPage(String page){
        CurrencyApi.getInstance().getCurrencyCongeal(getApplicationContext(), page, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                refreshView.stopLoadMore();
                // The counter steps back only if no later pull-up has moved it on; for example,
                // page "3" failing while pageIndex is 3 drops it to 2, so the next pull-up asks
                // for "3" again.
                if (String.valueOf(pageIndex).equals(page)) pageIndex--;
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onSuccess(String response) {
                // stopLoadMore ends the pull-up indicator whatever the outcome of the parse below.
                refreshView.stopLoadMore();
                LogUtils.logWithTag("getCurrency_congeal",response);

                CurrencyBillBean currencyBillBean = GsonUtils.fromJson(response, CurrencyBillBean.class);

                // A failed page leaves pageIndex advanced, so the next pull-up moves past this
                // page rather than retrying it.
                if (currencyBillBean.getCode() == 1){
                    List<CurrencyBillBean.DataBean.ListBean> billBeanList = currencyBillBean.getData().getList();
                    adapter.addData(billBeanList);
                }else {
                    Toast.makeText(CongealActivity.this,currencyBillBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
