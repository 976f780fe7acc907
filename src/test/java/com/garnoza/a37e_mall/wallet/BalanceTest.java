/*
 * Drives the wallet's balance screens against the in-process server store. Each test signs a
 * member in, seeds a balance, card or other member through the store, builds the activity with
 * Robolectric, acts on its views, then polls with waitFor until the store or the screen shows the
 * effect. Money is checked with is, which compares BigDecimal values regardless of scale. Dialog
 * text is read with dialogText so a poll can start before any dialog exists. cashoutWithCard and
 * cashout are used in that order: the first seeds 500 and a card and opens the screen, the second
 * enters an amount and a password.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CashoutActivity;
import com.garnoza.a37e_mall.activity.MineBalanceActivity;
import com.garnoza.a37e_mall.activity.PaymentDetailsActivity;
import com.garnoza.a37e_mall.activity.TransferActivity;
import com.garnoza.a37e_mall.activity.WebRechargeActivity;
import com.garnoza.a37e_mall.widget.GridPassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import mallserver.Store;
import mallserver.Wallet;

/** The balance, its bills, recharge, cash-out to a bank card and transfer to a member. */
public class BalanceTest extends WalletTestSupport {

    /**
     * Compares with compareTo rather than equals, so a balance held as 50.00 matches "50"; equals
     * would also compare the scale and fail.
     */
    private static boolean is(BigDecimal value, String expected) {
        return value.compareTo(new BigDecimal(expected)) == 0;
    }

    /**
     * Returns an empty string while no dialog has been shown, so waitFor can poll it from the
     * start without a null dereference. Once a dialog is up, it must have a tv_content view.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void balanceScreenShowsBalanceAndBills() {
        Store.Member m = signIn();
        setBalance(m, "250", "0");
        // One account record of 250 gives the bill list exactly one row, which the wait below
        // counts.
        store().wallet.record(store().wallet.accountRecords, m.userid, new BigDecimal("250"), "账户充值", "R1");
        MineBalanceActivity activity = Robolectric.buildActivity(MineBalanceActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.tv_tb);
        waitFor("the balance", () -> "250.00".equals(balance.getText().toString()));
        ListView bills = activity.findViewById(R.id.listView);
        waitFor("the bills", () -> bills.getAdapter().getCount() == 1);

        // Only the started intent is checked; the recharge screen itself is not built in this
        // test.
        activity.findViewById(R.id.tv_recharge).performClick();
        assertEquals(WebRechargeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        settle();
    }

    @Test
    public void rechargeCreditsOnlyOncePaid() {
        Store.Member m = signIn();
        ActivityController<WebRechargeActivity> controller = Robolectric.buildActivity(WebRechargeActivity.class).setup();
        WebRechargeActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_num)).setText("50");
        activity.findViewById(R.id.tv_complete).performClick();
        waitFor("the recharge order", () -> !store().wallet.recharges.isEmpty()
                && shadowOf(activity.getWebView()).getLastLoadedUrl() != null);
        // Keeps this member's last recharge in the map's iteration order. Only one recharge is
        // created here, so it is the order made by the tap above.
        Wallet.Recharge order = null;
        for (Wallet.Recharge r : store().wallet.recharges.values()) {
            if (r.userid == m.userid) {
                order = r;
            }
        }
        // The web view must have loaded a URL carrying that order's id.
        assertTrue(shadowOf(activity.getWebView()).getLastLoadedUrl().contains(order.order_id));

        // back from the Alipay page: not paid yet
        controller.pause().resume();
        waitFor("the unpaid answer", () -> "充值未完成".equals(dialogText()));
        assertTrue(is(m.account, "0"));

        // Marks the order paid on the server side only. The next resume is what makes the screen
        // show success, and the account must then be 50.
        assertTrue(store().wallet.markPaid(store(), order.order_id));
        controller.pause().resume();
        waitFor("the paid answer", () -> "充值成功".equals(dialogText()));
        // Tapping the success dialog's OK button is what opens the payment details screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(is(m.account, "50"));
    }

    @Test
    public void rechargeWithNoAmountSendsNothing() {
        signIn();
        WebRechargeActivity activity = Robolectric.buildActivity(WebRechargeActivity.class).setup().get();
        // With the amount field left empty, the tap must not create any recharge order.
        activity.findViewById(R.id.tv_complete).performClick();
        assertTrue(store().wallet.recharges.isEmpty());
    }

    /**
     * Seeds a balance of 500 and one card ending in 7890, then opens the cash-out screen with the
     * same amount passed as the "account" extra. It returns only once the card's tail is shown, so
     * callers can act at once. Using 900 plus the user id as the card id keeps ids apart between
     * members.
     */
    private CashoutActivity cashoutWithCard(Store.Member m) {
        setBalance(m, "500", "0");
        Wallet.Card card = new Wallet.Card();
        card.card_id = 900 + m.userid;
        card.userid = m.userid;
        card.bank_id = 1;
        card.bank_card = "6222021234567890";
        card.bank_deposit = "福建省 厦门市 思明区";
        store().wallet.cards.add(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashoutActivity.class).putExtra("account", "500.00");
        CashoutActivity activity = Robolectric.buildActivity(CashoutActivity.class, intent).setup().get();
        TextView tail = activity.findViewById(R.id.tv_bank_card);
        waitFor("the bank card", () -> "尾号7890".equals(tail.getText().toString()));
        return activity;
    }

