/*
 * Checks the bank card list and the add-card flow against the server store. card seeds cards
 * directly into the store, and cardsOf reads them back for one member in store order, so the
 * assertions see exactly what the app deleted, picked or added. The list tests force a measure and
 * a layout so the ListView builds its row views before a row's trash button or item is clicked.
 * The picking tests either hand the card screen's result back to the cash-out screen or read it
 * from the result intent. The add-card tests depend on the member's authentication flag being set
 * before the screen opens.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AddCardActivity;
import com.garnoza.a37e_mall.activity.Auth1Activity;
import com.garnoza.a37e_mall.activity.CashoutActivity;
import com.garnoza.a37e_mall.activity.MineCardActivity;
import com.garnoza.a37e_mall.network.AuthRepository;
import com.garnoza.a37e_mall.widget.GridPassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import mallserver.Store;
import mallserver.Wallet;

/** The card list (delete, pick a card for a cash-out) and adding a card after real-name authentication. */
public class CardTest extends WalletTestSupport {

    /**
     * Adds a card to the store with an id of 5000 plus the current card count. Ids therefore stay
     * distinct only as long as no card is removed between two calls.
     */
    private Wallet.Card card(Store.Member m, int bankId, String number) {
        Wallet.Card c = new Wallet.Card();
        c.card_id = store().wallet.cards.size() + 5000;
        c.userid = m.userid;
        c.bank_id = bankId;
        c.bank_card = number;
        c.bank_deposit = "福建省 厦门市 思明区";
        store().wallet.cards.add(c);
        return c;
    }

    /**
     * Filters the store's cards for the member, keeping store order, so index 0 is the earliest
     * added card still present.
     */
    private List<Wallet.Card> cardsOf(Store.Member m) {
        List<Wallet.Card> list = new ArrayList<>();
        for (Wallet.Card c : store().wallet.cards) {
            if (c.userid == m.userid) {
                list.add(c);
            }
        }
        return list;
    }

    @Test
    public void swipeDeleteRemovesTheCard() {
        Store.Member m = signIn();
        card(m, 1, "6222021234567890");
        card(m, 2, "6217001234561111");
        MineCardActivity activity = Robolectric.buildActivity(MineCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cart);
        waitFor("the cards", () -> list.getAdapter().getCount() == 2);
        // Without a measure and a layout, the list has no child views and getChildAt(0) would be
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Trashing the first row must remove the first card and leave the second.
        list.getChildAt(0).findViewById(R.id.trash).performClick();
        waitFor("the removal", () -> cardsOf(m).size() == 1);
        assertEquals("6217001234561111", cardsOf(m).get(0).bank_card);
    }

    @Test
    public void swipeDeleteOfAScrolledToRowRemovesItsCard() {
        Store.Member m = signIn();
        card(m, 1, "6222021234567890");
        card(m, 2, "6217001234561111");
        card(m, 3, "6228481234562222");
        MineCardActivity activity = Robolectric.buildActivity(MineCardActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cart);
        waitFor("the cards", () -> list.getAdapter().getCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Height of one row, taken from the full-size layout before the list is shrunk.
        int row = list.getChildAt(0).getHeight();
        // a screen with room for one card, scrolled down to the last one
        list.layout(0, 0, 1080, row);
        // Scrolls half a row at a time, at most ten times, until the third card is the first
        // visible row and its top is no longer above 0. Child 0 then stands for position 2, not
        // position 0.
        for (int step = 0; step < 10 && (list.getFirstVisiblePosition() < 2 || list.getChildAt(0).getTop() < 0); step++) {
            list.scrollListBy(row / 2);
        }
        View shown = list.getChildAt(0);
        // The row shows the number with two trailing spaces. Ending in "2222  " proves the visible
        // row is the third card.
        assertTrue(((TextView) shown.findViewById(R.id.tv_num)).getText().toString().endsWith("2222  "));
        // Deleting through the only visible child must remove the card at that row's position, 2,
        // not the adapter's first card.
        shown.findViewById(R.id.trash).performClick();
        waitFor("the removal", () -> cardsOf(m).size() == 2);
        assertEquals("6222021234567890", cardsOf(m).get(0).bank_card);
        assertEquals("6217001234561111", cardsOf(m).get(1).bank_card);
    }

    @Test
    public void cardPickedInTheListIsTheOneCashedOutTo() {
        Store.Member m = signIn();
        setBalance(m, "500", "0");
        card(m, 1, "6222021234567890");
        card(m, 2, "6217001234561111");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashoutActivity.class).putExtra("account", "500.00");
        CashoutActivity cashout = Robolectric.buildActivity(CashoutActivity.class, intent).setup().get();
        waitFor("the first card", () -> "尾号7890".equals(((TextView) cashout.findViewById(R.id.tv_bank_card)).getText().toString()));

        // Tapping the bank field starts the card list for a result. The test builds that screen
        // from the same intent and hands its result back itself.
        cashout.findViewById(R.id.v_bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cashout).getNextStartedActivityForResult();
        MineCardActivity cards = Robolectric.buildActivity(MineCardActivity.class, pick.intent).setup().get();
        ListView list = cards.findViewById(R.id.lv_cart);
        waitFor("the cards", () -> list.getAdapter().getCount() == 2);
        // Position 1 is the second card, ending in 1111; picking it must finish the list screen.
        list.performItemClick(null, 1, 0);
        assertTrue(cards.isFinishing());
        shadowOf(cashout).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("尾号1111", ((TextView) cashout.findViewById(R.id.tv_bank_card)).getText().toString());

        ((EditText) cashout.findViewById(R.id.et_cashout)).setText("100");
        cashout.findViewById(R.id.tv_complete).performClick();
        settle();
        ((GridPassword) cashout.findViewById(R.id.pswView)).getEditText().setText(PAYWORD);
        // Waits until the member has any account record. That record's remark must name the picked
        // card's tail, which shows the cash-out went to card 1111 and not to the first card.
        waitFor("the cash-out", () -> !Wallet.of(store().wallet.accountRecords, m.userid).isEmpty());
        assertTrue(Wallet.of(store().wallet.accountRecords, m.userid).get(0).remark.contains("尾号1111"));
    }

