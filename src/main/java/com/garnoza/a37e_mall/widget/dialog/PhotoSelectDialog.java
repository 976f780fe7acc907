/*
 * Lets the user take a photo or pick an image and starts the matching activity for result on the
 * host activity, with request code 0x0f for the camera and 0x10 for the picker. Both paths check
 * runtime permissions first. If one is missing they request it and return with the dialog still
 * open, so the user must tap again after granting. The camera path, and the picker when cropping
 * is enabled, pass getTempPhotoUri as the output target. That Uri is built once and cached per
 * dialog.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.garnoza.a37e_mall.R;

import java.io.File;

public class PhotoSelectDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Only the picker intent reads this flag; the camera path ignores it.
     */
    private boolean cropEnabled = false;
    private Uri photoUri;

    public PhotoSelectDialog(Activity activity) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
    }

    public PhotoSelectDialog(Activity activity, boolean cropEnabled) {
        super(activity, R.style.SelectPhotoDialog);
        this.activity = activity;
        this.cropEnabled = cropEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_photo);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                //检查权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to this Uri rather than
                // returning a thumbnail in the result data.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempPhotoUri());
                activity.startActivityForResult(imageCaptureIntent, 0x0f);
                // cancel runs right after the launch, so the dialog is already gone when the
                // result returns to the activity.
                cancel();
                break;
            case R.id.tv_photo:
                //检查权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                Intent photosIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                photosIntent.setType("image/*");
                // These extras are added only when cropping is enabled, and the app that handles
                // GET_CONTENT decides whether to use them.
                if (cropEnabled) {
                    photosIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempPhotoUri());
                    photosIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    photosIntent.putExtra("noFaceDetection", true);
                }
                activity.startActivityForResult(photosIntent, 0x10);
                cancel();
                break;
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    /**
     * The Uri is built lazily and cached, so repeated calls on one dialog return the same Uri and
     * each capture overwrites the same file. mkdir creates only the single DCIM level.
     */
    public Uri getTempPhotoUri() {
        if (photoUri == null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            if (!dir.exists()) dir.mkdir();
            // The fixed name means all dialogs share one temp.jpg in the public DCIM directory.
            // The FileProvider authority, package name plus ".fileprovider", must match a provider
            // declared in the manifest whose paths cover this directory.
            File file = new File(dir, "temp.jpg");
            // From Android 7 a file Uri may not leave the app, so the camera gets the file through
            // the app's FileProvider.
            photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
        }
        return photoUri;
    }
}
