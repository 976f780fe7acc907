/*
 * Tests the area and customer manager screens against the test mall server: the salary dashboards,
 * their cash-outs, the paged salary bill, and the audit of shop applications. manager creates the
 * signed-in manager with a level and salary, and application adds an applicant's shop pointing at
 * a manager by phone. Audit tests open StoreInfoActivity, either from a dashboard row through
 * openRow or directly with storeId, status and manager extras. They then assert the shop status
 * and the applicant's is_store flag on the server. The salary bill test swaps
 * MallServer.URL_PROPERTY to make one page load fail and must restore it before the next load.
 */
package com.garnoza.a37e_mall.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AreaManagerActivity;
import com.garnoza.a37e_mall.activity.CustomManagerActivity;
import com.garnoza.a37e_mall.activity.PhotoActivity;
import com.garnoza.a37e_mall.activity.SalaryBillActivity;
import com.garnoza.a37e_mall.activity.StoreInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import mallserver.MallServer;
import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area and customer managers' dashboards, their salary, and the audit of shop applications. */
public class ManagerTest extends ShopTestSupport {
    /**
     * The applicant's phone is fixed, so each test can create at most one application. The shop's
     * status is the audit stage the manager screen will see.
     */
    private Store.Shop application(String managerPhone, int status) {
        Store.Member applicant = server.store().addMember("13800000005", "123456");
        applicant.truename = "赵六";
        return shopOf(applicant, "新开小店", status, managerPhone);
    }

