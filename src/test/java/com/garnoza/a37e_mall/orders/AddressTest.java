/*
 * Exercises delivery address management and the address choice at checkout against a fake mall
 * server. The tests seed the server's store directly, drive the screens with the tap, next and
 * waitFor helpers from AppTestSupport, and then check the store records the server changed. Server
 * replies arrive asynchronously, so each result is polled with waitFor instead of being asserted
 * straight after the tap.
 */
package com.garnoza.a37e_mall.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AddressActivity;
import com.garnoza.a37e_mall.activity.EditAddressActivity;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import mallserver.Store;

/** Managing delivery addresses, and the choice of one at checkout. */
public class AddressTest extends AppTestSupport {

    /**
     * Seeds an address for the member straight into the server store and returns it, so the test
     * can watch its fields change. The address field joins location and street with one space, and
     * status 1 marks the default; listSetsTheDefaultDeletesAndEdits seeds one of each.
     */
    private Store.Address address(Store.Member m, int id, String name, int status) {
        Store.Address a = new Store.Address();
        a.address_id = id;
        a.userid = m.userid;
        a.truename = name;
        a.cellphone = m.cellphone;
        a.location = "广东省 深圳市 福田区";
        a.street = "中心大道" + id + "号";
        a.address = a.location + " " + a.street;
        a.status = status;
        server.store().addresses.add(a);
        return a;
    }

    /**
     * Opens the address list and blocks until its adapter holds exactly rows entries, which
     * happens only after the server's list reply has been bound.
     */
    private ListView addressList(int rows) {
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        ListView view = list.findViewById(R.id.listView);
        waitFor("addresses", () -> view.getAdapter().getCount() == rows);
        return view;
    }

    @Test
    public void addsAnAddressWithTheRegionFromTheCityPicker() {
        Store.Member m = signIn("13800000041");
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        tap(list, R.id.tv_add);
        // next returns the activity that the list screen started, here the address editor opened
        // by the add button.
        Activity edit = next(list);
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.et_detail)).setText("湖里大道1号");
        // Opens the region picker; its positive button accepts the region it starts on, which is
        // the region the assertions below expect.
        tap(edit, R.id.tv_address);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(edit, R.id.cb_default);
        tap(edit, R.id.tv_complete);
        // The save is checked first, then the editor's finishing, because the editor closes only
        // after it has handled the server's reply.
        waitFor("address saved", () -> !server.store().addresses.isEmpty());
        waitFor("the editor closed by the reply", edit::isFinishing);
        Store.Address a = server.store().addresses.get(0);
        assertEquals(m.userid, a.userid);
        assertEquals("李四", a.truename);
        // Location keeps its spaces, but the full address sent by the editor joins region and
        // detail with none, unlike the addresses the helper seeds.
        assertEquals("福建省 厦门市 湖里区", a.location);
        assertEquals("福建省厦门市湖里区湖里大道1号", a.address);
        // Status 1 comes from the default box tapped before saving.
        assertEquals(1, a.status);
    }

    @Test
    public void wrongPhoneIsRefusedBeforeSaving() {
        signIn("13800000042");
        Activity edit = launch(new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1390000");
        tap(edit, R.id.tv_complete);
        // The refusal dialog is read without waiting, so the phone check runs before any request
        // is sent; settle then gives a stray request time to land before the store is checked.
        assertTrue(OrderTest.dialogText().contains("手机号码不正确"));
        settle(300);
        assertTrue(server.store().addresses.isEmpty());
    }

    @Test
    public void listSetsTheDefaultDeletesAndEdits() {
        Store.Member m = signIn("13800000043");
        Store.Address home = address(m, 101, "张三", 1);
        Store.Address office = address(m, 102, "王五", 0);
        ListView list = addressList(2);
        // Row 1 is the non-default address, and clicking its default box should make the server
        // swap the two statuses.
        list.getAdapter().getView(1, null, list).findViewById(R.id.cb_default).performClick();
        waitFor("new default", () -> office.status == 1 && home.status == 0);
        // After the reload the new default is listed first, so the old default moves to row 1 and
        // is the one the next click deletes.
        waitFor("default first", () -> "王五".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_name)).getText().toString()));
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_delete).performClick();
        waitFor("deleted", () -> server.store().addresses.size() == 1);
        assertEquals(office, server.store().addresses.get(0));
        waitFor("list reloaded", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the address text of a row opens the editor filled from that row; the list's
        // context is the address screen that started it.
        row.findViewById(R.id.tv_address).performClick();
        Activity edit = next((Activity) list.getContext());
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小五");
        tap(edit, R.id.tv_complete);
        waitFor("updated", () -> "王小五".equals(office.truename));
        waitFor("the editor closed by the reply", edit::isFinishing);
        // Only the name was edited, so the saved location must be the seeded one, unchanged.
        assertEquals("广东省 深圳市 福田区", office.location);
    }

    @Test
    public void checkoutTakesTheAddressChosenInThePicker() {
        Store.Member m = signIn("13800000044");
        Store.Address home = address(m, 101, "张三", 1);
        Store.Address office = address(m, 102, "王五", 0);
        // The confirm screen takes its goods as a serializable list under "data", here one shop
        // row followed by one goods row.
        ArrayList<OrderConfirmInfoBean> items = new ArrayList<>();
        items.add(new OrderConfirmInfoBean(0, "default", "示例商城直营店", "1"));
        OrderConfirmInfoBean tea = new OrderConfirmInfoBean(1, "", "高山绿茶 250g", "8", "128.00", "1", "6", "250g", "1");
        tea.setGoodsInfoId("81");
        items.add(tea);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("data", items);
        Activity confirm = launch(intent);
        TextView name = confirm.findViewById(R.id.tv_name);
        waitFor("default address", () -> "张三".equals(name.getText().toString()));
        tap(confirm, R.id.layout_address);
        // The address row starts the picker for a result; the test launches that request itself
        // and passes the picker's result back by hand.
        Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
        Activity select = launch(request);
        ListView list = select.findViewById(R.id.listView);
        waitFor("addresses", () -> list.getAdapter().getCount() == 2);
        // Position 1 is the non-default address, so the confirm screen should switch its name to
        // that one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(confirm).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("王五", name.getText().toString());
        // The picked address is not the default, and picking it doesn't make it one.
        assertFalse(((android.widget.CheckBox) confirm.findViewById(R.id.cb)).isChecked());
        tap(confirm, R.id.tv_complete);
        waitFor("order", () -> !server.store().orders.isEmpty());
        waitFor("the confirmation closed by the reply", confirm::isFinishing);
        assertEquals("王五", server.store().orders.get(0).consignee);
        // Picking an address for one order leaves both stored default flags as they were.
        assertEquals(1, home.status);
        assertEquals(0, office.status);
    }
}
