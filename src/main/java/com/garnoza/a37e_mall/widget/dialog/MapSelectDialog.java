/*
 * Offers a choice of two navigation apps for a fixed coordinate and hands the coordinate to the
 * chosen one by intent. Each option first uses isAppInstalled to check that the app's package
 * exists and shows a toast if it does not. Cancel closes the dialog without launching anything.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;

import java.io.File;

public class MapSelectDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    private double latitude;
    private double longitude;
    private String appName;

    /**
     * The coordinates are put into the launch URIs by string concatenation, so they appear in
     * Double.toString form.
     */
    public MapSelectDialog(Activity activity, double latitude, double longitude, String appName) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.appName = appName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_map);

        findViewById(R.id.tv_baidu).setOnClickListener(this);
        findViewById(R.id.tv_gaode).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_baidu:
                // This intent carries only a data URI, with no action or package. With latitude
                // 30.5 and longitude 114.3 the URI ends in location=30.5,114.3. The dialog closes
                // only after startActivity returns.
                if(isAppInstalled("com.baidu.BaiduMap")){
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/navi?location="+latitude+","+longitude));
                    activity.startActivity(intent);
                    cancel();
                }else {
                    Toast.makeText(activity, "没有安装百度地图", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_gaode:
                if (isAppInstalled("com.autonavi.minimap")){
                    // appName becomes the sourceApplication query value. setPackage below limits
                    // the intent to the checked package. Unlike the first option, this branch
                    // leaves the dialog open after launching.
                    Intent intent = new Intent("android.intent.action.VIEW",
                            android.net.Uri.parse("androidamap://navi?sourceApplication="+appName+"&lat="
                                    +latitude+"&lon="+longitude+"&dev=0&style=2"));
                    intent.setPackage("com.autonavi.minimap");
                    activity.startActivity(intent);
                }else {
                    Toast.makeText(activity, "没有安装高德地图", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * Counts an app as installed when the package manager knows the package. The argument is a package name.
     */
    private boolean isAppInstalled(String uri) {
        try {
            // Flag 0 asks for no extra package details, because only whether the lookup throws
            // matters.
            activity.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
