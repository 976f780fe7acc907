/*
 * Exercises the commission list and its details against the store's trade matching. Orders are
 * placed directly through TradeRepository with place, which blocks until the reply arrives, and
 * lastOrder reads the member's newest trade back from the store. showList hosts
 * CommissionListFragment in a bare FragmentActivity and lays out its RecyclerView so the first row
 * view can be clicked. A partly dealt order is made by a seller's order meeting a larger buy at
 * the same price.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommissionDetailsActivity;
import com.garnoza.a37e_mall.event.OrderIdEvent;
import com.garnoza.a37e_mall.fragment.CommissionListFragment;
import com.garnoza.a37e_mall.model.bean2.BaseBean;
import com.garnoza.a37e_mall.network.TradeRepository;
import com.garnoza.a37e_mall.util.EventBusUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import mallserver.Store;
import mallserver.Wallet;

/** The trade commissions (委托单) list, a cancel, and one commission's details. */
public class CommissionTest extends WalletTestSupport {

    /**
     * Subscribes and waits for the reply. The one-element array lets the lambda store the reply,
     * since a lambda cannot assign a local variable.
     */
    private static BaseBean place(io.reactivex.Observable<BaseBean> call) {
        final BaseBean[] reply = new BaseBean[1];
        call.subscribe(r -> reply[0] = r);
        waitFor("the order reply", () -> reply[0] != null);
        return reply[0];
    }

    /**
     * Returns the member's last trade in store order, or null if the member has none.
     */
    private Wallet.TradeOrder lastOrder(Store.Member m) {
        Wallet.TradeOrder last = null;
        for (Wallet.TradeOrder o : store().wallet.trades) {
            if (o.userid == m.userid) {
                last = o;
            }
        }
        return last;
    }

    private static RecyclerView showList() {
        // commitNow attaches the fragment at once, so its RecyclerView can be found on the next
        // line.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CommissionListFragment()).commitNow();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        waitFor("the commission rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A 4000-pixel-high layout turns the rows into child views; without it getChildAt(0) would
        // be null.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void cancellingAnOpenCommissionGivesTheHeldMoneyBack() {
        Store.Member m = signIn();
        setBalance(m, "100", "0");
        // A limited buy of 10 at 2.00 holds 20 of the balance, so 100 becomes 80.
        assertEquals("1", place(TradeRepository.INSTANCE.buyLimited("2.00", "10")).getCode());
        assertEquals(0, m.account.compareTo(new BigDecimal("80")));

        RecyclerView list = showList();
        TextView action = list.getChildAt(0).findViewById(R.id.tvAction);
        assertEquals("撤单", action.getText().toString());
        action.performClick();
        // Status 4 is the state the cancel must reach. The held 20 then returns, bringing the
        // balance back to 100.
        waitFor("the cancel", () -> lastOrder(m).status == 4);
        assertEquals(0, m.account.compareTo(new BigDecimal("100")));
    }

    @Test
    public void aPartlyDealtCommissionOpensItsDetails() {
        Store.Member seller = signIn();
        setBalance(seller, "0", "5");
        place(TradeRepository.INSTANCE.saleLimited("3.00", "5"));
        Store.Member buyer = signIn();
        setBalance(buyer, "100", "0");
        // Only 5 are on sale at 3.00, so the buy of 8 deals 5 and stays open for 3. Status 3 and
        // the buyer's 5 通宝 show the partial deal.
        place(TradeRepository.INSTANCE.buyLimited("3.00", "8"));
        assertEquals(3, lastOrder(buyer).status);
        assertEquals(0, buyer.currency.compareTo(new BigDecimal("5")));

        RecyclerView list = showList();
        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommissionDetailsActivity.class.getName(), started.getComponent().getClassName());

        CommissionDetailsActivity details = Robolectric.buildActivity(CommissionDetailsActivity.class, started).setup().get();
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        waitFor("the details", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals("部分成交", ((TextView) rows.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        // The gross price is the dealt amount times the price: 5 × 3.00 = 15.00.
        assertEquals("15.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tvGrossPrice)).getText().toString());
        settle();
    }

    @Test
    public void commissionDetailsComeBackWhenTheScreenIsRecreated() {
        Store.Member seller = signIn();
        setBalance(seller, "0", "5");
        place(TradeRepository.INSTANCE.saleLimited("3.00", "5"));
        Store.Member buyer = signIn();
        setBalance(buyer, "100", "0");
        place(TradeRepository.INSTANCE.buyLimited("3.00", "8"));
        // The screen is started without an intent, so the order id reaches it only through the
        // sticky event.
        EventBusUtils.postSticky(new OrderIdEvent(lastOrder(buyer).order_id));
        ActivityController<CommissionDetailsActivity> details = Robolectric.buildActivity(CommissionDetailsActivity.class).setup();
        RecyclerView rows = details.get().findViewById(R.id.recyclerView);
        waitFor("the details", () -> rows.getAdapter().getItemCount() == 2);
        // a turn of the phone makes the screen anew from its saved state
        details.recreate();
        // The RecyclerView is looked up again because the old one belongs to the destroyed
        // instance; the new instance must load the same two rows.
        RecyclerView again = details.get().findViewById(R.id.recyclerView);
        waitFor("the details again", () -> again.getAdapter().getItemCount() == 2);
        settle();
    }
}
