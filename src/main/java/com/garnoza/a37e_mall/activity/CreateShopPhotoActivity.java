/*
 * Lets the user fill eleven photo slots in three groups (five front, three interior, three
 * surroundings) and submit them with a description through CreateShopPhotoPresenter. Tapping a
 * slot asks the presenter to show a photo dialog for that slot's two-digit index. Results come
 * back to onActivityResult as request 15, read from the presenter's temporary photo URI, or
 * request 16, read from the returned data URI. Without cropping, handleActivityImage loads, scales
 * and uploads the image; with cropping, a crop screen is started as request 24 and its output file
 * is loaded and uploaded. Uploads carry photoIndex, set through setPhotoIndex, and setPhotoBitmap
 * shows a bitmap in the slot matching its index.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalterel.utils.ImageUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.CreateShopPhotoPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreateShopPhotoActivity extends BaseActivity {
    private TextView titleView;
    /**
     * 门面相片标题
     */
    private TextView shopPhotoTitleView;
    /**
     * 内部相片提示
     */
    private TextView secondTextView;
    /**
     * 环境相片提示
     */
    private TextView thirdTextView;
    private ImageView backButton;
    // 1: 门面照片
    private ImageView photo11View, photo12View, photo13View, photo14View, photo15View;
    // 2: 内部照片
    private ImageView photo21View, photo22View, photo23View;
    // 3: 环境照片
    private ImageView photo31View, photo32View, photo33View;

    private EditText detailsEdit;
    private ProgressBar progressBar;

    private CreateShopPhotoPresenter presenter;

    private Map<String, String> extraParams = new HashMap<>();
    private int photoIndex = 0; // 当前上传的图片position
    /**
     * Set to the presenter's temporary photo URI before a crop starts; the crop writes there and
     * request 24 reads it back, so it must not change in between.
     */
    private Uri imageUri;   // 图片地址

    /**
     * Measured from photo11View after layout by the runnable in initView; setPhotoBitmap scales
     * every slot's bitmap to this size.
     */
    private int imageWidth, imageHeight;    // 图片宽高

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        // Cancelled or failed results do nothing for any request code.
        if (resultCode == RESULT_OK) {
            // 15 and 16 are capture results and 24 is the crop result, so one call either starts a
            // crop or finishes one, never both.
            if (requestCode == 16 || requestCode == 15) {
                if (!presenter.getUseCrop()) {
                    // 不需要剪裁
                    handleActivityImage(data, requestCode);
                    return;
                }

                // 剪裁照片
                Intent intent = new Intent("com.android.camera.action.CROP");
                // For request 15 this URI is both crop input and crop output; for request 16 it is
                // only the output.
                imageUri = presenter.getTempPhotoUri();
                if (requestCode == 16) {
                    Uri uri = data.getData();
                    LogUtils.logWithTag("uri", uri.toString());
                    // Document-provider URIs are rebuilt as a MediaStore content URI for the crop
                    // screen; e.g. id "image:42" splits into type "image" and id "42", giving the
                    // external images URI plus "/42".
                    if (ImageUtils.isMediaDocument(uri)) {
                        String documentId = null;

                        // 取得图片unique id
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            documentId = DocumentsContract.getDocumentId(uri);
                        }
                        // 用户点击了图库当中的某张照片
                        String[] split = documentId.split(":");
                        String type = split[0];

                        // 取得图片的地址
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        Uri selectedUri = Uri.parse(contentUri.toString() + "/" + split[1]);
                        intent.setDataAndType(selectedUri, "image/*");
                    } else {
                        // URIs that are not media documents go to the crop screen unchanged.
                        intent.setDataAndType(uri, "image/*");
                    }
                } else {
                    // Same conversion as in the gallery branch, applied to the temporary photo
                    // URI.
                    if (ImageUtils.isMediaDocument(imageUri)) {
                        String documentId = null;

                        // 取得图片unique id
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            documentId = DocumentsContract.getDocumentId(imageUri);
                        }
                        String[] split = documentId.split(":");
                        String type = split[0];

                        // 取得图片的地址
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        Uri selectedUri = Uri.parse(contentUri.toString() + "/" + split[1]);
                        intent.setDataAndType(selectedUri, "image/*");
                    } else {
                        intent.setDataAndType(imageUri, "image/*");
                    }
                }
                intent.putExtra("crop", "true");
                // 剪裁比例
                intent.putExtra("aspectX", 3);
                intent.putExtra("aspectY", 2);

                // 输出照片大小
                intent.putExtra("outputX", 1200);
                intent.putExtra("outputY", 800);

                // Scaling up lets a small selection still fill the requested 1200 by 800 output.
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);

                // The crop is written to imageUri instead of being returned in the intent, which
                // is why request 24 reads it from there.
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                intent.putExtra("noFaceDetection", true);

                // The result comes back as request 24 and is handled by the block below on a later
                // call.
                startActivityForResult(intent, 24);
            }

            if (requestCode == 24) {
                try {
                    // A load failure leaves bitmap null and ends in the toast below.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (bitmap == null) {
                    Toast.makeText(CreateShopPhotoActivity.this, "照片获取失败, 请检查权限是否开启", Toast.LENGTH_SHORT).show();
                } else {
                    // The cropped image is also saved to the device's media store before upload.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description");
                    // Unlike handleActivityImage, no scaling or recycling happens here; the crop
                    // was requested at 1200 by 800.
                    presenter.uploadImage(getApplicationContext(), bitmap, String.valueOf(photoIndex));
                }
            }
        }
    }

    /**
     * Handles images when no crop is wanted: request 15 reads the presenter's temporary URI,
     * request 16 the returned data URI, and when that URI is null the bitmap in the "data" extra
     * is used instead. A loaded bitmap is scaled and compressed by ImageUtils and then uploaded.
     */
    private void handleActivityImage(Intent data, int requestCode) {
        Uri bitmapUri = null;
        Bitmap bitmap = null;
        if (requestCode == 15) {
            bitmapUri = presenter.getTempPhotoUri();
        } else {
            bitmapUri = data.getData();
        }

        if (bitmapUri != null) {
            try {
                // 输出照片路径
                LogUtils.logWithTag("uri", bitmapUri.toString());
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), bitmapUri);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            Bundle extras = data.getExtras();
            if (extras != null) {
                LogUtils.logWithTag("extras", extras.toString());
                bitmap = (Bitmap) extras.getParcelable("data");
            }
        }

        if (bitmap == null) {
            Toast.makeText(CreateShopPhotoActivity.this, "照片获取失败", Toast.LENGTH_SHORT).show();
        } else {
            // ImageUtils receives the fixed arguments 1080, 200 and 80; only the scaled result
            // goes on to the upload.
            Bitmap scaledBitmap = ImageUtils.scaleAndCompressBitmap(bitmap, 1080, 200, 80);
            // The original is recycled right after scaling, so only scaledBitmap may be used from here
            // on.
            bitmap.recycle();

            // The upload is tagged with the last value given to setPhotoIndex, or 0 if it was
            // never set.
            presenter.uploadImage(getApplicationContext(), scaledBitmap, String.valueOf(photoIndex));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new CreateShopPhotoPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_shop_photo;
    }

    @Override
    protected void loadData() {
        presenter.loadIntentExtras();
        presenter.init();
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        shopPhotoTitleView = findViewById(R.id.tv_shop_photo);
        secondTextView = findViewById(R.id.tv_2);
        thirdTextView = findViewById(R.id.tv_3);
        backButton = findViewById(R.id.iv_back);
        photo11View = findViewById(R.id.iv_11);
        photo12View = findViewById(R.id.iv_12);
        photo13View = findViewById(R.id.iv_13);
        photo14View = findViewById(R.id.iv_14);
        photo15View = findViewById(R.id.iv_15);

        photo21View = findViewById(R.id.iv_21);
        photo22View = findViewById(R.id.iv_22);
        photo23View = findViewById(R.id.iv_23);

        photo31View = findViewById(R.id.iv_31);
        photo32View = findViewById(R.id.iv_32);
        photo33View = findViewById(R.id.iv_33);

        detailsEdit = findViewById(R.id.et_details);
        progressBar = findViewById(R.id.pb);
    }

    @Override
    protected void initView() {
        titleView.setText("申请门店");

        // Sizes are read in a posted runnable because view widths are 0 until layout has run;
        // until then imageWidth and imageHeight stay 0.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                // Every slot is scaled to photo11View's size, so the slots are treated as equal in
                // size.
                imageWidth = photo11View.getWidth();
                imageHeight = photo11View.getHeight();
            }
        });
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.tv_complete).setOnClickListener(this);
        backButton.setOnClickListener(this);
        photo11View.setOnClickListener(this);
        photo12View.setOnClickListener(this);
        photo13View.setOnClickListener(this);
        photo14View.setOnClickListener(this);
        photo15View.setOnClickListener(this);

        photo21View.setOnClickListener(this);
        photo22View.setOnClickListener(this);
        photo23View.setOnClickListener(this);

        photo31View.setOnClickListener(this);
        photo32View.setOnClickListener(this);
        photo33View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Slot ids map to indices whose tens digit is the group and units digit the position, e.g.
        // iv_23 gives 23; only slot 11 uses showPhotoDialogWithCrop, passing true.
        switch (v.getId()) {
            case R.id.iv_11:
                presenter.showPhotoDialogWithCrop(11, true);
                break;
            case R.id.iv_12:
                presenter.showPhotoDialog(12);
                break;
            case R.id.iv_13:
                presenter.showPhotoDialog(13);
                break;
            case R.id.iv_14:
                presenter.showPhotoDialog(14);
                break;
            case R.id.iv_15:
                presenter.showPhotoDialog(15);
                break;
            case R.id.iv_21:
                presenter.showPhotoDialog(21);
                break;
            case R.id.iv_22:
                presenter.showPhotoDialog(22);
                break;
            case R.id.iv_23:
                presenter.showPhotoDialog(23);
                break;
            case R.id.iv_31:
                presenter.showPhotoDialog(31);
                break;
            case R.id.iv_32:
                presenter.showPhotoDialog(32);
                break;
            case R.id.iv_33:
                presenter.showPhotoDialog(33);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                presenter.submit();
                break;
        }
    }

    /**
     * Picks the slot for index 11 to 15, 21 to 23 or 31 to 33, and any other index falls back to
     * slot 11. The bitmap is scaled to the measured slot size with a sample ratio from ImageUtils,
     * then b is recycled, so callers must not use b afterwards.
     */
    public void setPhotoBitmap(Bitmap b, int index) {
        ImageView imageView = null;
        switch (index) {
            case 11:
                imageView = photo11View;
                break;
            case 12:
                imageView = photo12View;
                break;
            case 13:
                imageView = photo13View;
                break;
            case 14:
                imageView = photo14View;
                break;
            case 15:
                imageView = photo15View;
                break;
            case 21:
                imageView = photo21View;
                break;
            case 22:
                imageView = photo22View;
                break;
            case 23:
                imageView = photo23View;
                break;
            case 31:
                imageView = photo31View;
                break;
            case 32:
                imageView = photo32View;
                break;
            case 33:
                imageView = photo33View;
                break;
            default:
                imageView = photo11View;
                break;
        }

        // Argument order is bitmap height before width, then slot width before slot height.
        int ratio = ImageUtils.calculateInSampleSize(b.getHeight(), b.getWidth(), imageWidth, imageHeight);

        imageView.setImageBitmap(ImageUtils.scaleBitmap(b,
                imageWidth, imageHeight, ratio));
        b.recycle();
    }

    /**
     * Sets the slot index attached to the next upload; it must match the slot whose photo dialog
     * was shown.
     */
    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    /**
     * Accessors for code holding this activity, to read the description, show progress and reach
     * each slot and label.
     */
    public EditText getDetailsEdit() {
        return detailsEdit;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getPhoto11View() {
        return photo11View;
    }

    public ImageView getPhoto12View() {
        return photo12View;
    }

    public ImageView getPhoto13View() {
        return photo13View;
    }

    public ImageView getPhoto14View() {
        return photo14View;
    }

    public ImageView getPhoto15View() {
        return photo15View;
    }

    public ImageView getPhoto21View() {
        return photo21View;
    }

    public ImageView getPhoto22View() {
        return photo22View;
    }

    public ImageView getPhoto23View() {
        return photo23View;
    }

    public ImageView getPhoto31View() {
        return photo31View;
    }

    public ImageView getPhoto32View() {
        return photo32View;
    }

    public ImageView getPhoto33View() {
        return photo33View;
    }

    public TextView getShopPhotoTitleView() {
        return shopPhotoTitleView;
    }

    public TextView getSecondTextView() {
        return secondTextView;
    }

    public TextView getThirdTextView() {
        return thirdTextView;
    }
}
