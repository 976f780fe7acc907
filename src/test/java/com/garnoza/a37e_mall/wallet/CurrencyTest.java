/*
 * Checks the 通宝 screens against a member seeded in the store. memberWithReward gives 30 to spend,
 * freezes 10 as a mall reward and runs one release, so the screens have a released amount, a
 * frozen remainder and a bill of each kind to show. Each test opens a screen with Robolectric,
 * waits until its data has loaded, then reads the figures or the started intent. The chart-share
 * test alone seeds a fractional balance instead.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CongealActivity;
import com.garnoza.a37e_mall.activity.CurrencyBillActivity;
import com.garnoza.a37e_mall.activity.MineCurrencyActivity;
import com.garnoza.a37e_mall.activity.OnlineMallRewardActivity;
import com.garnoza.a37e_mall.activity.RewardBillActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import mallserver.Store;

/** The 通宝 dashboard, its bills and gift values, frozen 通宝, the mall-reward page and reward bills. */
public class CurrencyTest extends WalletTestSupport {

    /** 30 通宝 to spend, 10 frozen by a mall reward, one day's release (1%) done. */
    private Store.Member memberWithReward() {
        Store.Member m = signIn();
        setBalance(m, "0", "30");
        // Freezing 10 and running one release moves 0.10 to the spendable balance. That gives 30 +
        // 0.10 = 30.10 spendable and 10 − 0.10 = 9.90 still frozen, the figures the dashboard test
        // reads.
        store().wallet.freeze(store(), m.userid, new BigDecimal("10"), "商城购物奖励");
        store().wallet.release(store());
        return m;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsCurrencyAndChart() {
        memberWithReward();
        MineCurrencyActivity activity = Robolectric.buildActivity(MineCurrencyActivity.class).setup().get();
        PieChart chart = activity.findViewById(R.id.spread_pie_chart);
        // The chart becoming visible marks that the data has arrived, so the text views can be
        // read right after.
        waitFor("the chart", () -> chart.getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        assertEquals("30.10", text(root, R.id.tv_currency));
        assertEquals("9.90", text(root, R.id.tv_online_currency));
        assertEquals(3, chart.getData().getDataSet().getEntries().size());

        // Tapping tv_minetb_yesvalue opens the bill screen with a "type" extra of 1.
        activity.findViewById(R.id.tv_minetb_yesvalue).performClick();
        Intent bills = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrencyBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(1, bills.getIntExtra("type", 0));
    }

    /** Shares are taken of the exact sum: 0.50 通宝 alone fills the whole ring. */
    @Test
    public void chartSharesOfAFractionalSum() {
        setBalance(signIn(), "0", "0.5");
        MineCurrencyActivity activity = Robolectric.buildActivity(MineCurrencyActivity.class).setup().get();
        PieChart chart = activity.findViewById(R.id.spread_pie_chart);
        waitFor("the chart", () -> chart.getVisibility() == View.VISIBLE);
        // With only one nonzero part, its entry is the whole ring: 0.5 / 0.5 = 1.
        assertEquals(1f, chart.getData().getDataSet().getEntries().get(0).getValue(), 1e-6f);
    }

    @Test
    public void giftValuesOpenOnTheirTabAndFrozenBillsList() {
        memberWithReward();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyBillActivity.class).putExtra("type", 1);
        CurrencyBillActivity bills = Robolectric.buildActivity(CurrencyBillActivity.class, intent).setup().get();
        TabLayout tabs = bills.findViewById(R.id.tab_layout);
        // The "type" extra of 1 selects the second tab.
        assertEquals(1, tabs.getSelectedTabPosition());
        settle();
        // Fragment 1 backs the selected tab; the settle above lets its view be created first.
        ListView gifts = (ListView) bills.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        waitFor("the gift value", () -> gifts.getAdapter().getCount() == 1);

        CongealActivity congeal = Robolectric.buildActivity(CongealActivity.class).setup().get();
        ListView frozen = congeal.findViewById(R.id.lv_content);
        waitFor("the frozen bill", () -> frozen.getAdapter().getCount() == 1);
    }

    @Test
    public void mallRewardShowsFundTilesAndOpensRewardBills() {
        memberWithReward();
        OnlineMallRewardActivity activity = Robolectric.buildActivity(OnlineMallRewardActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.rcv_head);
        RecyclerView list = activity.findViewById(R.id.rcv);
        // Waits for four fund tiles and one listed reward.
        waitFor("the fund", () -> tiles.getAdapter().getItemCount() == 4 && list.getAdapter().getItemCount() == 1);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 400);
        // The first tile shows the 0.10 released in memberWithReward.
        assertEquals("0.10", text(tiles.getChildAt(0), R.id.tv));
        // The fourth tile's icon opens the reward bills, which must start on tab 1.
        tiles.getChildAt(3).findViewById(R.id.iv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardBillActivity.class.getName(), next.getComponent().getClassName());

        RewardBillActivity rewardBills = Robolectric.buildActivity(RewardBillActivity.class, next).setup().get();
        assertEquals(1, ((TabLayout) rewardBills.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        settle();
    }
}
