/*
 * Tests of browsing goods: the category tree, the goods list for a category, keyword or advert
 * slot with its price and brand panels, and the search screen with its hot keywords. Lists are
 * read by unwrapping the GoodsListAdapter of R.id.lv_content into goods names, and waitForGoods
 * waits until that list is non-empty before reading it again. The expected names, counts and ids
 * follow the test server's seeded catalogue, and server messages are checked through the latest
 * toast.
 */
package com.garnoza.a37e_mall.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.activity.CategoryDetailsActivity;
import com.garnoza.a37e_mall.activity.CategoryDetailsNoSortActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.SearchActivity;
import com.garnoza.a37e_mall.adapter.GoodsListAdapter;
import com.garnoza.a37e_mall.bean.GoodsListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Categories, the goods list of a category or keyword with its filters, advert slots, search. */
public class GoodsBrowsingTest extends AreaTestSupport {

    /**
     * Explicit intent for the given activity, built on the Robolectric application context.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Goods names in adapter order; this list has no header, so its adapter is cast directly.
     */
    private static List<String> names(Activity activity) {
        GoodsListAdapter adapter = (GoodsListAdapter) ((ListView) activity.findViewById(R.id.lv_content)).getAdapter();
        List<String> names = new ArrayList<>();
        for (GoodsListBean.DataBean goods : adapter.getData()) {
            names.add(goods.getGoods_name());
        }
        return names;
    }

    /**
     * Reads the names again after the wait, so the caller gets the list as it stands once goods
     * have arrived.
     */
    private static List<String> waitForGoods(Activity activity) {
        waitFor("goods", () -> !names(activity).isEmpty());
        return names(activity);
    }

    @Test
    public void categoriesOpenTheGoodsOfALevelThreeCell() {
        Activity categories = launch(intent(CategoryActivity.class));
        ListView level1 = categories.findViewById(R.id.lv_content);
        // The seed has three level 1 categories.
        waitFor("level 1", () -> level1.getAdapter().getCount() == 3);
        LinearLayout groups = categories.findViewById(R.id.layout_category2);
        // banner, then a title and a grid per level 2 group of 数码
        waitFor("level 2 of 数码", () -> groups.getChildCount() == 5);
        // Child 0 is the banner, so child 1 is the title of the first level 2 group.
        assertEquals("手机通讯", ((TextView) groups.getChildAt(1)).getText().toString());

        // The row's click selects the second level 1 category, 食品.
        level1.getAdapter().getView(1, null, level1).performClick();
        // The count alone also matches 数码's layout, so the wait also needs the first title to have
        // changed.
        waitFor("level 2 of 食品", () -> groups.getChildCount() == 5
                && "休闲零食".equals(((TextView) groups.getChildAt(1)).getText().toString()));
        // Child 2 is the grid under the first title; its first cell opens the goods of level 3
        // category 211.
        GridView cells = (GridView) groups.getChildAt(2);
        cells.getAdapter().getView(0, null, cells).performClick();
        Activity goods = next(categories);
        assertTrue(goods instanceof CategoryDetailsActivity);
        assertEquals(211, goods.getIntent().getIntExtra("category_id", 0));
        assertEquals(Arrays.asList("每日坚果 750g"), waitForGoods(goods));
    }

