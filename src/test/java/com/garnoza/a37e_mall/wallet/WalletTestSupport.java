package com.garnoza.a37e_mall.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.eventindex.SubscriberIndex;
import com.garnoza.a37e_mall.network.UserRepository;
import com.zalterel.utils.WidgetUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import mallserver.Store;

/**
 * The wallet tests' frame: one mall server for the run (the Retrofit client keeps the first base
 * URL it is given), the app's start-up pieces the screens need, and a signed-in member.
 */
final class WalletTestSupport {
    private static MallServer server;
    private static final AtomicInteger PHONES = new AtomicInteger(100);

    private WalletTestSupport() {
    }

    static MallServer server() {
        if (server == null) {
            server = MallServer.start();
        }
        return server;
    }

    static Store store() {
        return server().store();
    }

    /** Image loader, WidgetUtils and EventBus with the app's subscriber index, as BaseApp sets them up. */
    static void startApp() {
        server();
        Context app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        WidgetUtils.setAppContext(app);
        try {
            EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // once a run, as BaseApp does once a process
        }
    }

    /** A new member with a fresh phone number. */
    static Store.Member newMember() {
        return store().addMember("139" + String.format("%08d", PHONES.incrementAndGet()), "secret1");
    }

    static final String PAYWORD = "123456";

    /** A new member with a pay password, signed in on the app as a login and the member centre leave it. */
    static Store.Member signIn() {
        startApp();
        Store.Member m = newMember();
        m.payword = PAYWORD;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrefKeys.LoginKeys.Companion.getPrefName(), Context.MODE_PRIVATE).edit()
                .putInt(PrefKeys.LoginKeys.Companion.getCodeKey(), 1)
                .putString(PrefKeys.LoginKeys.Companion.getUserIdKey(), String.valueOf(m.userid))
                .putString(PrefKeys.LoginKeys.Companion.getTokenKey(), m.token)
                .putInt("payword", 1)
                .commit();
        try {
            // the session singleton outlives a test's application
            Field instance = UserSession.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // BaseApp's start-up thread inits the session with the application
        UserSession.getInstance(app);
        UserRepository.INSTANCE.loadSession(app);
        return m;
    }

    static void setBalance(Store.Member m, String account, String currency) {
        synchronized (store()) {
            m.account = new BigDecimal(account);
            m.currency = new BigDecimal(currency);
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets replies that are not awaited arrive and be handled. */
    static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
