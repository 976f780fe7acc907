/*
 * Tests the seller's side of the app against the test mall server: the shop dashboard, the seller
 * code image, shop info editing, moving business 通宝, and shipping, editing and refunding orders.
 * Orders are created on the server with a status through order. Screens are reached either by
 * tapping from the dashboard, with next fetching the started activity, or by launching
 * ShopOrderDetailsActivity after posting a sticky LabelHolder with the order id. shownPage, row,
 * find and texts walk the view tree so assertions can read the visible ViewPager page and the
 * RecyclerView rows. texts is also used by ManagerTest. Assertions compare server fields after
 * each action, so every step waits for the reply it depends on.
 */
package com.garnoza.a37e_mall.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.MineShopActivity;
import com.garnoza.a37e_mall.activity.SellerCodeActivity;
import com.garnoza.a37e_mall.activity.ShopCurrencyActivity;
import com.garnoza.a37e_mall.activity.ShopManageActivity;
import com.garnoza.a37e_mall.activity.ShopOrderActivity;
import com.garnoza.a37e_mall.activity.ShopOrderDetailsActivity;
import com.garnoza.a37e_mall.event.LabelHolder;
import com.garnoza.a37e_mall.util.EventBusUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The seller's shop dashboard, payment code, shop info, business 通宝 and orders. */
public class SellerTest extends ShopTestSupport {
    /**
     * The dashboard takes no extras and loads for the member signed in by openShop.
     */
    private Activity dashboard() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MineShopActivity.class));
    }

    /** The dashboard counts the orders; its to-ship entry opens the orders on the to-ship page. */
    @Test
    public void dashboardShowsTurnoverAndOpensOrdersToShip() {
        Store.Shop shop = openShop("13800000001");
        // Statuses 2, 3 and 4 give one order to ship, one shipped and one received, so the counts
        // read 3, 1 and 1. Only the status-4 order adds its 58.00 to the business 通宝.
        order(shop, "O1", 2);
        order(shop, "O2", 3);
        order(shop, "O3", 4);
        Activity home = dashboard();
        waitFor("the dashboard", () -> text(home, R.id.tv_order_all_num).equals("3"));
        assertEquals("1", text(home, R.id.tv_order_unsend_num));
        assertEquals("1", text(home, R.id.tv_order_sended_num));
        // the received order is settled into the shop's business 通宝
        assertEquals("58.00", text(home, R.id.tv_business));

        tap(home, R.id.layout_order_delivery);
        Activity orders = next(home);
        assertTrue(orders instanceof ShopOrderActivity);
        // The to-ship entry opens the orders screen on page index 1, not on its first page.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor("the orders to ship", () -> texts(shownPage(orders)).contains("订单号：O1"));
        assertFalse(texts(shownPage(orders)).contains("订单号：O2"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sellerCodeIsSavedToTheAlbum() {
        openShop("13800000001");
        Activity code = launch(new Intent(RuntimeEnvironment.getApplication(), SellerCodeActivity.class));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "收款码.png");
        waitFor("the code saved", () -> {
            tap(code, R.id.tv_save);
            return saved.length() > 0;
        });
    }

    @Test
    public void shopInfoIsEdited() {
        Store.Shop shop = openShop("13800000001");
        Activity home = dashboard();
        waitFor("the dashboard", () -> text(home, R.id.tv_order_all_num).equals("0"));
        tap(home, R.id.tv_shop);
        Activity manage = next(home);
        assertTrue(manage instanceof ShopManageActivity);
        waitFor("the shop info", () -> text(manage, R.id.et_shopname).equals("街角小店"));
        ((EditText) manage.findViewById(R.id.et_shopname)).setText("街角好店");
        tap(manage, R.id.tv_complete);
        assertEquals("修改成功", dialogMessage());
        assertEquals("街角好店", shop.shopname);
        // Changing only the name keeps the shop's existing first photo.
        assertEquals("store/a1.jpg", shop.images.get(0));
    }

    /** Business 通宝 goes to the personal 通宝, and the shop's records show it beside the settlement. */
    @Test
    public void businessCurrencyToPersonalCurrencyIsRecorded() {
        Store.Shop shop = openShop("13800000001");
        order(shop, "O1", 5);
        Store.Member owner = server.store().members.get(shop.userid);
        Activity home = dashboard();
        // A status-5 order settles 58.00 into business 通宝. Moving 20 of it leaves 38.00 and puts
        // 20 into the owner's personal 通宝.
        waitFor("the dashboard", () -> text(home, R.id.tv_business).equals("58.00"));
        tap(home, R.id.tv_to_tb);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_num)).setText("20");
        popup.findViewById(R.id.tv_complete).performClick();
        assertEquals("提交成功", dialogMessage());
        waitFor("the business 通宝 refreshed", () -> text(home, R.id.tv_business).equals("38.00"));
        assertEquals(0, owner.currency.compareTo(new BigDecimal("20")));

        tap(home, R.id.tv_tb_more);
        Activity records = next(home);
        assertTrue(records instanceof ShopCurrencyActivity);
        waitFor("the records", () -> texts(records.getWindow().getDecorView()).contains("-20.00"));
        // The records list both the outgoing -20.00 and the earlier +58.00 settlement.
        assertTrue(texts(records.getWindow().getDecorView()).contains("+58.00"));
    }

    @Test
    public void cashoutBeyondBusinessCurrencyIsRefused() {
        openShop("13800000001");
        Activity home = dashboard();
        waitFor("the dashboard", () -> text(home, R.id.tv_business).equals("0.00"));
        tap(home, R.id.tv_to_balance);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_num)).setText("10");
        popup.findViewById(R.id.tv_complete).performClick();
        // With 0.00 of business 通宝, a 10 cash-out is refused by dialog.
        assertEquals("商户余额不足", dialogMessage());
    }

    /** The seller picks the express company, types the tracking number and ships; the buyer's order moves. */
    @Test
    public void orderIsShipped() {
        Store.Order order = order(openShop("13800000001"), "O1", 2);
        Activity orders = launch(new Intent(RuntimeEnvironment.getApplication(), ShopOrderActivity.class));
        waitFor("the orders", () -> texts(shownPage(orders)).contains("订单号：O1"));
        row(shownPage(orders), "订单号：O1").performClick();
        Activity details = next(orders);
        assertTrue(details instanceof ShopOrderDetailsActivity);
        waitFor("the order", () -> text(details, R.id.tv_title).equals("待发货"));

        tap(details, R.id.tv_submit);
        // Submitting before a company is picked is stopped by the client with a dialog, and no
        // request is sent.
        assertEquals("请选择快递公司", dialogMessage());
        // The picker has nothing to show until the companies' reply fills the presenter's
        // companyNames list, so the test reads that field by reflection before tapping the picker.
        confirmDialog();
        // the picker lists the express companies, which come back in a reply apart from the order's
        waitFor("the express companies", () -> !((List<?>) ReflectionHelpers.getField(
                ReflectionHelpers.getField(details, "presenter"), "companyNames")).isEmpty());
        tap(details, R.id.tv_sellect_express);
        // Confirming the picker without moving it takes the entry selected by default.
        confirmDialog();
        assertEquals("顺丰速运", text(details, R.id.tv_sellect_express));
        ((EditText) details.findViewById(R.id.et_express)).setText("SF1001");
        tap(details, R.id.tv_submit);
        assertEquals("发货成功", dialogMessage());
        // Shipping moves the order from status 2 to 3 and stores the tracking number. Confirming
        // the success dialog closes the details screen.
        assertEquals(3, order.status);
        assertEquals("SF1001", order.number);
        confirmDialog();
        assertTrue(details.isFinishing());
    }

    /** The tracking number of a shipped order is changed in the edit-express dialog; the seller views its tracking. */
    @Test
    public void expressIsEdited() {
        Store.Order order = order(openShop("13800000001"), "O1", 3);
        order.express = "中通快递";
        order.express_id = "2";
        order.number = "ZT1";
        // The details screen takes its order id from the sticky LabelHolder, not from the intent,
        // so it is posted before launch.
        EventBusUtils.postSticky(new LabelHolder("O1"));
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailsActivity.class));
        waitFor("the order", () -> text(details, R.id.tv_submit_left).equals("修改物流"));
        tap(details, R.id.tv_submit_left);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("中通快递", ((TextView) edit.findViewById(R.id.tv_express_company)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_express_number)).setText("ZT2");
        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("物流信息已修改", dialogMessage());
        assertEquals("ZT2", order.number);
        // Only the number changes; the company shown in the dialog stays as it was.
        assertEquals("中通快递", order.express);
        confirmDialog();
        assertEquals("运单号   ZT2", text(details, R.id.tv_tv_express_express_number));
        // the seller follows the tracking of the order it shipped
        tap(details, R.id.layout_express_info);
        Activity express = next(details);
        waitFor("the tracking", () -> text(express, R.id.tv_company_name).equals("中通快递"));
    }

    /** Agreeing to a refund closes the order and pays the amount back to the buyer's balance. */
    @Test
    public void refundIsAgreed() {
        Store.Order order = order(openShop("13800000001"), "O1", 6);
        order.refund_from = 2;
        Store.Member buyer = server.store().members.get(order.userid);
        EventBusUtils.postSticky(new LabelHolder("O1"));
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailsActivity.class));
        waitFor("the order", () -> text(details, R.id.tv_submit_right).equals("同意退款"));
        tap(details, R.id.tv_submit_right);
        assertEquals("已同意退款", dialogMessage());
        assertEquals(7, order.status);
        // Agreeing moves the order from status 6 to 7 and pays the order's 58.00 back into the
        // buyer's balance.
        assertEquals(0, buyer.account.compareTo(new BigDecimal("58.00")));
    }

    /** A refund the buyer asks for while the seller looks elsewhere shows its two buttons when the seller comes back. */
    @Test
    public void refundAskedMeanwhileShowsItsButtons() {
        Store.Order order = order(openShop("13800000001"), "O1", 2);
        EventBusUtils.postSticky(new LabelHolder("O1"));
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), ShopOrderDetailsActivity.class));
        waitFor("the order", () -> text(details, R.id.tv_title).equals("待发货"));
        // The order is changed on the server while the screen is stopped. The refund title and
        // buttons can only appear if the screen reloads the order when it comes back.
        leave(details);
        order.refund_from = 2;
        order.status = 6;
        backTo(details);
        waitFor("the refund", () -> text(details, R.id.tv_title).equals("退款/售后"));
        assertTrue(details.findViewById(R.id.tv_submit_left).isShown());
        assertTrue(details.findViewById(R.id.tv_submit_right).isShown());
    }

    // ---- views

    /** The view of the orders page on show. */
    private static View shownPage(Activity orders) {
        for (Fragment f : ((AppCompatActivity) orders).getSupportFragmentManager().getFragments()) {
            // Takes the first fragment that has its menu visible and a view. ViewPager's fragment
            // adapters hide the menu of pages not on show, so only the current page matches.
            if (f.isMenuVisible() && f.getView() != null) {
                return f.getView();
            }
        }
        // Reached when no fragment is on show, including when the orders screen has no fragments
        // yet.
        throw new AssertionError("no orders page on show");
    }

    /** The list row holding the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matching text up to the direct child of the RecyclerView, so the click
        // lands on the row itself. The text must sit inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first, returning the first TextView whose whole text equals the given text, shown
        // or not. It returns null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        // Only shown TextViews count, so hidden rows and buttons stay out. Texts are added in
        // depth-first order, parent before children.
        if (view instanceof TextView && view.isShown()) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
