/*
 * Fills a currency summary screen and a three-slice pie chart from one network request. init sets
 * the title, configures pull-to-refresh so that a pull re-runs the same load, and then loads once.
 * The NetworkCallback is given the refresh view, which is why initRefreshView has to run before
 * loadCurrencyData. On success the text fields are set, the three amounts are turned into shares
 * by createPieData, and setupChart styles and animates the chart before it is made visible. inject
 * only asks LoginChecker to require a login and is separate from init.
 */
package com.garnoza.a37e_mall.presenter;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.activity.MineCurrencyActivity;
import com.garnoza.a37e_mall.api.CurrencyApi;
import com.garnoza.a37e_mall.bean.MineCurrencyBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.ArrayList;

public class MineCurrencyPresenter {

    /**
     * Set in initRefreshView and handed to each request's callback, so it must be assigned before
     * the first load.
     */
    private XRefreshView refreshView;
    private MineCurrencyActivity activity;

    public MineCurrencyPresenter(MineCurrencyActivity activity) {
        this.activity = activity;
    }

    public void inject() {
        LoginChecker.getInstance(activity.getApplicationContext()).requireLogin(activity);
    }

    public void init() {
        activity.getTitleText().setText("我的通宝");
        initRefreshView();
        loadCurrencyData();
    }

    private void initRefreshView() {
        refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, false, true, false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isFirstEnter) {
                loadCurrencyData();
            }
        });
    }

    private void loadCurrencyData() {
        CurrencyApi.getInstance().getMyCurrency(activity.getApplicationContext(), new NetworkCallback(activity, refreshView) {
            @Override
            public void onSuccess(String response){
                MineCurrencyBean bean = GsonUtils.fromJson(response, MineCurrencyBean.class);
                MineCurrencyBean.DataBean data = bean.getData();
                MineCurrencyBean.DataBean.MemberinfoBean memberinfo = data.getMemberinfo();

                activity.getCurrencyText().setText(memberinfo.getCurrency());
                activity.getOnlineCurrencyText().setText(memberinfo.getOnline_currency());

                double v = data.getAccount_consume();
                // Adds a trailing "0" when the hundredths digit is zero. For example, 12.5 gives
                // 1250 % 10 == 0 and shows "12.50", and 12.0 shows "12.00", while 12.34 gives a
                // nonzero remainder and shows "12.34" unchanged.
                if(v*100%10==0){
                    activity.getAccountConsumeText().setText(v+"0");
                }else {
                    activity.getAccountConsumeText().setText(v+"");
                }


                activity.getAlreadyText().setText(data.getAlready());
                double b = data.getB();
                // Same two-decimal padding rule as the consumption amount above.
                if(b*100%10==0){
                    activity.getTbText().setText(b+"0");
                }else {
                    activity.getTbText().setText(b+"");
                }


                // The consumed currency is a string and is shown exactly as received.
                activity.getCurrencyConsumeText().setText(data.getCurrency_consume()+"");
                double yesterday_currency = data.getYesterday_currency();
                // Same two-decimal padding rule, applied to yesterday's amount.
                if(yesterday_currency*100%10==0){
                    activity.getYesterdayCurrencyText().setText(yesterday_currency+"0");
                }else {
                    activity.getYesterdayCurrencyText().setText(""+yesterday_currency);
                }

                String scale = data.getScale();
                activity.getScaleText().setText(""+scale);

                // 更新Pie图形
                float currency = Float.parseFloat(memberinfo.getCurrency());
                // These strings must parse as floats; Float.parseFloat throws
                // NumberFormatException otherwise.
                float virtualCurrency = Float.parseFloat(memberinfo.getOnline_currency());
                float consumeCurrency = Float.parseFloat(data.getCurrency_consume());
                // If all three amounts are 0, createPieData would divide 0 by a sum of 0 and get
                // NaN shares. Setting each amount to 1 instead gives three equal slices of one
                // third.
                if (currency ==0 && virtualCurrency==0 && consumeCurrency==0){
                    currency = 1;
                    virtualCurrency = 1;
                    consumeCurrency = 1;
                }
                PieData pieData = createPieData(currency, virtualCurrency, consumeCurrency);
                PieChart pieChart = activity.getPieChart();
                setupChart(pieChart, pieData);
                // The chart is only shown after a successful load has filled it.
                pieChart.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A hole of 60% of the radius with a 64% translucent ring leaves a donut shape. The empty
     * description, disabled legend and disabled slice text keep all labels off the chart, and
     * animateXY draws it in over 1000 ms on each axis.
     */
    private void setupChart(PieChart chart, PieData data) {
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(64f);

        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        chart.setDrawSliceText(false);
        chart.setDrawCenterText(false);

        chart.setDrawHoleEnabled(true);

        chart.setRotationAngle(90);
        chart.setRotationEnabled(false);
        chart.setUsePercentValues(false);

        chart.setData(data);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.animateXY(1000, 1000);
    }

    /**
     * Each amount is divided by the sum, so the entries are fractions that add up to 1, with the
     * index stored as entry data. For example, 30, 10 and 60 give a sum of 100 and shares of 0.3,
     * 0.1 and 0.6. The three colours are applied to the slices in argument order.
     */
    private PieData createPieData(float... quarterlySales) {
        ArrayList<String> quarterList = new ArrayList<>();
        for (int i = 0; i < quarterlySales.length; i++) {
            quarterList.add("Quarterly" + (i + 1));
        }
        ArrayList<PieEntry> entries = new ArrayList<>();

        PieDataSet pieDataSet;
        float sum=0;
        for (int i = 0; i < quarterlySales.length; i++) {
            sum += quarterlySales[i];
        }
        for (int i = 0; i < quarterlySales.length; i++) {
            float scale = quarterlySales[i]/sum;
            entries.add(new PieEntry(scale, i));
        }

        pieDataSet = new PieDataSet(entries, "");

        pieDataSet.setSliceSpace(0f);
        pieDataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(243, 170, 74));
        colors.add(Color.rgb(243, 74, 74));
        colors.add(Color.rgb(73, 155, 243));

        pieDataSet.setColors(colors);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Multiplying by 0 makes the selection shift 0 pixels on any screen density, so a tapped
        // slice does not move outward.
        float px = 0 * (metrics.densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        return new PieData(pieDataSet);
    }
}
