package com.garnoza.a37e_mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.model.bean2.LoginBean;
import com.garnoza.a37e_mall.network.AuthRepository;
import com.garnoza.a37e_mall.network.UserRepository;
import com.google.gson.Gson;
import com.android.volley.RequestQueue;
import com.zalterel.utils.VolleyUtils;

import mallserver.MallServer;
import mallserver.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh mall server stand-in for each test, always on the same loopback port
 * (the app keeps the base URL it first resolved), and helpers that let the app's own threads and timers run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static int port;
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();
    protected MallServer server;

    @Before
    public void startServer() {
        server = MallServer.start(port);
        port = java.net.URI.create(server.url()).getPort();
        // as on a device, the public folders (DCIM) lie in the external storage that the FileProvider serves
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // BaseApp installs the default EventBus once per process; each test makes a new application.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // The app keeps its session in process-wide singletons; each test is a new process to it.
        UserRepository.INSTANCE.logout(RuntimeEnvironment.getApplication());
        AuthRepository.INSTANCE.clearAuthInfo();
        for (Class<?> holder : new Class<?>[] {UserSession.class, com.garnoza.a37e_mall.presenter.LoginChecker.class}) {
            Field session = holder.getDeclaredField("instance");
            session.setAccessible(true);
            session.set(null, null);
        }
        // Volley keeps a request whose reply the test's looper never delivered as in flight, and queues
        // every later request with the same cache key (a POST's is its URL) behind it: a fresh queue,
        // the old one's requests cancelled so that no late reply lands in the next test.
        Field queue = VolleyUtils.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).cancelAll(request -> true);
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    /** A member registered on the server (password 123456) and signed in on the app, as a login saves it. */
    protected Store.Member signIn(String phone) {
        Store.Member member = server.store().addMember(phone, "123456");
        LoginBean login = new Gson().fromJson("{\"code\":1,\"msg\":\"\",\"data\":{\"userid\":\"" + member.userid
                + "\",\"username\":\"" + phone + "\",\"token\":\"" + member.token + "\"}}", LoginBean.class);
        UserRepository.INSTANCE.saveLoginResult(RuntimeEnvironment.getApplication(), login);
        return member;
    }

    /**
     * Runs the main looper until done holds, for up to thirty seconds; the looper's clock moves with real time,
     * so the app's timers fire while its HTTP replies arrive.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        waitFor(what, done, Duration.ofMillis(10));
    }

    /** As waitFor, with the looper's clock standing still: the app's timers wait for its replies, as on a fast network. */
    protected static void waitForStill(String what, BooleanSupplier done) {
        waitFor(what, done, Duration.ZERO);
    }

    private static void waitFor(String what, BooleanSupplier done, Duration step) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's HTTP replies arrive and its posts run for this long in real time. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** Lets the app's delayed posts (timers, countdowns) run. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one and brings that one up, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("an activity started from " + from.getClass().getSimpleName(),
                // a permission request starts the system's dialog, not one of the app's screens
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return (T) launch(started[0]);
    }

    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves this screen for another one: it is paused and stopped. */
    protected static void leave(Activity activity) {
        CONTROLLERS.get(activity).pause().stop();
    }

    /** The user comes back to this screen, as when the one above it finishes: it restarts and resumes. */
    protected static void backTo(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity of the manifest, started as the home screen starts it. */
    protected static Activity launchApp() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
