// The README's start command: runs the app from its launcher under Robolectric against the mall server stand-in.
package com.garnoza.a37e_mall;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test (surefire leaves it out): `mvn -q -B test -Dtest=StartApp` starts the app as the launcher does,
 * lets the splash run its course, taps through the guide, and prints what each screen shows. Optional
 * -Dtaps=id,id,... taps those views (by id name) on the main screen, one after another, following any
 * screen a tap opens; an entry id=text types the text into that field instead. -Dmember=phone registers that
 * member on the server first (password 123456), so a try can log in.
 */
public class StartApp extends AppTestSupport {
    @Test
    public void start() {
        if (System.getProperty("member") != null) {
            server.store().addMember(System.getProperty("member"), "123456");
        }
        // The user of a try allows what the app asks for.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity screen = launchApp();
        show(screen);
        screen = next(screen);
        while (screen.getClass().getSimpleName().equals("GuideActivity")) {
            show(screen);
            ViewPager pager = screen.findViewById(R.id.vp);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            advance(100);
            tapVisible(screen, "iv_button");
            screen = next(screen);
        }
        show(screen);
        java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<>();
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            if (name.contains("=")) {
                String[] field = name.split("=", 2);
                View box = screen.findViewById(screen.getResources().getIdentifier(field[0], "id", screen.getPackageName()));
                editable(box).setText(field[1]);
                System.out.println("> type " + field[0]);
                continue;
            }
            tapVisible(screen, name);
            advance(500);
            android.content.Intent started = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                System.out.println("> handed to the system: " + started);
            } else if (started != null) {
                back.push(screen);
                leave(screen);
                screen = launch(started);
            }
            settle(1000);
            while (screen.isFinishing() && !back.isEmpty()) {
                screen = back.pop();
                backTo(screen);
            }
            show(screen);
        }
    }

    private static void tapVisible(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View view = find(screen.getWindow().getDecorView(), id);
        if (view == null) {
            throw new AssertionError("no visible view " + idName + " on " + screen.getClass().getSimpleName());
        }
        System.out.println("> tap " + idName);
        view.performClick();
        advance(100);
    }

    /** The view itself where it takes text, else the first text field inside it (composite inputs). */
    private static TextView editable(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inner = editable(((ViewGroup) view).getChildAt(i));
            if (inner instanceof android.widget.EditText) {
                return inner;
            }
        }
        return null;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity screen) {
        settle(1000);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
