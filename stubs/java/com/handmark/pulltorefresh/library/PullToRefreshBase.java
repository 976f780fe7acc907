/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh, not
 * served here). Only the member the app calls; the app never creates one (its field stays null).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    public PullToRefreshBase(Context context) {
        super(context);
    }

    /** Ends the pull-to-refresh state; this stand-in shows no refresh indicator of its own. */
    public void onRefreshComplete() {
    }
}
