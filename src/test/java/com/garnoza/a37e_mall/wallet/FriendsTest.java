/*
 * Drives the invited-friends screen against the test server's Store. friendsWithReward seeds a
 * friend invited by the member and a 20 reward for them, opens MineFriendsActivity and waits until
 * the commission reads 20.00. toCurrency fills and confirms the conversion popup, and dialogText
 * reads the latest dialog's message. Each test signs in first, because the reward goes to the
 * member signIn returns. One test expects one row on each page and a 15 conversion; the other
 * expects a 25 request to be refused with both balances unchanged.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.MineFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import mallserver.Store;

/** My invited friends, their rewards, and invitation commission into 通宝. */
public class FriendsTest extends WalletTestSupport {

    /**
     * Pointing the friend's inviter at m and rewarding m 20 for that friend gives the commission
     * that the screen and the refusal test read.
     */
    private MineFriendsActivity friendsWithReward(Store.Member m) {
        Store.Member friend = newMember();
        friend.truename = "王五";
        friend.inviter = m.userid;
        store().wallet.reward(store(), m.userid, friend.userid, new BigDecimal("20"), "好友消费奖励");
        MineFriendsActivity activity = Robolectric.buildActivity(MineFriendsActivity.class).setup().get();
        TextView commission = activity.findViewById(R.id.tv_invite_currency);
        // The figures arrive from the server after setup, so this polls; the reward of 20 is shown
        // with two decimals as 20.00.
        waitFor("the commission", () -> "20.00".equals(commission.getText().toString()));
        return activity;
    }

    private static void toCurrency(MineFriendsActivity activity, String amount) {
        activity.findViewById(R.id.tv_to_currency).performClick();
        // The click opens a popup, and Robolectric's shadow application hands back the most recent
        // one so its fields can be filled.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_num)).setText(amount);
        popup.getContentView().findViewById(R.id.tv_complete).performClick();
    }

    private static String dialogText() {
        // An empty string before any dialog exists lets waitFor poll this from the start.
        return ShadowDialog.getLatestDialog() == null ? ""
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void listsFriendsAndRewardsAndTurnsCommissionIntoCurrency() {
        Store.Member m = signIn();
        MineFriendsActivity activity = friendsWithReward(m);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            ListView list = page.getView().findViewById(R.id.listView);
            waitFor("the rows", () -> list.getAdapter().getCount() == 1);
        }
        toCurrency(activity, "15");
        // compareTo rather than equals, since BigDecimal equals tells 15 from 15.00.
        waitFor("the conversion", () -> m.currency.compareTo(new BigDecimal("15")) == 0);
        waitFor("the answer", () -> "转换成功".equals(dialogText()));
    }

    @Test
    public void refusesMoreThanTheCommission() {
        Store.Member m = signIn();
        MineFriendsActivity activity = friendsWithReward(m);
        toCurrency(activity, "25");
        // 25 exceeds the 20 of commission, so the reply is a refusal.
        waitFor("the refusal", () -> "可转佣金不足".equals(dialogText()));
        assertTrue(m.currency.signum() == 0);
        // After the refusal, currency is still 0 and commission is still 20.
        assertEquals(0, new BigDecimal("20").compareTo(store().wallet.commission.get(m.userid)));
    }
}
