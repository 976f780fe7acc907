package com.garnoza.a37e_mall.wallet;

import android.content.Context;

import com.garnoza.a37e_mall.AppTestSupport;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.constant.PrefKeys;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import mallserver.Store;

/** The wallet tests' members: signed in, with a pay password, and balances set on the server. */
abstract class WalletTestSupport extends AppTestSupport {
    static final String PAYWORD = "123456";
    private int phones = 100;

    Store store() {
        return server.store();
    }

    /** A new member with a fresh phone number. */
    Store.Member newMember() {
        return store().addMember("139000" + (phones++) + "00", "secret1");
    }

    /** A new member with a pay password, signed in as a login and the member centre leave it. */
    Store.Member signIn() {
        Store.Member m = signIn("138000" + (phones++) + "00");
        m.payword = PAYWORD;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE).edit()
                .putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), 1)
                .putInt("payword", 1)
                .commit();
        UserSession.getInstance(app);
        return m;
    }

    void setBalance(Store.Member m, String account, String currency) {
        synchronized (store()) {
            m.account = new BigDecimal(account);
            m.currency = new BigDecimal(currency);
        }
    }

    /** Lets replies that are not awaited arrive and be handled. */
    static void settle() {
        settle(500);
    }
}