    @Test
    public void cardPickedAfterADeleteIsTheOneItsRowShows() {
        Store.Member m = signIn();
        card(m, 1, "6222021234567890");
        card(m, 2, "6217001234561111");
        // Opened with a "from" extra, under which an item click sets a result intent carrying
        // "bankCard".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCardActivity.class).putExtra("from", 29);
        MineCardActivity cards = Robolectric.buildActivity(MineCardActivity.class, intent).setup().get();
        ListView list = cards.findViewById(R.id.lv_cart);
        waitFor("the cards", () -> list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.trash).performClick();
        waitFor("the removal", () -> cardsOf(m).size() == 1);
        // After the first card is deleted, position 0 must map to the remaining card 1111, not to
        // the deleted one.
        list.performItemClick(null, 0, 0);
        assertEquals("6217001234561111", shadowOf(cards).getResultIntent().getStringExtra("bankCard"));
    }

    @Test
    public void addsACardAfterRealNameAuthentication() {
        Store.Member m = signIn();
        // The member is marked authenticated with a real name before the screen opens, so the
        // screen loads the authentication instead of opening the auth screen.
        m.authentication = 1;
        m.truename = "张三";
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // the screen asks for the authentication and for the banks its picker lists
        waitFor("the authentication and the banks", () -> AuthRepository.INSTANCE.getAuthInfo() != null
                && ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(activity, "presenter"), "bankListLoaded"));
        ((EditText) activity.findViewById(R.id.etBankCard)).setText("6222021234567890");
        // The wait above, through the presenter's bankListLoaded field, ensures the bank picker
        // opened here has banks to offer.
        activity.findViewById(R.id.tvBank).performClick();
        // The positive button accepts the picker's preselected bank; the address picker below is
        // confirmed the same way.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        activity.findViewById(R.id.tvSelectBankAddress).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The label joins the chosen bank with the chosen province, city and district.
        assertEquals("中国工商银行 福建省 厦门市 湖里区", ((TextView) activity.findViewById(R.id.tvBankAddress)).getText().toString());
        ((EditText) activity.findViewById(R.id.etBankAddress)).setText("湖里支行");
        activity.findViewById(R.id.tvSubmit).performClick();
        waitFor("the new card", () -> cardsOf(m).size() == 1);
        assertEquals("6222021234567890", cardsOf(m).get(0).bank_card);
        waitFor("the screen to close", activity::isFinishing);
        // Once the card is saved, the screen finishes with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAuthenticationTheAuthScreenOpens() {
        // No authentication is set on this member, unlike the test above.
        signIn();
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // peekNextStartedActivity does not consume the intent, so the poll can check it repeatedly
        // until the auth screen has been started.
        waitFor("the auth screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Auth1Activity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
