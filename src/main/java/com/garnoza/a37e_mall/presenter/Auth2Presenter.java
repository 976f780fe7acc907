/*
 * Presenter for the identity verification form, which collects a name, an ID number and two ID
 * photos. Photos go to uploadImage, and the upload reports back through onUploaded, which keeps
 * each returned path under its tag. submitAuth sends the two stored paths along with the entered
 * text. A successful reply reaches onAuthSuccess, which hands the name and card number to
 * Auth3Activity and closes this screen.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.activity.Auth2Activity;
import com.garnoza.a37e_mall.activity.Auth3Activity;
import com.garnoza.a37e_mall.api.UploadApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.tab.OnAuthCreatedListener;
import com.garnoza.a37e_mall.tab.UploadCallback;
import com.garnoza.a37e_mall.widget.dialog.PhotoSelectDialog;

public class Auth2Presenter implements OnAuthCreatedListener, UploadCallback {
    private Auth2Activity activity;
    private String frontImage;
    private String reverseImage;

    public Auth2Presenter(Auth2Activity activity) {
        this.activity = activity;
    }

    public void showTitle() {
        activity.getTitleView().setText("身份验证");
    }

    public void showImageDialog() {
        PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(activity);
        Window window = photoSelectDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 340 density-independent pixels turned into pixels, so a density of 2 gives
        // 680 px.
        layoutParams.width = (int) (WidgetUtils.getDensity(activity) * 340);
        window.setAttributes(layoutParams);
        photoSelectDialog.show();
    }

    public void uploadImage(Context context, Bitmap photo, String tag) {
        // The tag passes through unchanged and comes back in onUploaded, which is how each result
        // is matched to the front or the reverse photo.
        UploadApi.getInstance().uploadImage(context, "https://api.shop.example/upToken.html?bucket=auth", photo, tag, this);
    }

    @Override
    public void onUploaded(String imagePath, String tag) {
        // Tags other than "front" and "reverse" are ignored, and a later upload with the same tag
        // replaces the earlier path.
        if ("front".equals(tag)) {
            frontImage = imagePath;
        }
        if ("reverse".equals(tag)) {
            reverseImage = imagePath;
        }
    }

    public void submitAuth() {
        // Either image path is still null here if its upload has not reported back yet.
        UserSession.getInstance(activity.getApplicationContext()).createAuth(activity.getApplicationContext(), activity.getName(), activity.getIdNumber(), frontImage, reverseImage, this);
    }

    @Override
    public void onAuthSuccess(String authStatus, String trueName, String cardNumber) {
        Intent intent = new Intent(activity, Auth3Activity.class);
        intent.putExtra("truename", trueName);
        intent.putExtra("card", cardNumber);
        activity.startActivity(intent);
        // Finishing removes the form from the back stack, so pressing back on the next screen does
        // not return to it.
        activity.finish();
    }
}
