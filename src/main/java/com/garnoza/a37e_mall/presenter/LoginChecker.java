/*
 * Sends the user to the login screen when the shared session reports no login. One instance is
 * kept per process, built from the context of the first getInstance call; contexts passed to later
 * calls are ignored.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnoza.a37e_mall.activity.LoginActivity;
import com.garnoza.a37e_mall.api.UserSession;

public class LoginChecker
{
    private UserSession userManager;
    private static LoginChecker instance;

    private LoginChecker(Context context)
    {userManager = UserSession.getInstance(context);}

    public static LoginChecker getInstance(Context context) {
        if (instance == null) {
            instance = new LoginChecker(context);
        }
        return instance;
    }

    private LoginChecker(){}

    public void requireLogin(Activity activity) {
        if (!userManager.isLoggedIn()) {
            // Request code 14 identifies this login request when the result comes back to the
            // calling activity.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 14);
        }
    }
}
