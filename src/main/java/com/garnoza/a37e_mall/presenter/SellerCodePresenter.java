/*
 * Shows the user's payment QR code and saves it to the photo gallery. `loadSellerCode` sets the
 * title and requests the code image URL. It then loads that URL twice: once into the image view
 * with the logo as placeholder, and once as a bitmap stored in `qrBitmap`. `saveQrCode` does
 * nothing until that bitmap load has completed. Once it has, the image is written as a PNG into
 * the public DCIM folder and then registered with MediaStore.
 */
package com.garnoza.a37e_mall.presenter;

import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.SellerCodeActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SellerCodeBean;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 收款码界面
 */
public class SellerCodePresenter {

    private SellerCodeActivity activity;
    /**
     * Stays null until the separate bitmap load completes, and also if that load fails or is
     * cancelled.
     */
    private Bitmap qrBitmap;

    public SellerCodePresenter(SellerCodeActivity activity){
        this.activity = activity;
    }

    public void loadSellerCode(){
        activity.getTitleView().setText("收款码");
        UserSession.getInstance(activity.getApplicationContext()).getSellerCode(activity.getApplicationContext(), new NetworkCallback(activity) {
            @Override
            public void onSuccess(String response) {
                SellerCodeBean codeBean = GsonUtils.fromJson(response, SellerCodeBean.class);
                String images = codeBean.getData().getImages();
                ImageLoaderUtils.displayImageWithPlaceholder(images, activity.getQrCodeImage(), R.mipmap.logo);
                // This second load keeps the decoded bitmap for saving, since the display call
                // only fills the view.
                ImageLoaderUtils.loadBitmap(images, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // This is the only place `qrBitmap` is set; the failure and cancel
                        // callbacks leave it unchanged.
                        qrBitmap = bitmap;
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        });
    }

    public void saveQrCode(){
        if (qrBitmap != null){
            // The fixed file name means each save overwrites the previous file in DCIM.
            saveBitmapToGallery(qrBitmap, "收款码.png");
        }
    }

    /**
     * 把网络图片保存到相册
     * @param bitmap 要保存的bitmap
     * @param fileName 保存后的文件名
     */
    private void saveBitmapToGallery(Bitmap bitmap, String fileName){
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        if (!dir.exists()){
            // `mkdir` creates only the last directory level, and its result is not checked; a
            // failure shows up as an `IOException` when the file is opened.
            dir.mkdir();
        }

        File imageFile = new File(dir, fileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            LogUtils.logWithTag("saveBitmap", "保存成功");
        } catch (IOException e) {
            // Every `IOException` gets the same toast, which asks the user to enable gallery
            // read/write permission.
            Toast.makeText(activity, "保存失败，请开启读写相册权限", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        LogUtils.logWithTag("saveBitmap", imageFile.getAbsolutePath());
        try {
            // Runs even when writing failed. In that case a missing file raises
            // `FileNotFoundException`, which is only printed.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getAbsolutePath(), "title", "description");
            LogUtils.logWithTag("saveBitmap", "插入系统相册成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

}
