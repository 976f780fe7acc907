/*
 * Attaches a view pager adapter to the activity's pager, built with the activity's support
 * fragment manager and an empty fragment list.
 */
package com.garnoza.a37e_mall.presenter;

import com.garnoza.a37e_mall.activity.CollectionActivity;
import com.garnoza.a37e_mall.adapter.CollectionVPAdapter;

import java.util.ArrayList;

public class CollectionPresenter {

    private CollectionActivity activity;

    public CollectionPresenter(CollectionActivity activity) {
        this.activity = activity;
    }

    public void setupViewPager() {
        CollectionVPAdapter adapter = new CollectionVPAdapter(activity.getSupportFragmentManager(), new ArrayList<>());
        activity.getViewPager().setAdapter(adapter);
    }
}
