/*
 * Follows orders after the sale through their states on the fake server: listing, details,
 * cancelling, reminders, refunds, receipt with the pay password, express traces, comments and
 * buying again. The order helper seeds orders into the store, and the static helpers read dialogs,
 * popups and the order tabs for other tests of this package as well. Each test drives a screen and
 * then waits until the server has moved the order's status or the reply's dialog has appeared.
 */
package com.garnoza.a37e_mall.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommentActivity;
import com.garnoza.a37e_mall.activity.ExpressActivity;
import com.garnoza.a37e_mall.activity.MineOrderActivity;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.activity.OrderDetailsActivity;
import com.garnoza.a37e_mall.activity.RefundActivity;
import com.garnoza.a37e_mall.activity.RefundListActivity;
import com.garnoza.a37e_mall.activity.RefundProcessActivity;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.widget.GridPassword;
import com.zalterel.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicReference;

import mallserver.MallServer;
import mallserver.Store;

/** My orders after the sale, each state moving on the server. */
public class OrderTest extends AppTestSupport {

    /** An order of two 高山绿茶 (goods 8, spec 81) of the member, in that status. */
    static Store.Order order(AppTestSupport test, Store store, Store.Member m, int status) {
        // The order id is a fixed prefix plus 1000 and the count of stored orders, so ids are
        // distinct within one store. Each status threshold adds the fields of that stage: above 1
        // payment, above 2 shipping, above 3 finish; status 3 gets payment and express but no
        // finish time. One line of 2 × 128.00 gives the total of 256.00.
        Store.Order o = new Store.Order();
        o.order_id = "20260101000000" + (1000 + store.orders.size());
        o.userid = m.userid;
        o.store_id = 1;
        o.status = status;
        o.total = "256.00";
        o.is_currency = 1;
        o.consignee = "张三";
        o.cellphone = m.cellphone;
        o.address = "中心大道1号";
        o.create_time = "2026-01-01 10:00:00";
        if (status > 1) {
            o.pay_type = "account";
            o.pay_time = "2026-01-01 10:05:00";
        }
        if (status > 2) {
            o.express = "顺丰速运";
            o.number = "SF1000";
            o.send_time = "2026-01-02 09:00:00";
        }
        if (status > 3) {
            o.finish_time = "2026-01-03 18:00:00";
        }
        Store.OrderGoods line = new Store.OrderGoods();
        line.goods_id = 8;
        line.goods_info_id = 81;
        line.goods_name = "高山绿茶 250g";
        line.goods_attr = "250g";
        line.price = "128.00";
        line.num = 2;
        line.rebate = "6";
        o.goods.add(line);
        store.orders.add(o);
        return o;
    }

    private Store.Order order(Store.Member m, int status) {
        return order(this, server.store(), m, status);
    }