    /**
     * Waits for the RecyclerView to have a child, clicks the first row and returns the screen that
     * the click started.
     */
    private static Activity openRow(Activity dashboard, int listId) {
        RecyclerView list = dashboard.findViewById(listId);
        waitFor("a shop in the list", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return next(dashboard);
    }

    /** The area manager cashes out salary; the dashboard and the salary bill show it. */
    @Test
    public void areaManagerCashesOutSalary() {
        Store.Member m = manager("13700000007", 7, "100");
        Activity area = launch(new Intent(RuntimeEnvironment.getApplication(), AreaManagerActivity.class));
        // The dashboard shows the 100 salary given to manager with two decimals once the reply
        // arrives.
        waitFor("the dashboard", () -> text(area, R.id.tv_business).equals("100.00"));
        tap(area, R.id.tv_to_balance);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_num)).setText("30");
        popup.findViewById(R.id.tv_complete).performClick();
        waitFor("the salary refreshed", () -> text(area, R.id.tv_business).equals("70.00"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing 30 leaves the member's balance at 27.00, so the test expects 3.00 of the 30
        // not to reach the balance.
        assertEquals(0, m.account.compareTo(new BigDecimal("27.00")));

        tap(area, R.id.tv_bill);
        Activity bill = next(area);
        assertTrue(bill instanceof SalaryBillActivity);
        waitFor("the bill", () -> SellerTest.texts(bill.getWindow().getDecorView()).contains("-30.00"));
    }

    /** Scrolls the list to its end and swipes up there, which asks the refresh view for the next page. */
    private static void loadMore(Activity activity, ListView list) {
        // Selects the last item and waits until the list cannot scroll further down. The refresh
        // view only asks for the next page from the end of the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitFor("the list at its end", () -> !list.canScrollVertically(1));
        View refresh = activity.findViewById(R.id.xRefreshView);
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down at the centre and an up 200 pixels higher 50 ms later form an upward swipe.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** A page whose load fails is asked for again by the next load-more, not skipped. */
    @Test
    public void salaryBillPageThatFailedToLoadComesNext() {
        Store.Member m = manager("13700000007", 7, "0");
        // 31 records fill a 30-row first page and leave exactly one record for the second page.
        for (int i = 0; i < 31; i++) {
            server.store().wallet.record(server.store().wallet.salaryRecords, m.userid, new BigDecimal("-1"), "工资提现", "S" + i);
        }
        Activity bill = launch(new Intent(RuntimeEnvironment.getApplication(), SalaryBillActivity.class));
        ListView list = bill.findViewById(R.id.lv_content);
        waitFor("the first page", () -> list.getAdapter().getCount() == 30);

        // the network drops while the next page loads
        System.setProperty(MallServer.URL_PROPERTY, "http://127.0.0.1:1");
        loadMore(bill, list);
        waitFor("the failed load", () -> !ShadowLog.getLogsForTag("zalterel.volley").isEmpty());
        System.setProperty(MallServer.URL_PROPERTY, server.url());

        loadMore(bill, list);
        // A count of 31 shows that page two was requested again. Had the failed page been counted
        // as loaded, the next request would be for an empty page three and the count would stay
        // 30.
        waitFor("the second page", () -> list.getAdapter().getCount() == 31);
    }

    @Test
    public void pastedSalaryIsCutToTwoDecimals() {
        manager("13700000009", 7, "100");
        Activity area = launch(new Intent(RuntimeEnvironment.getApplication(), AreaManagerActivity.class));
        waitFor("the dashboard", () -> text(area, R.id.tv_business).equals("100.00"));
        tap(area, R.id.tv_to_balance);
        EditText num = popup().findViewById(R.id.et_num);
        num.setText("12.3456");
        // 12.3456 becomes 12.34 and not 12.35, so the input is cut to two decimals rather than
        // rounded.
        assertEquals("12.34", num.getText().toString());
    }

    @Test
    public void salaryBeyondWhatIsLeftIsRefused() {
        manager("13700000008", 8, "10");
        Activity custom = launch(new Intent(RuntimeEnvironment.getApplication(), CustomManagerActivity.class));
        waitFor("the dashboard", () -> text(custom, R.id.tv_tb).equals("10.00"));
        tap(custom, R.id.tv_2tb);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.et_num)).setText("30");
        popup.findViewById(R.id.tv_complete).performClick();
        // The customer manager's dashboard shows 10.00, and a 30 cash-out is refused by toast
        // without a dialog.
        waitFor("the refusal", () -> "可提工资不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The customer manager opens an application from his list and passes it on to the area manager. */
    @Test
    public void customManagerApprovesApplication() {
        manager("13700000008", 8, "0");
        Store.Shop shop = application("13700000008", 0);
        Activity custom = launch(new Intent(RuntimeEnvironment.getApplication(), CustomManagerActivity.class));
        Activity info = openRow(custom, R.id.rv_bottom);
        assertTrue(info instanceof StoreInfoActivity);
        waitFor("the application", () -> text(info, R.id.et_shopname).equals("新开小店"));
        tap(info, R.id.tv_allow);
        waitFor("the screen closed", info::isFinishing);
        assertEquals(1, shop.status);
        // Passing the application moves the shop from status 0 to 1 and marks the applicant with
        // is_store -1.
        assertEquals(-1, server.store().members.get(shop.userid).is_store);
    }

    /** The area manager's approval of an application his customer manager passed opens the shop. */
    @Test
    public void areaManagerApprovalOpensShop() {
        Store.Member area = manager("13700000007", 7, "0");
        // The customer manager's inviter is set to the area manager, which puts the application
        // passed by that customer manager into this area manager's list.
        server.store().addMember("13700000008", "123456").inviter = area.userid;
        Store.Shop shop = application("13700000008", 1);
        Activity dashboard = launch(new Intent(RuntimeEnvironment.getApplication(), AreaManagerActivity.class));
        Activity info = openRow(dashboard, R.id.rv_bottom);
        waitFor("the application", () -> text(info, R.id.et_shopname).equals("新开小店"));
        tap(info, R.id.tv_allow);
        waitFor("the screen closed", info::isFinishing);
        // The area manager's approval takes the shop from status 1 to 6 and sets is_store to 1.
        assertEquals(6, shop.status);
        assertEquals(1, server.store().members.get(shop.userid).is_store);
    }

    /** A micro shop's application has one photo; a tap on an empty photo slot opens an empty photo. */
    @Test
    public void microShopApplicationEmptyPhotoSlot() {
        manager("13700000008", 8, "0");
        Store.Shop shop = application("13700000008", 0);
        shop.type = 2;
        // Clearing indices 1 to 4 keeps only the first of the application's images. With licences
        // and contracts emptied as well, iv_12 refers to a slot with no photo.
        shop.images.subList(1, 5).clear();
        shop.licences.clear();
        shop.contracts.clear();
        Activity info = launch(new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)
                .putExtra("storeId", shop.store_id).putExtra("status", 0).putExtra("manager", StoreInfoActivity.MANAGER_CUSTOM));
        waitFor("the application", () -> text(info, R.id.et_shopname).equals("新开小店"));
        tap(info, R.id.iv_12);
        assertEquals(PhotoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** A refusal leaves the applicant free to apply again. */
    @Test
    public void customManagerRefusesApplication() {
        manager("13700000008", 8, "0");
        Store.Shop shop = application("13700000008", 0);
        Activity info = launch(new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)
                .putExtra("storeId", shop.store_id).putExtra("status", 0).putExtra("manager", StoreInfoActivity.MANAGER_CUSTOM));
        waitFor("the application", () -> text(info, R.id.et_shopname).equals("新开小店"));
        tap(info, R.id.tv_refuse);
        waitFor("the screen closed", info::isFinishing);
        assertEquals(3, shop.status);
        // A refusal sets the shop to status 3 and the applicant's is_store to -2.
        assertEquals(-2, server.store().members.get(shop.userid).is_store);
    }
}
