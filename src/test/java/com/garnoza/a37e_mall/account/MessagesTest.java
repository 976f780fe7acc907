/*
 * Exercises the message, news, article, customer service, feedback, help, photo and settings
 * screens. Tests that need a member call `signedInAtStart`, so the session already holds the
 * member centre when MainActivity opens. `mineTab` opens MainActivity on the Mine tab and settles
 * half a second before its entries are tapped. Lists are measured and laid out by hand so their
 * rows exist as child views to read and click, and `server.store()` is read afterwards to check
 * what the app sent.
 */
package com.garnoza.a37e_mall.account;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ArticleDetailsActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.PhotoActivity;
import com.garnoza.a37e_mall.activity.ServiceActivity;
import com.garnoza.a37e_mall.activity.SettingActivity;
import com.garnoza.a37e_mall.activity.SqNewsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, news, articles, service, feedback, help, photos, settings. */
public class MessagesTest extends AccountTestBase {

    private Activity mineTab() {
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_mine);
        settle(500);
        return main;
    }

    @Test
    public void readsSystemMessagesFromTheMineTab() {
        // The member is signed in before MainActivity starts, so the Mine tab opens logged in and
        // its message entry leads to the messages screen.
        Store.Member member = signedInAtStart("13700000001");
        server.store().addMessage(member.userid, "发货通知", "您的订单已发货");
        Activity main = mineTab();
        tap(main, R.id.layout_msg);
        Activity messages = next(main);
        // The messages screen holds its lists in a view pager. The first page's child is the
        // ListView, which counts as filled once its adapter holds the one stored message.
        android.view.ViewGroup pager = messages.findViewById(R.id.viewPager);
        waitFor("pages", () -> pager.getChildCount() > 0);
        ListView list = (ListView) pager.getChildAt(0);
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Without measure and layout the ListView creates no row views, and `getChildAt(0)` would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("发货通知", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void browsesNewsAndSharesAnArticle() {
        Activity news = launch(intent(SqNewsActivity.class));
        RecyclerView list = news.findViewById(R.id.rcv);
        waitFor("news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Row order must follow the store's article list, so the first row shows the title of
        // `articles.get(0)`.
        Store.Article first = server.store().articles.get(0);
        assertEquals(first.title, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout_root).performClick();
        ArticleDetailsActivity article = next(news);
        // The server counts an article opening, so a rising click count shows the details request
        // was made.
        waitFor("article", () -> first.click > 0);
        // the share sends the title, text and image that the article's reply fills in
        waitFor("the article's details", () -> first.title.equals(ReflectionHelpers.getField(article, "title")));
        tap(article, R.id.iv_share);
        // The share dialog's QQ entry goes through ShareSDK, whose test hooks record the platform
        // and the shared content.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        assertEquals(QQ.NAME, ShareSDK.getLastSharePlatform());
        // The shared link is the article page with the article's id as the id parameter.
        assertTrue(ShareSDK.getLastShare().getUrl().endsWith("article.html?id=" + first.article_id));
    }

    @Test
    public void serviceChatOpensWithTheSession() {
        Store.Member member = signIn("13700000002");
        Activity service = launch(intent(ServiceActivity.class));
        // The chat page gets the session's userid and token as query parameters, so the expected
        // URL is built from the signed-in member.
        assertEquals("https://backend.shop.example/api/service/index?userid=" + member.userid + "&token=" + member.token,
                shadowOf((android.webkit.WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void serviceChatKeepsItsPageWhenTheUserComesBack() {
        signIn("13700000005");
        Activity service = launch(intent(ServiceActivity.class));
        android.webkit.WebView web = service.findViewById(R.id.webView);
        // the chat moves on to a page of its own, then the user looks at another screen and comes back
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://backend.shop.example/api/service/chat?id=1");
        leave(service);
        backTo(service);
        // After leaving and coming back, the last loaded URL must still be the chat page, not the
        // index URL that the screen opened with.
        assertEquals("https://backend.shop.example/api/service/chat?id=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sendsFeedbackFromTheMineTab() {
        Store.Member member = signedInAtStart("13700000003");
        Activity main = mineTab();
        tap(main, R.id.tv_feedback);
        Activity suggest = next(main);
        // Tapping tv_error_wl picks the feedback type; the label's text is what the server stores
        // as the suggestion's type.
        tap(suggest, R.id.tv_error_wl);
        type(suggest, R.id.et_suggest, "物流太慢");
        type(suggest, R.id.et_phone, "13700000003");
        tap(suggest, R.id.tv_complete);
        waitFor("sent", suggest::isFinishing);
        // The sent suggestion is read as the first one in the store's list.
        Store.Suggestion sent = server.store().suggestions.get(0);
        assertEquals(member.userid, sent.userid);
        assertEquals("物流太慢", sent.content);
        assertEquals(text(suggest, R.id.tv_error_wl), sent.type);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        signedInAtStart("13700000004");
        Activity suggest = launch(intent(com.garnoza.a37e_mall.activity.SuggestActivity.class));
        tap(suggest, R.id.tv_complete);
        settle(1000);
        // With nothing typed, submitting sends nothing: after a second of settling, no suggestion
        // is stored and the screen stays open.
        assertTrue(server.store().suggestions.isEmpty());
        assertFalse(suggest.isFinishing());
    }

    @Test
    public void helpOpensFromTheMineTabWhenLoggedOut() {
        Activity main = mineTab();
        tap(main, R.id.tv_help);
        Intent started;
        // the Mine tab asked for the login first; help comes next
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !started.getComponent().getClassName().endsWith("HelpActivity"));
        Activity help = launch(started);
        assertEquals("帮助中心", text(help, R.id.tv_title));
    }

    @Test
    public void photoShowsFullScreenAndClosesOnTap() {
        // The photo screen takes its image address from the url extra; a drawable appearing on
        // iv_photo shows the image loaded.
        Activity photo = launch(intent(PhotoActivity.class).putExtra("url", server.store().abs("img/goods_1.png")));
        waitFor("image", () -> ((android.widget.ImageView) photo.findViewById(R.id.iv_photo)).getDrawable() != null);
        tap(photo, R.id.iv_photo);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void settingsClearCacheAboutNotificationsAndFrequency() {
        SettingActivity setting = (SettingActivity) launch(intent(SettingActivity.class));
        tap(setting, R.id.tv_cache);
        // Clearing the cache resets the displayed size to 0B.
        assertEquals("0B", text(setting, R.id.tv_cache_num));
        tap(setting, R.id.tv_msg);
        // The notification entry hands off to the system's app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
        tap(setting, R.id.tv_about);
        Activity about = next(setting);
        assertTrue(text(about, R.id.tv_version).contains("1.0"));
        tap(setting, R.id.tvFrequency);
        Activity frequency = next(setting);
        tap(frequency, R.id.btn2);
        // Choosing the second frequency option stores 2 under status in the Frequency preferences.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("Frequency", 0).getInt("status", 0));
    }
}
