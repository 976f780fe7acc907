package com.garnoza.a37e_mall.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateMicroShopActivity;
import com.garnoza.a37e_mall.activity.CreateShopActivity;
import com.garnoza.a37e_mall.activity.CreateShopPhotoActivity;
import com.garnoza.a37e_mall.activity.CreateShopWaitActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.network.AuthRepository;
import com.garnoza.a37e_mall.network.UserRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to open a shop, from the mine tab through the two form steps to the pending page. */
public class ShopApplyTest extends ShopTestSupport {
    private Store.Member customManager() {
        Store.Member m = server.store().addMember("13700000001", "123456");
        m.level = 8;
        return m;
    }

    /** A refused applicant applies again: both steps come prefilled from the last application. */
    @Test
    public void refusedApplicantResubmitsPrefilledApplication() {
        customManager();
        Store.Member member = signIn("13800000001");
        member.authentication = 1;
        Store.Shop shop = shopOf(member, "旧店名", 3, "13700000001");
        loadProfile(shop.store_id);

        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), CreateShopActivity.class));
        waitFor("the form prefilled", () -> text(form, R.id.et_shopname).equals("旧店名"));
        assertEquals("综合", text(form, R.id.tv_trade_));
        ((EditText) form.findViewById(R.id.et_shopname)).setText("新店名");
        tap(form, R.id.tv_complete);

        Activity photos = next(form);
        assertTrue(photos instanceof CreateShopPhotoActivity);
        waitFor("the photos prefilled", () -> text(photos, R.id.et_details).equals("日用百货"));
        tap(photos, R.id.tv_complete);
        waitFor("the application submitted", photos::isFinishing);
        assertEquals(0, shop.status);
        assertEquals("新店名", shop.shopname);
        assertEquals(-1, member.is_store);
        assertEquals("store/a5.jpg", shop.images.get(4));
    }

    /** The server checks the customer manager's phone before the photo step opens. */
    @Test
    public void unknownCustomerManagerIsRefused() {
        customManager();
        Store.Member member = signIn("13800000001");
        Store.Shop shop = shopOf(member, "旧店名", 3, "13700000001");
        loadProfile(shop.store_id);
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), CreateShopActivity.class));
        waitFor("the form prefilled", () -> text(form, R.id.et_amaldar).equals("13700000001"));
        ((EditText) form.findViewById(R.id.et_amaldar)).setText("13700000002");
        tap(form, R.id.tv_complete);
        waitFor("the refusal", () -> "客户经理不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A new applicant must upload the shop photos before anything is sent. */
    @Test
    public void photosAreRequired() {
        signIn("13800000001");
        Activity photos = launch(new Intent(RuntimeEnvironment.getApplication(), CreateShopPhotoActivity.class)
                .putExtra("amaldar", "13700000001").putExtra("shopname", "新店"));
        tap(photos, R.id.tv_complete);
        assertEquals("请上传5张门店照片", dialogMessage());
    }

    /** An applicant whose application is pending is shown the waiting page from the mine tab. */
    @Test
    public void pendingApplicantSeesWaitingPage() {
        Store.Member member = signIn("13800000001");
        member.authentication = 1;
        shopOf(member, "新店", 0, "13700000001");
        assertTrue(openFromMine(R.id.tvCreateShop) instanceof CreateShopWaitActivity);
    }

    /** A refused micro-shop applicant applies again from the shop form's micro-shop entry. */
    @Test
    public void refusedMicroShopApplicantAppliesAgain() {
        customManager();
        Store.Member member = signIn("13800000001");
        member.authentication = 1;
        Store.Shop shop = shopOf(member, "旧微店", 3, "13700000001");
        shop.type = 2;
        shop.images.add(0, "upload/store/ico1.jpg");
        Activity form = openFromMine(R.id.tvCreateShop);
        assertEquals(CreateShopActivity.class, form.getClass());
        tap(form, R.id.tvMicroShop);
        Activity micro = next(form);
        assertTrue(micro instanceof CreateMicroShopActivity);
        waitFor("the form prefilled", () -> text(micro, R.id.etShopName).equals("旧微店"));
        ((EditText) micro.findViewById(R.id.etShopName)).setText("新微店");
        tap(micro, R.id.tvSubmit);
        assertEquals("微店申请成功，请等待审核", dialogMessage());
        assertEquals("新微店", shop.shopname);
        assertEquals("upload/store/ico1.jpg", shop.images.get(0));
        assertEquals(-1, member.is_store);
    }

    /** The screen the mine tab's entry opens, once the member's profile and authentication have loaded. */
    private Activity openFromMine(int entry) {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.tab_mine);
        // onShopClick reads the member centre and the authentication, which come back in two replies
        waitFor("the mine tab's entry", () -> UserRepository.INSTANCE.getUserCenter().getData() != null
                && AuthRepository.INSTANCE.getAuthInfo() != null && main.findViewById(entry).isShown());
        // only what the tap starts counts
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tap(main, entry);
        return next(main);
    }
}
