/*
 * Tests of the favourites screen and a shop's page against the test server, with a member signed
 * in by signIn and the member's favourites set directly on the server's Member object. The
 * favourites screen is checked through the ListViews of its two fragments, found by fragment type,
 * including the distance shown from a fixed location. The shop page test checks that following a
 * shop updates the server and that the pay button opens the payment screen.
 */
package com.garnoza.a37e_mall.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CollectionActivity;
import com.garnoza.a37e_mall.activity.OrderPaymentActivity;
import com.garnoza.a37e_mall.activity.ShopDetailsActivity;
import com.garnoza.a37e_mall.fragment.CollectionGoodsFragment;
import com.garnoza.a37e_mall.fragment.CollectionShopFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourite goods and shops, and a shop's page. */
public class FavouritesTest extends AreaTestSupport {

    /**
     * Builds a location with only coordinates and a city set.
     */
    static BDLocation at(double latitude, double longitude, String city) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setCity(city);
        return location;
    }

    /**
     * Clears the static test location so it does not carry into another test.
     */
    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
    }

    /**
     * Returns the list of the first attached fragment of the given type: the fragment's root when
     * that is a ListView, otherwise its child R.id.lv; fails the test with an AssertionError when
     * no such fragment is attached.
     */
    private static ListView list(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView() instanceof ListView ? (ListView) f.getView() : f.getView().findViewById(R.id.lv);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void favouriteGoodsAndShopsWithTheirDistance() {
        Store.Member m = signIn();
        // The favourites are added to the server's member before the screen opens, so the screen's
        // first requests return goods 1 and 9 and store 3.
        m.follow_goods.add(1);
        m.follow_goods.add(9);
        m.follow_stores.add(3);
        LocationClient.setTestLocation(at(22.5431, 114.0579, "深圳市"));
        Activity favourites = launch(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("type", 1));
        ListView goods = list(favourites, CollectionGoodsFragment.class);
        ListView shops = list(favourites, CollectionShopFragment.class);
        waitFor("favourite goods", () -> goods.getAdapter().getCount() == 2);
        waitFor("favourite shops", () -> shops.getAdapter().getCount() == 1);
        android.view.View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("南山生活超市", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        // The distance runs from the test location to store 3 and is printed in kilometres with
        // one decimal.
        assertEquals("13.2km", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());

        // Clicking the row opens the shop page with the store id as a string and the shop's seller
        // code.
        shops.performItemClick(row, 0, 0);
        Intent page = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("store_id"));
        assertEquals("SHOP03", page.getStringExtra("sellercode"));
    }

    @Test
    public void shopPageFavouriteAndPayment() {
        Store.Member m = signIn();
        Activity shop = launch(new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                .putExtra("store_id", "2").putExtra("sellercode", "SHOP02"));
        TextView title = shop.findViewById(R.id.tv_title);
        waitFor("shop info", () -> "街角咖啡".equals(title.getText().toString()));
        CheckBox follow = shop.findViewById(R.id.cb_collect);
        // Following the shop makes the server add the store to follow_stores as the integer 2,
        // although the page received the id as the string "2".
        follow.performClick();
        waitFor("followed", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(m.follow_stores.contains(2));

        // The pay button opens OrderPaymentActivity.
        tap(shop, R.id.tv_pay);
        assertEquals(OrderPaymentActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }
}
