/*
 * Checks that the invite screen shows the signed-in member's own code. After signIn it asks
 * UserSession to fetch the member centre and waits until the login preferences hold an
 * "invitation" entry. Only then does it build InviteActivity and compare the code text with the
 * member's code in the store.
 */
package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.InviteActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.constant.PrefKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mallserver.Store;

/** The invite screen shows the member's own invitation code. */
public class InviteActivityTest extends WalletTestSupport {
    @Test
    public void showsOwnInvitationCode() {
        Store.Member m = signIn();
        // the member centre is fetched at start-up and saved with the profile
        UserSession.getInstance(RuntimeEnvironment.getApplication()).fetchUserInfo();
        waitFor("the profile", () -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), 0).contains("invitation"));
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals(m.code, ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
    }
}
