/*
 * Tests of the goods details screen, its favourite and share actions, and the comment list with a
 * photo. Each test opens the screen the way the app does: GoodsDetailsPresenter.start is called
 * from a set-up CategoryActivity, and the intent it starts is used to build GoodsDetailsActivity.
 * The helper then waits for the goods name and for the favourite box's listener, so taps on the
 * box reach the app. The controller is kept so a test can destroy one screen before it opens the
 * same goods again.
 */
package com.garnoza.a37e_mall.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CategoryActivity;
import com.garnoza.a37e_mall.activity.CommentListActivity;
import com.garnoza.a37e_mall.activity.GoodsDetailsActivity;
import com.garnoza.a37e_mall.activity.LoginActivity;
import com.garnoza.a37e_mall.activity.PhotoActivity;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods details, favourite, share, all comments and a photo. */
public class GoodsDetailsTest extends AreaTestSupport {

    /**
     * Controller of the details screen last opened by details(), kept so a test can run that
     * screen's lifecycle through to destroy.
     */
    private ActivityController<GoodsDetailsActivity> controller;

    /** Opens the details of the goods as the app's lists do. */
    private Activity details(String goodsId) {
        // A started activity serves as the caller, so the presenter's startActivity is recorded by
        // its shadow.
        Activity from = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        GoodsDetailsPresenter.start(from, goodsId);
        // Builds and sets up GoodsDetailsActivity with exactly the intent the presenter started,
        // extras included.
        controller = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Activity details = controller.get();
        TextView name = details.findViewById(R.id.tv_goods_name);
        waitFor("goods info", () -> name.getText().length() > 0);
        // the favourite box answers taps once the favourite check is back
        CheckBox box = details.findViewById(R.id.cb_collect);
        // mOnCheckedChangeListener is CompoundButton's private listener field, read by reflection;
        // it stays null until the app attaches a listener, and the test waits for that.
        waitFor("favourite check", () -> ReflectionHelpers.getField(box, "mOnCheckedChangeListener") != null);
        return details;
    }


    @Test
    public void detailsShowInfoSpecAndFirstComments() {
        Activity details = details("1");
        assertEquals("星河X1智能手机 6+128G", text(details, R.id.tv_goods_name));
        // the first spec is chosen
        assertEquals("1999.00", text(details, R.id.tv_price));
        // The spec line is the chosen spec's name followed by the default quantity of 1.
        assertEquals("黑色 6+128G, 数量：1", text(details, R.id.tv_type));
        assertEquals("月销量320笔", text(details, R.id.tv_sales_volume));
        assertEquals("1/2", text(details, R.id.tv_page));
        // Goods 1 shows two comments on its details page.
        assertEquals(2, ((ListView) details.findViewById(R.id.lv_comment)).getAdapter().getCount());
    }

    @Test
    public void goodsOffTheShelfCannotBeBought() {
        signIn();
        // Goods 12 is off the shelf in the seed.
        Activity details = details("12");
        tap(details, R.id.tv_buy);
        // Even with a signed-in member, buying starts no screen, and these goods have no comments.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(0, ((ListView) details.findViewById(R.id.lv_comment)).getAdapter().getCount());
    }

    @Test
    public void favouriteIsToggledOnTheServerAndShownChecked() {
        Store.Member m = signIn();
        Activity details = details("8");
        // The tap goes to the row that holds the checkbox, and the server then records goods 8
        // among the member's favourites.
        tap(details, R.id.layout_collect);
        waitFor("favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(m.follow_goods.contains(8));
        // The first screen is paused, stopped and destroyed before the same goods open again, and
        // the new screen's box must then come back checked.
        controller.pause().stop().destroy();

        Activity again = details("8");
        CheckBox box = again.findViewById(R.id.cb_collect);
        waitFor("checked", box::isChecked);
        // A second tap removes the favourite on the server and unchecks the box.
        tap(again, R.id.layout_collect);
        waitFor("taken out", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.follow_goods.contains(8));
        assertFalse(box.isChecked());
    }

    @Test
    public void favouriteNeedsASignedInMember() {
        // Without signIn, the favourite request is refused with 请先登录.
        Activity details = details("8");
        tap(details, R.id.layout_collect);
        waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addToCartWithoutSessionOpensLogin() {
        Activity details = details("3");
        // With no session, adding to the cart opens LoginActivity.
        tap(details, R.id.tv_add_cart);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheGoodsPage() {
        Activity details = details("3");
        tap(details, R.id.iv_share);
        // The share sheet is the latest dialog, and its WeChat item shares through ShareSDK.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_wechat).performClick();
        assertEquals(Wechat.NAME, ShareSDK.getLastSharePlatform());
        // The shared link is the goods detail API URL with goods_id 3, and the text is the goods'
        // name.
        assertEquals("https://api.mall.example/api/goods/detail?goods_id=3", ShareSDK.getLastShare().getUrl());
        assertEquals("快充数据线 1米", ShareSDK.getLastShare().getText());
        waitFor("done", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the sheet is no longer showing.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void allCommentsAndAPhoto() {
        Activity details = details("1");
        tap(details, R.id.tv_total);
        Activity comments = next(details);
        assertTrue(comments instanceof CommentListActivity);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor("comments", () -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates its child views only during layout, so the list is measured and
        // laid out before getChildAt; the inner photo list gets the same treatment.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // newest first: the second seed comment has no photos, the first has two
        RecyclerView photos = list.getChildAt(1).findViewById(R.id.recycler_photos);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 300);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Child 1 of the photos is the second photo; clicking it opens PhotoActivity with that
        // photo's URL under the server's /img/comment path.
        photos.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent photo = shadowOf(comments).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.url() + "/img/comment/2.png", photo.getStringExtra("url"));
    }

    @Test
    public void unknownGoodsShowsTheServersMessage() {
        Activity from = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // Goods 999 is not in the seed, so the server's message is shown and the name stays empty.
        GoodsDetailsPresenter.start(from, "999");
        Activity details = next(from);
        waitFor("message", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(details, R.id.tv_goods_name));
    }

    @Test
    public void shareWaitsForTheGoods() {
        Activity from = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        GoodsDetailsPresenter.start(from, "999");
        Activity details = next(from);
        waitFor("message", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The share tap comes after the failed load.
        tap(details, R.id.iv_share);
        // no share sheet for goods that never came
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The latest dialog may be absent or some other dialog, so the test only requires that no
        // WeChat item exists.
        assertTrue(sheet == null || sheet.findViewById(R.id.tv_wechat) == null);
    }
}
