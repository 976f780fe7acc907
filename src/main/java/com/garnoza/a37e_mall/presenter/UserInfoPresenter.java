/*
 * Backs the profile-edit screen. init fills the phone, nickname and avatar from the shared
 * UserSession. getPhotoUri supplies a fixed camera output file, and showBottomDialog opens the
 * photo-source dialog pinned to the bottom of the screen. uploadAvatar shows a loading dialog and
 * hands both the bitmap and that dialog to AvatarUploader.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.UserInfoActivity;
import com.garnoza.a37e_mall.api.AvatarUploader;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;
import com.garnoza.a37e_mall.widget.dialog.PhotoSelectDialog;

import java.io.File;

public class UserInfoPresenter {
    private UserInfoActivity activity;
    /**
     * Session instance for the application context, read by init for the profile values shown.
     */
    private final UserSession userStore;

    private Uri photoUri;
    private AlertDialog dialog;

    public UserInfoPresenter(UserInfoActivity activity) {
        this.activity = activity;
        this.userStore = UserSession.getInstance(activity.getApplicationContext());
    }

    /**
     * Built once and then reused, so every capture targets the same temp.jpg in the public DCIM
     * folder; the folder is created when it is missing.
     */
    public Uri getPhotoUri() {
        if (photoUri == null) {
            File targetDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath());
            if (!targetDir.exists()) targetDir.mkdir();
            photoUri = Uri.fromFile(new File(targetDir, "temp.jpg"));
        }
        return photoUri;
    }

    public void init() {
        activity.getTitleView().setText("编辑资料");

        activity.getPhoneView().setText(userStore.getMemberDisplayName());
        activity.getNicknameView().setText(userStore.getNickname());
        if (!TextUtils.isEmpty(userStore.getAvatar())) {
            ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(),
                    userStore.getAvatar(), activity.getPicView(), R.drawable.mine_userpic_default);
        }
    }

    /**
     * The dialog is kept in the dialog field; the activity parameter, not the field, is used to
     * compute the window width.
     */
    public AlertDialog showBottomDialog(Activity activity, LayoutInflater inflater) {
        dialog = new PhotoSelectDialog(activity, true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 340 dp converted to pixels, for example 680 px at density 2.0.
        lp.width = (int) (340.0F * WidgetUtils.getDensity(activity));
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public void uploadAvatar(Context context, Bitmap bitmap) {
        // The loading dialog is passed on to the uploader rather than dismissed here.
        LoadingDialog loadingDialog = UiHelper.showLoadingDialogWithText(activity, "正在上传头像");
        AvatarUploader.getInstance().uploadAvatar(context, bitmap, loadingDialog);
    }
}