    /**
     * Opens the details of the order by its id and waits until the status text is filled, meaning
     * the server's reply was bound.
     */
    private Activity details(Store.Order o) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("orderId", o.order_id);
        Activity details = launch(intent);
        TextView status = details.findViewById(R.id.tv_status);
        waitFor("order details", () -> status.getText().length() > 0);
        return details;
    }

    /** All the text of the dialog shown last; empty while none has been shown. */
    static String dialogText() {
        // With no dialog shown yet the text is empty, so a contains check simply fails and waitFor
        // keeps polling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first and appends the text of each TextView with a trailing space.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The app's record that the member has a pay password, as the member centre leaves it after a login. */
    static void paywordSaved() {
        // commit writes synchronously, so the flag is already saved when the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE)
                .edit().putInt("payword", 1).commit();
    }

    /** Types the pay password into the password popup shown last. */
    static void enterPayword(String payword) {
        // Fills the password grid's edit text of the most recent popup in one call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridPassword input = popup.getContentView().findViewById(R.id.pswView);
        input.getEditText().setText(payword);
    }

    /** The first row of the tab of my orders, once the tab shows that many orders. */
    static View orderTabRow(AppTestSupport test, int tab, int count) {
        // Waits until the fragment whose currentItem argument matches the tab has a view with
        // exactly count rows; the array lets the lambda keep the found list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class);
        intent.putExtra("tab", tab);
        FragmentActivity list = (FragmentActivity) launch(intent);
        RecyclerView[] rows = new RecyclerView[1];
        waitFor("tab " + tab, () -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("currentItem") == tab && f.getView() != null) {
                    rows[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return rows[0] != null && rows[0].getAdapter().getItemCount() == count;
        });
        // The RecyclerView gets its child views only from a layout pass, so it is measured and
        // laid out before findViewByPosition(0) can return the first row.
        rows[0].measure(0, 0);
        rows[0].layout(0, 0, 1080, 1920);
        return rows[0].getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void orderListShowsTheOrdersOfTheChosenTab() {
        Store.Member m = signIn("13800000011");
        order(m, 1);
        order(m, 3);
        // Of the two orders only the one with status 3 belongs to tab 3, hence one row.
        View row = orderTabRow(this, 3, 1);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("确定收货", ((TextView) row.findViewById(R.id.tv_bottom_right)).getText().toString());
    }

    @Test
    public void detailsShowTheOrderItsTimelineAndTheLastTrace() {
        Store.Member m = signIn("13800000012");
        Store.Order o = order(m, 3);
        Activity details = details(o);
        assertEquals("订单号：" + o.order_id, ((TextView) details.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("张三", ((TextView) details.findViewById(R.id.tv_order_details_name)).getText().toString());
        // Three timeline entries, matching the three times a status 3 order carries.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rcv_order_details_time)).getAdapter().getItemCount());
        assertTrue(((TextView) details.findViewById(R.id.tv_express)).getText().toString().contains("SF1000"));
    }

    @Test
    public void cancellingAnUnpaidOrderRemovesItAndRestocks() {
        Store.Member m = signIn("13800000013");
        Store.Order o = order(m, 1);
        // Stock is read before cancelling, since the cancel must put both units back.
        int stock = server.store().goods(8).specs.get(0).stock;
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_left);
        waitFor("order removed", () -> server.store().order(o.order_id) == null);
        waitFor("the reply's dialog", () -> dialogText().contains("订单已取消"));
        assertEquals(stock + 2, server.store().goods(8).specs.get(0).stock);
    }

    @Test
    public void paidOrderRemindsTheSellerAndAppliesForARefund() {
        Store.Member m = signIn("13800000014");
        Store.Order o = order(m, 2);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        // The reminder dialog is read without waiting, unlike the refund reply below.
        assertTrue(dialogText().contains("已提醒商家发货"));
        tap(details, R.id.tv_order_details_bottom_left);
        RefundActivity refund = next(details);
        refund.getReasonView().setText("重复下单");
        refund.getRemarkEdit().setText("不想要了");
        refund.findViewById(R.id.tv_complete).performClick();
        // The refund moves the order to status 6, and the amount sent is the order total.
        waitFor("refund applied", () -> o.status == 6);
        waitFor("the reply's dialog", () -> dialogText().contains("退款申请已提交"));
        assertEquals("重复下单", o.refund.reason);
        assertEquals("256.00", o.refund.amount);
        assertEquals("不想要了", o.refund.remark);
    }

    @Test
    public void goingBackBeforeTheRefundReplyDoesNotCrash() {
        Store.Member m = signIn("13800000023");
        Store.Order o = order(m, 2);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_left);
        // The refund screen is built through a controller so it can be destroyed before the reply;
        // the listener marks when the service_apply request has finished.
        ActivityController<RefundActivity> refund = Robolectric.buildActivity(RefundActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        refund.get().getReasonView().setText("重复下单");
        boolean[] replied = new boolean[1];
        VolleyUtils.getRequestQueue(refund.get()).addRequestFinishedListener(
                request -> replied[0] |= request.getUrl().contains("service_apply"));
        refund.get().findViewById(R.id.tv_complete).performClick();
        // the user goes back before the reply comes
        refund.pause().stop().destroy();
        waitFor("the reply", () -> replied[0]);
        // The server still applied the refund although its screen was gone.
        assertEquals(6, o.status);
    }

    @Test
    public void refundWithoutAReasonIsNotSent() {
        Store.Member m = signIn("13800000015");
        Store.Order o = order(m, 2);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_left);
        RefundActivity refund = next(details);
        refund.findViewById(R.id.tv_complete).performClick();
        // Without a reason the screen refuses locally, and settle shows that the status stays 2.
        settle(500);
        assertTrue(dialogText().contains("请选择退款原因"));
        assertEquals(2, o.status);
    }

    @Test
    public void confirmingReceiptTakesThePayPassword() {
        Store.Member m = signIn("13800000016");
        // The server's password and the saved flag are both set; the wrong password leaves status
        // 3, and the right one moves the order to 4.
        m.payword = "654321";
        paywordSaved();
        Store.Order o = order(m, 3);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        enterPayword("111111");
        waitFor("refusal", () -> dialogText().contains("支付密码错误"));
        assertEquals(3, o.status);
        tap(details, R.id.tv_order_details_bottom_right);
        enterPayword("654321");
        waitFor("received", () -> o.status == 4);
        waitFor("the reply's dialog", () -> dialogText().contains("确认收货成功"));
    }

    @Test
    public void expressShowsTheCompanyAndTheTraces() {
        Store.Member m = signIn("13800000017");
        Store.Order o = order(m, 4);
        Activity details = details(o);
        tap(details, R.id.layout_express);
        Activity express = next(details);
        assertTrue(express instanceof ExpressActivity);
        RecyclerView traces = express.findViewById(R.id.rcv);
        waitFor("traces", () -> traces.getAdapter() != null && traces.getAdapter().getItemCount() == 2);
        assertEquals("顺丰速运", ((TextView) express.findViewById(R.id.tv_company_name)).getText().toString());
    }

    @Test
    public void refundProgressShowsTheRequestAndCancelsIt() {
        Store.Member m = signIn("13800000018");
        Store.Order o = order(m, 2);
        // The paid order is turned into a refunding one, and refund_from 2 is the status it
        // returns to when the refund is cancelled.
        o.status = 6;
        o.refund_from = 2;
        o.refund = new Store.Refund();
        o.refund.reason = "重复下单";
        o.refund.amount = "256.00";
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        leave(details);
        Activity process = next(details);
        assertTrue(process instanceof RefundProcessActivity);
        TextView reason = process.findViewById(R.id.tv_reason);
        waitFor("refund info", () -> reason.getText().toString().contains("重复下单"));
        tap(process, R.id.tv_complete);
        // Cancelling the refund restores status 2 and clears the refund on the server.
        waitFor("refund cancelled", () -> o.status == 2);
        waitFor("the reply's dialog", () -> dialogText().contains("已取消退款"));
        assertNull(o.refund);
        // Back on the details, the paid order's refund button is shown again.
        backTo(details);
        TextView left = details.findViewById(R.id.tv_order_details_bottom_left);
        waitFor("the paid order's buttons", () -> "申请退款".equals(left.getText().toString()));
        assertTrue(left.isShown());
    }

    @Test
    public void refundListShowsRefundingAndRefundedOrders() {
        Store.Member m = signIn("13800000019");
        order(m, 2);
        // Only statuses 6 and 7 are listed, so the paid order is left out and two rows show.
        order(m, 6);
        order(m, 7);
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), RefundListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("refund rows", () -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void commentOnAReceivedOrderShowsInTheGoodsComments() {
        Store.Member m = signIn("13800000020");
        Store.Order o = order(m, 4);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        CommentActivity comment = next(details);
        RecyclerView goods = comment.findViewById(R.id.rcv);
        EditText text = goods.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_comment);
        text.setText("茶叶很新鲜");
        // With the screen's check box checked, the comment is stored under the anonymous nickname
        // asserted below.
        comment.getCheckBox().setChecked(true);
        tap(comment, R.id.tv_complete);
        waitFor("commented", () -> o.status == 5);
        waitFor("the reply's dialog", () -> dialogText().contains("评价成功"));
        Store.Comment last = server.store().comments.get(server.store().comments.size() - 1);
        assertEquals(8, last.goods_id);
        assertEquals("茶叶很新鲜", last.content);
        assertEquals("匿名用户", last.nickname);
    }

    @Test
    public void commentSendsTheChosenExpressAndServiceStars() {
        Store.Member m = signIn("13800000022");
        Store.Order o = order(m, 4);
        AtomicReference<String> ranks = new AtomicReference<>();
        // Replaces the comment endpoint, so the rank parameter the app sends can be read back.
        server.route("api/goods/comment_create", call -> {
            ranks.set(call.param("rank"));
            return MallServer.Reply.ok("评价成功", null);
        });
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        CommentActivity comment = next(details);
        RecyclerView goods = comment.findViewById(R.id.rcv);
        EditText text = goods.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_comment);
        text.setText("茶叶很新鲜");
        comment.getRatingBarExpress().setRating(3);
        comment.getRatingBarService().setRating(4);
        tap(comment, R.id.tv_complete);
        waitFor("the comment sent", () -> ranks.get() != null);
        // the goods' own five stars, then express and service
        assertEquals("[5,3,4]", ranks.get());
    }

    @Test
    public void buyingAgainChecksOutTheSameGoods() {
        Store.Member m = signIn("13800000021");
        Store.Order o = order(m, 5);
        Activity details = details(o);
        tap(details, R.id.tv_order_details_bottom_right);
        Activity confirm = next(details);
        assertTrue(confirm instanceof OrderConfirmActivity);
        // The count reads two items, from the one order line of quantity 2.
        assertEquals("共计2件商品  小计：", ((OrderConfirmActivity) confirm).getTvCount().getText().toString());
    }
}
