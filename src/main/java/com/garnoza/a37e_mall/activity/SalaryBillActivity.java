/*
 * Lists salary bill entries for one type, with pull-to-refresh and paged load-more. The type comes
 * from the "type" extra, defaults to 0, and is sent with every request. A refresh fetches page 0
 * and replaces the adapter data. Load-more raises the shared page counter, fetches that page and
 * appends it, and rolls the counter back on failure so the same page is requested again. Both
 * paths stop their refresh indicator whether the call fails or succeeds.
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
import com.garnoza.a37e_mall.adapter.SalaryBillAdapter;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.bean.SalaryBillBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.List;

public class SalaryBillActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private XRefreshView refreshView;
    private ListView listView;
    private SalaryBillAdapter salaryAdapter;
    private int type;
    /**
     * Last page number requested: 0 after a refresh, raised by one before each load-more request.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_bill);
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("工资通宝账单");
        listView = findViewById(R.id.lv_content);
        refreshView = findViewById(R.id.xRefreshView);
        salaryAdapter = new SalaryBillAdapter(getLayoutInflater());
        listView.setAdapter(salaryAdapter);
        // Refresh behaviour is configured by the helper, where the meaning of these flags is
        // defined.
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadSalaryList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pre-increment: from page 0 the first load-more sends "1" and the next sends "2".
                loadMoreSalaryList(String.valueOf(++page));
            }
        });

        // First fetch on open, the same request a pull-down refresh makes.
        loadSalaryList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void loadSalaryList() {
        // Resets paging so the next load-more asks for page 1 again.
        page = 0;
        UserSession.getInstance(getApplicationContext()).getSalaryList(getApplicationContext(),
                "0", String.valueOf(type), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        refreshView.stopRefresh();
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String result) {
                        refreshView.stopRefresh();
                        LogUtils.logWithTag("getSalary_list", result);
                        SalaryBillBean salaryBillBean = GsonUtils.fromJson(result, SalaryBillBean.class);
                        // Code 1 is treated as success; any other code shows the server's message
                        // and leaves the list unchanged.
                        if (salaryBillBean.getCode() == 1) {
                            List<SalaryBillBean.DataBean> dataBeans = salaryBillBean.getData();
                            salaryAdapter.setData(dataBeans);
                        } else {
                            Toast.makeText(SalaryBillActivity.this, salaryBillBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadMoreSalaryList(String pstr) {
        UserSession.getInstance(getApplicationContext()).getSalaryList(getApplicationContext(),
                pstr, String.valueOf(type), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        refreshView.stopLoadMore();
                        // Rolls back only if no refresh or later load-more has changed page since
                        // this request began. Example: page is 2, "2" was sent and failed, page is
                        // still 2, so it drops to 1 and the next load-more retries "2". If a
                        // refresh had reset page to 0, "0" differs from "2" and nothing changes.
                        if (String.valueOf(page).equals(pstr)) page--;
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String result) {
                        refreshView.stopLoadMore();
                        LogUtils.logWithTag("getSalary_list", result);
                        SalaryBillBean salaryBillBean = GsonUtils.fromJson(result, SalaryBillBean.class);
                        if (salaryBillBean.getCode() == 1) {
                            List<SalaryBillBean.DataBean> dataBeans = salaryBillBean.getData();
                            // Appends, so earlier pages stay in the list.
                            salaryAdapter.appendData(dataBeans);
                        } else {
                            // Same rollback as on a network error, so a rejected page is requested
                            // again next time.
                            if (String.valueOf(page).equals(pstr)) page--;
                            Toast.makeText(SalaryBillActivity.this, salaryBillBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
