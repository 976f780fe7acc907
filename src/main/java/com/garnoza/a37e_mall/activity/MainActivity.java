/*
 * Acts as the view half of ActivityContract for the tabbed main screen. The presenter field is
 * filled only through setPresenter, so MainPresenter, built at the end of onCreate, must call it.
 * After that, tab taps, resume, permission results and destroy are all passed on to the presenter.
 * selectTab only updates the tab highlight.
 */
package com.garnoza.a37e_mall.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.contract.ActivityContract;
import com.garnoza.a37e_mall.presenter.MainPresenter;

/**
 * 主界面: the four tabs of MainPresenter (home, find, cart, mine).
 */
public class MainActivity extends UnderlyingBaseActivity implements ActivityContract.ActivityView {
    /**
     * Tab view ids in tab order; a tab's position in this array is the index passed to onItemClick
     * and the one selectTab expects.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_find, R.id.tab_cart, R.id.tab_mine};
    private ActivityContract.ActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            // The listener reads presenter only when tapped, so it may still be null here in
            // onCreate as long as setPresenter runs before any tap.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> presenter.onItemClick(index));
        }
        // The scan goes on through onPermissionResult with request code 1, at once when the camera is
        // allowed, else after onRequestPermissionsResult.
        findViewById(R.id.tv_scan).setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                presenter.onPermissionResult(1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        });
        // The new object is dropped; because the presenter field is set only via setPresenter,
        // every later call on presenter depends on the constructor having called it.
        new MainPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is passed on whatever grantResults hold, so onPermissionResult receives
        // 1 here even when the camera was refused.
        presenter.onPermissionResult(requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ActivityContract.ActivityPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Marks the tab at this index as the selected one.
     */
    @Override
    public void selectTab(int index) {
        // For example, index 2 selects only tab_cart; an index outside 0 to 3 leaves every tab
        // unselected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