    /**
     * Enters an amount, taps submit, then settles so any dialog or password panel is up before a
     * password is typed. A null payword stops before the password, for checks where the amount
     * itself is refused. No tap follows the typing, so entering the password is what sends the
     * cash-out.
     */
    private static void cashout(CashoutActivity activity, String money, String payword) {
        ((EditText) activity.findViewById(R.id.et_cashout)).setText(money);
        activity.findViewById(R.id.tv_complete).performClick();
        settle();
        if (payword != null) {
            ((GridPassword) activity.findViewById(R.id.pswView)).getEditText().setText(payword);
        }
    }

    @Test
    public void cashoutTakesAmountAndFeeFromBalance() {
        Store.Member m = signIn();
        CashoutActivity activity = cashoutWithCard(m);
        cashout(activity, "200", PAYWORD);
        // From 500, a cash-out of 200 leaves 299, so both the amount and a fee of 1 are taken.
        waitFor("the cash-out", () -> is(m.account, "299"));
        waitFor("the screen to close", activity::isFinishing);
    }

    @Test
    public void cashoutRefusesLessThanHundredAndWrongPassword() {
        Store.Member m = signIn();
        CashoutActivity activity = cashoutWithCard(m);
        // 50 is below the minimum, so a dialog refuses it and the password panel stays hidden.
        cashout(activity, "50", null);
        assertEquals("提现金额必须大于100元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_payword).getVisibility());

        // A valid amount with a wrong password is refused by the server's reply: the balance stays
        // 500 and the screen stays open.
        cashout(activity, "200", "654321");
        waitFor("the refusal", () -> "支付密码错误".equals(dialogText()));
        assertTrue(is(m.account, "500"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cashoutWithNoAmountAsksForOne() {
        CashoutActivity activity = cashoutWithCard(signIn());
        // An empty amount gets the same message as one below the minimum.
        activity.findViewById(R.id.tv_complete).performClick();
        assertEquals("提现金额必须大于100元", dialogText());
    }

    @Test
    public void transferMovesBalanceToTheMemberWithThatPhone() {
        Store.Member other = newMember();
        other.truename = "李四";
        Store.Member m = signIn();
        setBalance(m, "100", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class).putExtra("account", "100.00");
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
        // Typing the phone makes the screen look up the payee. Waiting on the shown name ensures
        // the lookup has finished before the amount is entered.
        activity.getEtPhone().setText(other.cellphone);
        waitFor("the payee's name", () -> "李四".equals(activity.getTvTakeUsername().getText().toString()));
        activity.getEtCash().setText("30");
        activity.findViewById(R.id.tv_complete).performClick();
        // The password is entered in a popup window, not in the activity's own layout.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridPassword) popup.getContentView().findViewById(R.id.pswView)).getEditText().setText(PAYWORD);
        // From 100, 30 moves over: the payee ends at 30 and the payer at 70.
        waitFor("the transfer", () -> is(other.account, "30"));
        assertTrue(is(m.account, "70"));
        waitFor("the transfer's reply", () -> "转账成功".equals(dialogText()));
    }
}
