/*
 * Runs a limit buy end to end against the test server. A first member posts an ask of 10 at 2.00
 * straight through TradeRepository. A second member with 100 opens the 通宝 dashboard, taps 交易 to
 * reach CurrencyTransactionActivity, waits for the ask in the order book and buys 5 at 2.00. The
 * test then checks both members' balances and that choosing the second tab relabels the submit
 * button 立即卖出.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CurrencyTransactionActivity;
import com.garnoza.a37e_mall.activity.MineCurrencyActivity;
import com.garnoza.a37e_mall.model.bean2.BaseBean;
import com.garnoza.a37e_mall.network.TradeRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import mallserver.Store;

/** The 通宝 exchange page, opened from the 通宝 dashboard's 交易. */
public class TradeTest extends WalletTestSupport {

    @Test
    public void limitBuyTakesTheBestAskAndTheSellTabSwitchesMode() {
        Store.Member seller = signIn();
        setBalance(seller, "0", "10");
        final BaseBean[] placed = new BaseBean[1];
        // The one-slot array lets the lambda hand back the reply; the wait below ends once the ask
        // is acknowledged.
        TradeRepository.INSTANCE.saleLimited("2.00", "10").subscribe(r -> placed[0] = r);
        waitFor("the ask", () -> placed[0] != null);

        // Signing in again makes the buyer the session's member, so the order placed through the
        // screen is the buyer's.
        Store.Member buyer = signIn();
        setBalance(buyer, "100", "0");
        Activity dashboard = launch(new Intent(RuntimeEnvironment.getApplication(), MineCurrencyActivity.class));
        tap(dashboard, R.id.tv_transaction);
        Activity host = next(dashboard);
        assertTrue(host instanceof CurrencyTransactionActivity);
        settle();
        RecyclerView asks = host.findViewById(R.id.rcvSale);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out by
        // hand here and again on each poll, as rows arrive after the first pass.
        asks.measure(0, 0);
        asks.layout(0, 0, 1080, 1000);
        waitFor("the order book", () -> {
            asks.measure(0, 0);
            asks.layout(0, 0, 1080, 1000);
            // The ask is expected in the fifth and last of five rows.
            return asks.getChildCount() == 5
                    && "2.00".equals(((TextView) asks.getChildAt(4).findViewById(R.id.price)).getText().toString());
        });

        EditText price = host.findViewById(R.id.etPrice);
        price.requestFocus();
        price.setText("2.00");
        EditText num = host.findViewById(R.id.etNum);
        num.requestFocus();
        num.setText("5");
        host.findViewById(R.id.tvSubmit).performClick();
        // 5 at 2.00 costs 10, so the buyer's account falls from 100 to 90 and the seller's rises
        // from 0 to 10.
        waitFor("the deal", () -> buyer.currency.compareTo(new BigDecimal("5")) == 0);
        assertTrue(buyer.account.compareTo(new BigDecimal("90")) == 0);
        assertTrue(seller.account.compareTo(new BigDecimal("10")) == 0);
        // the order's reply clears the inputs, which switching sides reads
        waitFor("the order's reply", () -> price.getText().length() == 0 && num.getText().length() == 0);

        TabLayout sides = host.findViewById(R.id.tabLayout);
        sides.getTabAt(1).select();
        settle();
        assertEquals("立即卖出", ((TextView) host.findViewById(R.id.tvSubmit)).getText().toString());
    }
}
