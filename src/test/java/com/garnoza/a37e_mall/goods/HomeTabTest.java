/*
 * Tests of MainActivity's home tab: the new-goods feed and the shortcuts that open the category,
 * search and scan screens. The expected feed size comes from the server's goods on sale, and the
 * RecyclerView is laid out by hand before its children are read.
 */
package com.garnoza.a37e_mall.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.activity.GoodsDetailsActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.QRCodeActivity;
import com.garnoza.a37e_mall.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen, its feed and its shortcuts. */
public class HomeTabTest extends AreaTestSupport {

    private Activity main() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void homeFeedLoadsAndOpensGoods() {
        Activity main = main();
        RecyclerView list = main.findViewById(R.id.rcv_new_goods);
        // header + the first page of new goods
        waitFor("new goods", () -> list.getAdapter().getItemCount() > 1);
        // Counts the goods on sale flagged is_new == 1; with n such goods the feed holds n + 1
        // items, the extra one being the header.
        int newGoods = server.store().goodsOnSale().stream().filter(g -> g.is_new == 1).mapToInt(g -> 1).sum();
        assertEquals(1 + newGoods, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 5000 creates the child views so they can be read and
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // the header takes both columns of the grid
        assertEquals(1080, list.getChildAt(0).getWidth());
        // Child 1 is the first goods card after the header, and clicking it opens the goods
        // details.
        list.getChildAt(1).performClick();
        assertTrue(next(main) instanceof GoodsDetailsActivity);
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        Activity main = main();
        // Each shortcut is checked by the class of the next started activity;
        // getNextStartedActivity consumes that intent, so the checks follow the taps in order.
        tap(main, R.id.iv_menu);
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.iv_search_bg);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        GridView features = main.findViewById(R.id.gv_features);
        // Feature cell 5 opens the QR scanner.
        features.performItemClick(null, 5, 5);
        assertEquals(QRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
