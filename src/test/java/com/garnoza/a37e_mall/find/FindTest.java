/*
 * Robolectric tests of the Find tab and the map screens it leads to, run against a fixed Baidu
 * location and the test server's seeded shops. Each test that needs a position sets one with
 * locateAt before it launches the screen, and the @After hook clears that position again. The shop
 * list sits behind a header, so the helpers unwrap the HeaderViewListAdapter to read shop names,
 * and click positions count that header. The map tests check the address shown, the navigation
 * dialog, and the intent or result each screen hands back.
 */
package com.garnoza.a37e_mall.find;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateShopMapActivity;
import com.garnoza.a37e_mall.activity.FindMapActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.MapActivity;
import com.garnoza.a37e_mall.activity.ShopDetailsActivity;
import com.garnoza.a37e_mall.activity.StreetActivity;
import com.garnoza.a37e_mall.adapter.StoreListAdapter;
import com.garnoza.a37e_mall.bean.StoreListBean;
import com.garnoza.a37e_mall.goods.AreaTestSupport;
import com.garnoza.a37e_mall.widget.dialog.MapSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Find tab, a shop's map and navigation, the location and street pickers, the find-on-map screen. */
public class FindTest extends AreaTestSupport {

    /**
     * Builds a Baidu location at the given coordinates with a fixed province, city, district,
     * street and one POI, and installs it as the test location; the shop-location test expects
     * these parts joined into one address.
     */
    private static void locateAt(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setProvince("广东省");
        location.setCity("深圳市");
        location.setDistrict("福田区");
        location.setStreet("深南大道");
        location.setPoiList(Arrays.asList(new Poi("市民中心")));
        LocationClient.setTestLocation(location);
    }

    /**
     * Resets the test location after each test, because it is set through a static call and a
     * later test that sets none would still see this one.
     */
    @After
    public void noFix() {
        LocationClient.setTestLocation(null);
    }

    /**
     * Explicit intent for the given activity, built on the Robolectric application context.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Reads shop names in list order; the ListView wraps StoreListAdapter in a
     * HeaderViewListAdapter because of its header, so the cast has to go through
     * getWrappedAdapter.
     */
    private static List<String> shops(ListView list) {
        StoreListAdapter adapter = (StoreListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (StoreListBean.DataBean shop : adapter.getShops()) {
            names.add(shop.getShopname());
        }
        return names;
    }

    /**
     * Sets a position before MainActivity starts, so the Find tab opened by the tab tap has a
     * location for its first shop request.
     */
    private Activity findTab() {
        locateAt(22.5431, 114.0579);
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_find);
        return main;
    }

