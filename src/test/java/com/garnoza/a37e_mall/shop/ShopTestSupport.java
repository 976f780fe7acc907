package com.garnoza.a37e_mall.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.api.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import mallserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** The shop area's server fixtures (shops, orders, managers) and its dialogs and popups. */
abstract class ShopTestSupport extends AppTestSupport {
    /** A shop of the member's on the server, in the given audit status; its images are upload keys. */
    Store.Shop shopOf(Store.Member owner, String name, int status, String amaldar) {
        Store.Shop shop = new Store.Shop();
        shop.store_id = 100 + server.store().shops.size();
        shop.userid = owner.userid;
        shop.shopname = name;
        shop.code = "S" + shop.store_id;
        shop.trade = "综合";
        shop.remark = "日用百货";
        shop.photo = "";
        shop.address = "华富路8号";
        shop.location = "广东省,深圳市,福田区";
        shop.latitude = 22.54;
        shop.longitude = 114.06;
        shop.cellphone = "075512345678";
        shop.amaldar = amaldar;
        shop.payment_code = "PAY" + shop.store_id;
        shop.status = status;
        shop.create_time = "2026-12-01 10:00:00";
        shop.images.addAll(Arrays.asList("store/a1.jpg", "store/a2.jpg", "store/a3.jpg", "store/a4.jpg", "store/a5.jpg"));
        shop.licences.addAll(Arrays.asList("store/b1.jpg", "store/b2.jpg", "store/b3.jpg"));
        shop.contracts.addAll(Arrays.asList("store/c1.jpg", "store/c2.jpg"));
        server.store().shops.add(shop);
        owner.store_id = shop.store_id;
        owner.is_store = status == 6 ? 1 : status == 3 || status == 4 ? -2 : -1;
        return shop;
    }

    /** The signed-in member with an open shop. */
    Store.Shop openShop(String phone) {
        return shopOf(signIn(phone), "街角小店", 6, "");
    }

    /** An order of a buyer at the shop, in the given status, paid from the buyer's balance. */
    Store.Order order(Store.Shop shop, String id, int status) {
        Store.Member buyer = server.store().memberByPhone("13900000009");
        if (buyer == null) {
            buyer = server.store().addMember("13900000009", "123456");
        }
        Store.Order o = new Store.Order();
        o.order_id = id;
        o.userid = buyer.userid;
        o.store_id = shop.store_id;
        o.status = status;
        o.total = "58.00";
        o.pay_type = "account";
        o.consignee = "李四";
        o.cellphone = "13900000009";
        o.address = "广东省深圳市南山区科技路1号";
        o.create_time = "2026-12-10 09:00:00";
        o.pay_time = "2026-12-10 09:01:00";
        Store.OrderGoods line = new Store.OrderGoods();
        line.goods_id = 1;
        line.goods_name = "保温杯";
        line.price = "58.00";
        line.num = 1;
        o.goods.add(line);
        server.store().orders.add(o);
        return o;
    }

    /** A manager of the given level (7 area, 8 customer) with salary 通宝 to draw. */
    Store.Member manager(String phone, int level, String salary) {
        Store.Member m = signIn(phone);
        m.level = level;
        m.truename = "王经理";
        server.store().wallet.salary.put(m.userid, new BigDecimal(salary));
        return m;
    }

    /** The member's profile saved on the app, as the app's start saves it for a signed-in member. */
    static void loadProfile(int storeId) {
        UserSession.getInstanceNoContext().init(RuntimeEnvironment.getApplication()).fetchUserInfo();
        waitFor("the profile", () -> UserSession.getInstance(RuntimeEnvironment.getApplication()).getStoreId() == storeId);
    }

    /** The message of the last dialog shown, once one is up. */
    static String dialogMessage() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Taps the button of the last dialog (a message's OK, or a picker's confirm). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sure = dialog.findViewById(R.id.tv_sure);
        if (sure == null) {
            sure = ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        }
        sure.performClick();
        advance(10);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        waitFor("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

}