    @Test
    public void goodsOfACategoryFilteredByBrandAndSortedByPrice() {
        Activity list = launch(intent(CategoryDetailsActivity.class).putExtra("category_id", 11));
        // Category 11 has four goods in the seed.
        assertEquals(4, waitForGoods(list).size());
        ListView sort = list.findViewById(R.id.lv_sort);
        // the brands come in their own reply, which also fills the panel's list
        waitFor("brands", () -> sort.getAdapter().getCount() == 2);

        // Tapping the price tab makes the shared sort panel visible, and its first entry reorders
        // the four goods as asserted next.
        tap(list, R.id.tv_price);
        assertEquals(View.VISIBLE, sort.getVisibility());
        sort.performItemClick(null, 0, 0);
        waitFor("price order", () -> names(list).get(0).equals("快充数据线 1米"));
        assertEquals(Arrays.asList("快充数据线 1米", "无线充电器", "星河X1智能手机 6+128G", "星河X1 Pro智能手机 8+256G"), names(list));

        // The brand tab refills the same panel with the two brands; entry 1, 云端, narrows the list
        // to one goods and becomes the tab's label.
        tap(list, R.id.tv_brand);
        assertEquals(2, sort.getAdapter().getCount());
        sort.performItemClick(null, 1, 1);
        waitFor("brand 云端", () -> names(list).size() == 1);
        assertEquals("无线充电器", names(list).get(0));
        assertEquals("云端", ((TextView) list.findViewById(R.id.tv_brand)).getText().toString());
    }

    @Test
    public void categoryWithoutBrandsHasNoBrandPanel() {
        Activity list = launch(intent(CategoryDetailsActivity.class).putExtra("keyword", "没有这种商品"));
        // the brand reply leaves no brands to show, only its line in the log
        waitFor("no brands", () -> ShadowLog.getLogsForTag("getBrandList").stream().anyMatch(l -> l.msg.contains("暂无品牌")));
        // With no brands loaded, the brand tab only shows a toast and keeps the panel hidden.
        tap(list, R.id.tv_brand);
        assertEquals("暂时没有品牌分类", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.lv_sort).getVisibility());
    }

    @Test
    public void goodsOfAnAdvertSlot() {
        Activity main = launch(intent(MainActivity.class));
        GridView cells = main.findViewById(R.id.gv_2);
        // The home grid holds four advert slots in the seed.
        waitFor("the home grid", () -> cells.getAdapter().getCount() == 4);
        // 茶饮专区
        cells.performItemClick(null, 2, 2);
        // The slot's goods open in the next activity, in the order shown.
        assertEquals(Arrays.asList("高山绿茶 250g", "红茶礼盒"), waitForGoods(next(main)));
    }

    @Test
    public void unknownAdvertSlotShowsTheServersMessage() {
        // Parent id 99 is not a seeded advert slot, so the server's message comes back as a toast.
        launch(intent(CategoryDetailsNoSortActivity.class).putExtra("parent_id", 99));
        waitFor("message", () -> "广告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchByHotKeywordAndByTypedKeyword() {
        Activity search = launch(intent(SearchActivity.class));
        com.zhy.view.flowlayout.TagFlowLayout tags = search.findViewById(R.id.flowlayout);
        // Hot keywords arrive from the server and are added as children of the flow layout.
        waitFor("hot keywords", () -> tags.getChildCount() > 0);
        ((View) tags.getChildAt(0)).performClick();
        Activity byTag = next(search);
        assertTrue(byTag instanceof CategoryDetailsActivity);
        // Only a non-empty result is required for the tapped keyword.
        assertTrue(waitForGoods(byTag).size() > 0);

        EditText input = search.findViewById(R.id.et_search);
        input.setText("茶");
        // The search action opens the goods list with the typed keyword shown in its search field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity typed = next(search);
        assertEquals("茶", ((TextView) typed.findViewById(R.id.tv_search)).getText().toString());
        assertEquals(Arrays.asList("红茶礼盒", "高山绿茶 250g"), waitForGoods(typed));
    }

    @Test
    public void emptyKeywordListsAllGoodsWithTheCodesNotice() {
        Activity search = launch(intent(SearchActivity.class));
        // Searching with the field left empty still opens the goods list.
        search.<EditText>findViewById(R.id.et_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity all = next(search);
        // For an empty keyword the list screen shows 获取分类信息失败, yet it loads every goods on sale,
        // as counted from the server's store.
        assertEquals("获取分类信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(server.store().goodsOnSale().size(), waitForGoods(all).size());
    }
}