    @Test
    public void nearbyShopsOfTheCityByIndustryAndName() {
        Activity main = findTab();
        ListView list = main.findViewById(R.id.lv_content);
        // The wait needs three shops and also a non-empty distance on the first one, so the order
        // asserted next is the list after distances are known.
        waitFor("shops by distance", () -> shops(list).size() == 3 && !"".equals(
                ((StoreListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getShops().get(0).getDistance()));
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(Arrays.asList("优品自营店", "街角咖啡", "南山生活超市"), shops(list));

        GridView industries = main.findViewById(R.id.gridView);
        // Grid item 0 is an industry filter that leaves only 街角咖啡 of the three shops.
        industries.performItemClick(null, 0, 0);
        waitFor("美食", () -> shops(list).equals(Arrays.asList("街角咖啡")));

        // Item 3 is picked before the keyword search, which then narrows the list to the one shop
        // whose name holds 超市.
        industries.performItemClick(null, 3, 3);
        EditText search = main.findViewById(R.id.et_search);
        search.setText("超市");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("超市", () -> shops(list).equals(Arrays.asList("南山生活超市")));

        // position 0 is the industry grid
        list.performItemClick(null, 1, 1);
        // Item 1 is the first shop after the header, so the details intent carries that shop's
        // seller code, SHOP03.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SHOP03", page.getStringExtra("sellercode"));
    }

    @Test
    public void shopMapOffersTheNavigationApps() {
        Activity main = findTab();
        ListView list = main.findViewById(R.id.lv_content);
        waitFor("shops", () -> shops(list).size() == 3);
        // getView on the wrapped adapter counts the header, so position 2 is the second shop; its
        // distance label opens that shop's map.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.tv_distance).performClick();
        Activity map = next(main);
        assertTrue(map instanceof MapActivity);
        assertEquals("深圳市福田区华富路8号", ((TextView) map.findViewById(R.id.tv_details)).getText().toString());
        assertEquals("导航", ((TextView) map.findViewById(R.id.tv_save)).getText().toString());

        // Tapping 导航 offers the navigation apps; with no Baidu Map package installed in this test,
        // choosing Baidu only shows a toast.
        tap(map, R.id.tv_save);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapSelectDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        assertEquals("没有安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopMapOfAShopWithoutPhoto() {
        // Opens the map directly with an empty thumb extra, to check that the screen still comes
        // up with its navigation button.
        Activity map = launch(intent(MapActivity.class).putExtra("lat", 22.5480).putExtra("lon", 114.0650)
                .putExtra("type", "导航").putExtra("shopname", "新店").putExtra("thumb", ""));
        assertEquals("导航", text(map, R.id.tv_save));
    }

    @Test
    public void shopLocationPickedOnTheMap() {
        locateAt(22.55, 114.06);
        Activity map = launch(intent(CreateShopMapActivity.class));
        TextView details = map.findViewById(R.id.tv_details);
        // The details line is the located province, city, district, street and first POI, joined
        // without separators.
        waitFor("located", () -> details.getText().toString().equals("广东省深圳市福田区深南大道市民中心"));
        tap(map, R.id.tv_save);
        // Saving returns result code 1 with the located coordinates, compared within 1e-9 because
        // they are doubles.
        assertEquals(1, shadowOf(map).getResultCode());
        assertEquals(22.55, shadowOf(map).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals(114.06, shadowOf(map).getResultIntent().getDoubleExtra("lon", 0), 1e-9);
    }

    @Test
    public void streetOfTheDistrict() {
        // The location extra holds province, city and district, separated by commas.
        Activity streets = launch(intent(StreetActivity.class).putExtra("location", "广东省,深圳市,福田区"));
        ListView list = streets.findViewById(R.id.lv);
        waitFor("streets", () -> list.getAdapter().getCount() > 0);
        // Each row is itself a TextView; its text is kept to compare with what the pick returns.
        String first = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
        list.performItemClick(null, 0, 0);
        // Picking a row finishes with result code 1 and that row's text as the street extra.
        assertEquals(1, shadowOf(streets).getResultCode());
        assertEquals(first, shadowOf(streets).getResultIntent().getStringExtra("street"));
    }

    @Test
    public void unknownDistrictHasNoStreets() {
        launch(intent(StreetActivity.class).putExtra("location", "广东省,深圳市,无名区"));
        // Any toast satisfies the wait, so this only checks that some message appears for the
        // district 无名区.
        waitFor("message", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void findOnMapShowsTheTappedShopAndGoesThere() {
        Activity main = findTab();
        // the device now stands at 街角咖啡, so its marker is at the map's centre
        locateAt(22.5480, 114.0650);
        // iv_type opens FindMapActivity from the Find tab.
        tap(main, R.id.iv_type);
        Activity map = next(main);
        assertTrue(map instanceof FindMapActivity);
        TextView details = map.findViewById(R.id.tv_details);
        // The click on the map view runs on every check of the condition, so the tap is repeated
        // until the shop's details appear.
        waitFor("the shop under the tap", () -> {
            map.findViewById(R.id.mapView).performClick();
            return details.getText().toString().startsWith("街角咖啡");
        });
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_submit).getVisibility());
        // Submitting goes on to the shop's map in navigation mode, at the shop's latitude.
        tap(map, R.id.tv_submit);
        Intent go = shadowOf(map).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("导航", go.getStringExtra("type"));
        assertEquals(22.5480, go.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void installedBaiduMapNavigatesToTheShop() {
        // Registers a package named com.baidu.BaiduMap with the shadow package manager, so the app
        // sees Baidu Map as installed.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        Activity map = launch(intent(MapActivity.class).putExtra("lat", 22.5480).putExtra("lon", 114.0650)
                .putExtra("type", "导航").putExtra("shopname", "街角咖啡").putExtra("thumb", server.url() + "/img/shop/2.png"));
        tap(map, R.id.tv_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        // The URI prints the coordinates as Java doubles, so 22.5480 and 114.0650 appear as 22.548
        // and 114.065.
        assertEquals("baidumap://map/navi?location=22.548,114.065", shadowOf(map).getNextStartedActivity().getDataString());
    }
}
