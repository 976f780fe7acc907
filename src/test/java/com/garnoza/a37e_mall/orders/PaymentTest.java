/*
 * Drives the app's payment screens in Robolectric against the test mall server and checks both the
 * UI and the server's stored orders and members. Each test first prepares a member with a pay
 * password and a balance or 通宝 amount through payer. It then starts payment either from the order
 * details screen (payUnpaidOrder), from the order list, or from a shop's seller code. choose
 * confirms a channel in the latest popup, and OrderTest.enterPayword finishes the flow. The
 * assertions read server-side fields such as status, pay_type and account, so the server objects
 * must be the ones the app's requests change.
 */
package com.garnoza.a37e_mall.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.OrderDetailsActivity;
import com.garnoza.a37e_mall.activity.PaymentDetailsActivity;
import com.garnoza.a37e_mall.presenter.PayPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import mallserver.Store;

/** Paying an order, paying a shop in store, and the payment result page. */
public class PaymentTest extends AppTestSupport {

    /**
     * Signs the member in before setting the pay password and balance on the server's member
     * object, so the next request the app makes sees them. OrderTest.paywordSaved is called so the
     * app treats a pay password as already set.
     */
    private Store.Member payer(String phone, String balance) {
        Store.Member m = signIn(phone);
        m.payword = "654321";
        OrderTest.paywordSaved();
        m.account = new BigDecimal(balance);
        return m;
    }

    /** Picks the channel in the payment popup shown last and confirms it. */
    private static void choose(int channel) {
        // Only the popup shown most recently is read, so this must run right after the tap that
        // opens the payment popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioGroup) popup.getContentView().findViewById(R.id.rg)).check(channel);
        popup.getContentView().findViewById(R.id.tv_to_payword).performClick();
    }

    /**
     * Opens the order's details by id and waits until the bottom-right button reads 去付款, because
     * it only becomes the pay button once the order has loaded as unpaid.
     */
    private Activity payUnpaidOrder(Store.Order o, int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("orderId", o.order_id);
        Activity details = launch(intent);
        TextView pay = details.findViewById(R.id.tv_order_details_bottom_right);
        waitFor("pay button", () -> "去付款".equals(pay.getText().toString()));
        tap(details, R.id.tv_order_details_bottom_right);
        choose(channel);
        return details;
    }

    @Test
    public void paysAnOrderFromTheBalanceWithThePayPassword() {
        Store.Member m = payer("13800000031", "300.00");
        Store.Order o = OrderTest.order(this, server.store(), m, 1);
        Activity details = payUnpaidOrder(o, R.id.btn_cashout);
        OrderTest.enterPayword("654321");
        waitFor("paid", () -> o.status == 2);
        // The balance falls from 300.00 to 44.00, so the order is expected to cost 256.00.
        // compareTo is used so that a scale difference such as 44.0 vs 44.00 does not fail.
        assertEquals(0, new BigDecimal("44.00").compareTo(m.account));
        assertEquals("account", o.pay_type);
        // After paying, the details screen reloads and the same button switches to the next action
        // for a paid order.
        waitFor("details reloaded", () -> "提醒发货".equals(
                ((TextView) details.findViewById(R.id.tv_order_details_bottom_right)).getText().toString()));
    }

    @Test
    public void shortBalanceIsRefused() {
        Store.Member m = payer("13800000032", "100.00");
        Store.Order o = OrderTest.order(this, server.store(), m, 1);
        payUnpaidOrder(o, R.id.btn_cashout);
        OrderTest.enterPayword("654321");
        waitFor("refusal", () -> OrderTest.dialogText().contains("余额不足"));
        // With 100.00 against a 256.00 order, the server refuses, the order stays at status 1
        // (unpaid) and the balance is untouched.
        assertEquals(1, o.status);
        assertEquals(0, new BigDecimal("100.00").compareTo(m.account));
    }

    @Test
    public void paysFromTheOrderListWithTongbao() {
        Store.Member m = payer("13800000035", "0");
        m.currency = new BigDecimal("300.00");
        Store.Order o = OrderTest.order(this, server.store(), m, 1);
        // Pays from the first row of the order list tab instead of the details screen. The 通宝
        // channel takes the same 256.00, so 300.00 leaves 44.00.
        OrderTest.orderTabRow(this, 1, 1).findViewById(R.id.tv_bottom_right).performClick();
        choose(R.id.btn_currency);
        OrderTest.enterPayword("654321");
        waitFor("paid", () -> o.status == 2);
        waitFor("the reply's dialog", () -> OrderTest.dialogText().contains("支付成功"));
        assertEquals("currency", o.pay_type);
        assertEquals(0, new BigDecimal("44.00").compareTo(m.currency));
    }

    @Test
    public void alipayOpensTheBillingPageAndLeavesTheOrderUnpaid() {
        Store.Member m = payer("13800000033", "0");
        Store.Order o = OrderTest.order(this, server.store(), m, 1);
        Activity details = payUnpaidOrder(o, R.id.btn_alipay);
        WebView web = details.findViewById(R.id.webView);
        // Alipay does not pay on the server here; the details screen only loads the billing URL
        // for this order id into its WebView, and the order stays unpaid.
        waitFor("billing page", () -> shadowOf(web).getLastLoadedUrl() != null
                && shadowOf(web).getLastLoadedUrl().contains("/billing/alipay?order_id=" + o.order_id));
        assertEquals(1, o.status);
    }

    @Test
    public void paysAShopFoundByItsSellerCodeAndShowsTheResult() {
        Store.Member m = payer("13800000034", "500.00");
        Activity scan = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity stands in for the scanner, and the shop is looked up by its seller code
        // before the pay screen shows its name.
        PayPresenter.Companion.startOrderPayment(scan, "SHOP02");
        Activity pay = next(scan);
        TextView title = pay.findViewById(R.id.tv_title);
        waitFor("shop", () -> "街角咖啡".equals(title.getText().toString()));
        ((EditText) pay.findViewById(R.id.et_price)).setText("100");
        ((EditText) pay.findViewById(R.id.et_unsend)).setText("20");
        tap(pay, R.id.tv_submit);
        choose(R.id.btn_cashout);
        OrderTest.enterPayword("654321");
        Activity result = next(pay);
        assertTrue(result instanceof PaymentDetailsActivity);
        assertEquals("¥100", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("余额支付", ((TextView) result.findViewById(R.id.tv_type)).getText().toString());
        // Paying 100 from a 500.00 balance leaves 400.00. The 20 typed into et_unsend is stored on
        // the first order line as the rebate "20.00".
        assertEquals(0, new BigDecimal("400.00").compareTo(m.account));
        Store.Order o = server.store().orders.get(0);
        assertEquals(2, o.store_id);
        assertEquals("20.00", o.goods.get(0).rebate);
    }
}
