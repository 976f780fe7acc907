/*
 * Covers the cart: adding a chosen spec from the goods details, listing, deleting and changing
 * lines on the main screen's cart tab, paging, and checkout into an order. Cart lines are seeded
 * straight into the server store with cartLine, and the helpers open the screens and wait until
 * the server's replies have filled them. Each test then checks either the widgets or the records
 * the server changed in the store.
 */
package com.garnoza.a37e_mall.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.GoodsDetailsActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.OrderDetailsActivity;
import com.garnoza.a37e_mall.event.TextHolder;
import com.garnoza.a37e_mall.util.EventBusUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mallserver.Store;

/** Adding to the cart from the goods details, the cart tab, and checkout. */
public class CartTest extends AppTestSupport {

    private Activity goodsDetails(String goodsId) {
        // The goods id reaches the details screen as a sticky event, posted before the launch so
        // that it is already pending when the screen starts.
        EventBusUtils.postSticky(new TextHolder(goodsId));
        Activity details = launch(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class));
        TextView name = details.findViewById(R.id.tv_goods_name);
        waitFor("goods details", () -> name.getText().length() > 0);
        return details;
    }

    private static View popupView(int id) {
        // Reads the popup window shown most recently in the application; the spec picker and its
        // buttons live in its content view.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** The cart tab of the main screen, with its list loaded. */
    private Activity cartTab(int rows) {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.tab_cart);
        ListView list = main.findViewById(R.id.listView);
        waitFor("cart rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return main;
    }

    /**
     * cart_id is 100 plus the current number of lines, so seeded ids stay distinct; goods_id is
     * the spec id divided by ten, so spec 31 belongs to goods 3 and spec 81 to goods 8.
     */
    private Store.CartItem cartLine(Store.Member m, int specId, int num) {
        Store.CartItem c = new Store.CartItem();
        c.cart_id = 100 + server.store().carts.size();
        c.userid = m.userid;
        c.goods_id = specId / 10;
        c.goods_info_id = specId;
        c.num = num;
        server.store().carts.add(c);
        return c;
    }

    @Test
    public void addsTheChosenSpecAndCountToTheCart() {
        Store.Member m = signIn("13800000001");
        Activity details = goodsDetails("9");
        tap(details, R.id.layout_select_type);
        android.view.ViewGroup specs = (android.view.ViewGroup) popupView(R.id.layout_standard);
        ((android.view.ViewGroup) specs.getChildAt(1)).getChildAt(1).performClick();
        // One tap of the plus button, giving the count of 2 asserted below.
        popupView(R.id.iv_add).performClick();
        popupView(R.id.tv_cart_add).performClick();
        waitFor("cart line", () -> !server.store().carts.isEmpty());
        waitFor("the reply's toast", () -> ShadowToast.showedToast("加入购物车成功"));
        Store.CartItem line = server.store().carts.get(0);
        assertEquals(m.userid, line.userid);
        assertEquals(92, line.goods_info_id);
        assertEquals(2, line.num);
    }

    @Test
    public void reopenedSpecPickerAddsTheSpecItShowsChosen() {
        signIn("13800000006");
        Activity details = goodsDetails("9");
        tap(details, R.id.layout_select_type);
        android.view.ViewGroup specs = (android.view.ViewGroup) popupView(R.id.layout_standard);
        ((android.view.ViewGroup) specs.getChildAt(1)).getChildAt(1).performClick();
        // The picker is closed and reopened without picking again, and adding must still send spec
        // 92, the spec it shows as chosen.
        popupView(R.id.iv_close).performClick();
        tap(details, R.id.layout_select_type);
        popupView(R.id.tv_cart_add).performClick();
        waitFor("cart line", () -> !server.store().carts.isEmpty());
        assertEquals(92, server.store().carts.get(0).goods_info_id);
    }

    @Test
    public void cartTabListsTheLinesAndDeletesTheSelectedOnes() {
        Store.Member m = signIn("13800000002");
        cartLine(m, 31, 2);
        cartLine(m, 61, 1);
        // Three rows for two lines: goods rows start at position 1, so row 1 is the first line.
        Activity main = cartTab(3);
        ListView list = main.findViewById(R.id.listView);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("每日坚果 750g", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        // The all box checks every line, the edit mode turns the bottom button into delete, and
        // the server then empties the cart so the empty placeholder shows.
        tap(main, R.id.cb);
        tap(main, R.id.tv_edit);
        tap(main, R.id.tv_complete);
        waitFor("cart emptied", () -> server.store().carts.isEmpty());
        waitFor("empty placeholder", () -> main.findViewById(R.id.layout_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cartButtonOfTheGoodsDetailsShowsTheCartTabOnReturn() {
        // One seeded line gives two rows on the cart tab, the count waited for once the test is
        // back on the main screen.
        cartLine(signIn("13800000005"), 41, 1);
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        leave(main);
        tap(goodsDetails("4"), R.id.tv_cart);
        backTo(main);
        waitFor("the cart tab's rows", () -> {
            ListView list = main.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
    }

    @Test
    public void changedQuantitiesUpdateTheTotalAndAreSavedWhenTheCartTabStops() {
        Store.Member m = signIn("13800000004");
        Store.CartItem charger = cartLine(m, 41, 1);
        // Built through a controller, so the test can pause and stop the main screen later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.tab_cart);
        ListView list = controller.get().findViewById(R.id.listView);
        waitFor("cart rows", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        ((android.widget.CheckBox) row.findViewById(R.id.cb)).setChecked(true);
        row.findViewById(R.id.iv_add).performClick();
        row.findViewById(R.id.iv_add).performClick();
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // Two taps of plus take the line from 1 to 3; the bottom total of 267.0 is 3 × 89.0, the
        // unit price of spec 41.
        assertEquals("¥267.0", ((TextView) controller.get().findViewById(R.id.tv_bottom)).getText().toString());
        // Changed quantities are sent only when the cart tab stops, so the server count becomes 3
        // only after the pause and stop; settle lets the remaining requests finish.
        controller.pause().stop();
        waitFor("quantity saved", () -> charger.num == 3);
        settle(500);
    }

    @Test
    public void aLineOfTheNextPageIsCheckedOut() {
        Store.Member m = signIn("13800000008");
        cartLine(m, 81, 1);
        // 31 lines in all, yet the first page shows 31 rows, so one line is left for the next
        // page, and the spec 81 line turns up as row 31.
        for (int i = 0; i < 30; i++) {
            cartLine(m, 31, 1);
        }
        Activity main = cartTab(31);
        ListView list = main.findViewById(R.id.listView);
        list.setSelection(30);
        waitFor("the end of the list", () -> list.getLastVisiblePosition() == 30);
        View refresh = main.findViewById(R.id.refresh_view);
        long t = android.os.SystemClock.uptimeMillis();
        // A synthetic drag from y 300 up to y 100 on the refresh view pulls in the next page once
        // the list shows its end.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        waitFor("the next page", () -> list.getAdapter().getCount() == 32);
        View row = list.getAdapter().getView(31, null, list);
        assertEquals("高山绿茶 250g", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
        ((android.widget.CheckBox) row.findViewById(R.id.cb)).setChecked(true);
        tap(main, R.id.tv_complete);
        Activity confirm = next(main);
        java.util.List<?> items = (java.util.List<?>) confirm.getIntent().getSerializableExtra("data");
        // The confirm screen gets two items: the shop row and the one checked line.
        assertEquals(2, items.size());
        assertEquals("高山绿茶 250g", ((com.garnoza.a37e_mall.bean.OrderConfirmInfoBean) items.get(1)).getGoodsTitle());
    }

    @Test
    public void checkoutOfTheCartCreatesTheOrderToTheDefaultAddress() {
        Store.Member m = signIn("13800000003");
        // Two units of spec 81 at 128.00 give the order total of 256.00 asserted below, and the
        // spec's stock is 58 after the two are taken.
        cartLine(m, 81, 2);
        Store.Address a = new Store.Address();
        a.address_id = 100;
        a.userid = m.userid;
        a.truename = "张三";
        a.cellphone = "13800000003";
        // Here the location is separated by commas, unlike the addresses seeded in AddressTest.
        a.location = "广东省,深圳市,福田区";
        a.address = "中心大道1号";
        a.status = 1;
        server.store().addresses.add(a);
        Activity main = cartTab(2);
        tap(main, R.id.cb);
        tap(main, R.id.tv_complete);
        Activity confirm = next(main);
        TextView name = confirm.findViewById(R.id.tv_name);
        waitFor("address", () -> "张三".equals(name.getText().toString()));
        ((TextView) confirm.findViewById(R.id.et_message)).setText("请尽快发货");
        tap(confirm, R.id.tv_complete);
        waitFor("order created", () -> !server.store().orders.isEmpty());
        // Once the order exists, the confirm screen moves on to its details, and the cart line is
        // gone from the store.
        Activity details = next(confirm);
        assertTrue(details instanceof OrderDetailsActivity);
        Store.Order o = server.store().orders.get(0);
        assertEquals("256.00", o.total);
        assertEquals("请尽快发货", o.message);
        assertEquals("中心大道1号", o.address);
        assertTrue(server.store().carts.isEmpty());
        assertEquals(58, server.store().goods(8).specs.get(0).stock);
    }

    @Test
    public void totalOfACheckedLineIsItsAmountInMoney() {
        // Three units total 59.7 on the bottom line, which is 3 × 19.9 for spec 31.
        cartLine(signIn("13800000006"), 31, 3);
        Activity main = cartTab(2);
        ListView list = main.findViewById(R.id.listView);
        View row = list.getAdapter().getView(1, null, list);
        ((android.widget.CheckBox) row.findViewById(R.id.cb)).setChecked(true);
        assertEquals("¥59.7", ((TextView) main.findViewById(R.id.tv_bottom)).getText().toString());
    }

    @Test
    public void aSingleLineStaysUncheckedUntilTheUserChecksIt() {
        cartLine(signIn("13800000007"), 41, 1);
        Activity main = cartTab(2);
        ListView list = main.findViewById(R.id.listView);
        // the list lays out again, as it does after each redraw
        for (int pass = 0; pass < 2; pass++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1800);
        }
        tap(main, R.id.tv_complete);
        assertEquals("¥0.0", ((TextView) main.findViewById(R.id.tv_bottom)).getText().toString());
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
    }
}
