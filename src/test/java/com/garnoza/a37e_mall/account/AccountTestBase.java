/*
 * Helpers shared by the account and messages tests. `type` fills a text field, and `intent` builds
 * a launch Intent on the Robolectric application. `signedInAtStart` signs a member in and then
 * waits until the session holds that member's details, so screens opened later see a fully loaded
 * member.
 */
package com.garnoza.a37e_mall.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.widget.PassWordEditText;

import org.robolectric.RuntimeEnvironment;

import mallserver.Store;

/** The account and messages tests' shared steps. */
abstract class AccountTestBase extends AppTestSupport {

    /**
     * A PassWordEditText is unwrapped to its inner EditText. Any other view is cast to EditText,
     * so an id that names another kind of view throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        android.view.View field = activity.findViewById(id);
        (field instanceof PassWordEditText ? ((PassWordEditText) field).getEditText() : (EditText) field).setText(text);
    }


    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A member whose saved login the app's start has already refreshed (BaseApp fetches the member centre). */
    Store.Member signedInAtStart(String phone) {
        Store.Member member = signIn(phone);
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        // Asks for the member centre here, after `signIn`. The wait below passes once the reply
        // has set the display name to the phone, which is what a member without a nickname shows.
        session.fetchUserInfo();
        waitFor("member centre", () -> phone.equals(session.getMemberDisplayName()));
        return member;
    }
}
