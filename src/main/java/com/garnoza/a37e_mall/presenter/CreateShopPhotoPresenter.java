/*
 * Drives the photo step of a store application: it asks for camera and storage permissions, opens
 * a bottom-aligned photo picker for a numbered slot, uploads each chosen bitmap with progress, and
 * records the returned image path in one of three maps keyed by slot (1x shop, 2x licence, 3x
 * contract). loadIntentExtras must run before init, because init calls loadStoreInfo, which
 * fetches an existing store only when storeId is non-zero; the fetched images fill the same maps
 * and mark their slots complete in progressMap. submit checks the slot counts and the details
 * field, turns each map into a JSON array in slot order and posts it with the intent extras to
 * createStore.
 */
package com.garnoza.a37e_mall.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateShopPhotoActivity;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.api.UploadApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.bean2.StoreInfoBean2;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.tab.ProgressCallback;
import com.garnoza.a37e_mall.tab.UploadCallback;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;
import com.garnoza.a37e_mall.widget.dialog.PhotoSelectDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateShopPhotoPresenter {
  private CreateShopPhotoActivity activity;
  private PhotoSelectDialog dialog;
  /**
   * Cached by getTempPhotoUri, so every capture reuses the same temp file.
   */
  private Uri photoUri;
  /**
   * Set by showPhotoDialogWithCrop and reset to false by showPhotoDialog; read back through
   * getUseCrop.
   */
  private boolean useCrop;
  /**
   * Slot code of the last opened picker, such as 11 or 32; the same value is passed to the
   * activity through setPhotoIndex.
   */
  private int photoType = 0;
  private String manager;
  private String shopName;
  private String cellphone;
  private String trade;
  private String location;
  private String address;
  private String latitude;
  private String longitude;
  private String paymentCode;
  /**
   * Maps a slot key ("11".."15", "21".."23", "31".."33") to the image path for that slot; putting
   * the same key again replaces the earlier path, so a slot counts once in size().
   */
  private HashMap<String, String> shopPhotos = new HashMap<>();
  private HashMap<String, String> businessPhotos = new HashMap<>();
  private HashMap<String, String> contractPhotos = new HashMap<>();
  /**
   * Latest upload percent per slot key; the sum over all keys drives the progress bar, and slots
   * loaded from the server are entered at 100.
   */
  private HashMap<String, Integer> progressMap = new HashMap<>();
  private int totalProgress;
  private ProgressBar progressBar;
  /**
   * Latched to true once the summed progress reaches 1000, after which onProgress ignores further
   * callbacks.
   */
  private boolean uploadComplete;
  /**
   * Read from UserSession in loadIntentExtras; zero means there is no existing store to load.
   */
  private int storeId;

  public CreateShopPhotoPresenter(CreateShopPhotoActivity activity) {
    this.activity = activity;
  }

  /**
   * The picker opens only when all three permissions are already granted; otherwise the
   * permissions are requested with request code 1 and nothing is shown, so the call has to be made
   * again after the user grants them.
   */
  public void showPhotoDialogWithCrop(int type, boolean useCrop) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          activity,
          new String[] {
              Manifest.permission.CAMERA,
              Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
          },
          1);
    } else {
      this.useCrop = useCrop;
      this.photoType = type;
      // The activity is told the slot before the dialog opens, so the result of the picker can be
      // tied to that slot.
      activity.setPhotoIndex(type);
      dialog = new PhotoSelectDialog(activity, useCrop);
      Window w = dialog.getWindow();
      // The window is pinned to the bottom and widened to the full screen width before show(), so
      // the picker appears as a full-width bottom sheet.
      w.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams lp = w.getAttributes();
      lp.width = WidgetUtils.getScreenWidth(activity);
      w.setAttributes(lp);
      dialog.show();
    }
  }

  /**
   * Same dialog setup as showPhotoDialogWithCrop, but with no permission check and with cropping
   * turned off.
   */
  public void showPhotoDialog(int type) {
    this.useCrop = false;
    this.photoType = type;
    activity.setPhotoIndex(type);
    dialog = new PhotoSelectDialog(activity);
    Window w = dialog.getWindow();
    w.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = w.getAttributes();
    lp.width = WidgetUtils.getScreenWidth(activity);
    w.setAttributes(lp);
    dialog.show();
  }

  /**
   * Uploads one bitmap under fileKey and routes both callbacks back into this presenter; the key
   * that onUploaded receives as index decides which map and which title view get updated.
   */
  public void uploadImage(final Context context, final Bitmap bitmap, String fileKey) {
    UploadApi.getInstance()
        .uploadImageWithProgress(
            context,
            "https://jspapi.mall.example/upToken.html?bucket=store",
            bitmap,
            fileKey,
            new UploadCallback() {
              @Override
              public void onUploaded(final String imageUrl, final String index) {
                // Keys 1x are shop photos, 2x business licences, 3x contracts
                switch (index) {
                  // Each branch stores the path, then posts the title update through the shop
                  // title view so that the text change runs on that view's UI thread; the count
                  // shown is the map size at the time the runnable runs.
                  case "11":
                  case "12":
                  case "13":
                  case "14":
                  case "15":
                    shopPhotos.put(index, imageUrl);
                    activity
                        .getShopPhotoTitleView()
                        .post(
                            new Runnable() {
                              @Override
                              public void run() {
                                activity
                                    .getShopPhotoTitleView()
                                    .setText("门店照片 (已上传" + shopPhotos.size() + "张)");
                              }
                            });
                    break;

                  case "21":
                  case "22":
                  case "23":
                    businessPhotos.put(index, imageUrl);
                    activity
                        .getShopPhotoTitleView()
                        .post(
                            new Runnable() {
                              @Override
                              public void run() {
                                activity
                                    .getSecondTextView()
                                    .setText("营业资质 (已上传" + businessPhotos.size() + "张)");
                              }
                            });
                    break;

                  case "31":
                  case "32":
                  case "33":
                    contractPhotos.put(index, imageUrl);
                    activity
                        .getShopPhotoTitleView()
                        .post(
                            new Runnable() {
                              @Override
                              public void run() {
                                activity
                                    .getThirdTextView()
                                    .setText("合同协议 (已上传" + contractPhotos.size() + "张)");
                              }
                            });
                    break;
                }
                // Runs after the switch for every index, so the activity shows the bitmap in the
                // slot whose number is the parsed key, for example "23" becomes 23.
                activity.setPhotoBitmap(bitmap, Integer.parseInt(index));
              }
            },
            new ProgressCallback() {
              @Override
              public void onProgress(String key, int percent) {
                // Recomputes the total from scratch on every callback: with ten slot keys the
                // largest possible sum is 1000. For example, eight slots at 100 and two at 50 give
                // 900 and the bar stays visible; when both reach 100 the sum is 1000 and the bar
                // is hidden.
                if (!uploadComplete) {
                  progressBar.setVisibility(View.VISIBLE);
                  progressMap.put(key, percent);
                  totalProgress = 0;
                  Iterator<String> it = progressMap.keySet().iterator();
                  while (it.hasNext()) {
                    totalProgress += progressMap.get(it.next());
                    LogUtils.logWithTag("totalProgress", String.valueOf(totalProgress));
                  }
                  // progressBar is assigned in init, so init must have run before any upload
                  // reports progress.
                  progressBar.setProgress(totalProgress);
                  uploadComplete = totalProgress >= 10 * 100;
                  if (uploadComplete) {
                    progressBar.setVisibility(View.INVISIBLE);
                  }
                }
              }
            }
        );
  }

  /**
   * Checks run in a fixed order and stop at the first gap: five shop photos, three licence photos,
   * two contract photos, then non-blank main-business text; only when all pass is the request
   * sent.
   */
  public void submit() {
    if (shopPhotos.size() < 5) {
      UiHelper.showInputDialog(activity, "请上传5张门店照片");
    } else if (businessPhotos.size() < 3) {
      UiHelper.showInputDialog(activity, "请上传3张营业资质");
    } else if (contractPhotos.size() < 2) {
      UiHelper.showInputDialog(activity, "请上传2张合同资质");
    } else if (TextUtils.isEmpty(activity.getDetailsEdit().getText().toString().trim())) {
      UiHelper.showInputDialog(activity, "请填写主营业务");
    } else {
      String photoArray = toShopPhotoArray(shopPhotos);
      String imagesArray = toBusinessArray(businessPhotos);
      String contractArray = toContractArray(contractPhotos);

      LogUtils.logWithTag("photoArray", photoArray);
      LogUtils.logWithTag("imagesArray", imagesArray);
      LogUtils.logWithTag("contractArray", contractArray);
      LoadingDialog dialog = UiHelper.showLoadingDialog(activity);
      new StoreApi()
          .createStore(
              activity.getApplicationContext(),
              manager,
              shopName,
              cellphone,
              trade,
              location,
              address,
              latitude,
              longitude,
              activity.getDetailsEdit().getText().toString(),
              paymentCode,
              photoArray,
              imagesArray,
              contractArray,
              new NetworkCallback(activity, dialog) {
                @Override
                public void onSuccess(String response) {
                  SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
                  if (bean.getCode() == 1) {
                    Toast.makeText(activity, "门店申请成功，请等待审核", Toast.LENGTH_SHORT).show();
                    activity.setResult(Activity.RESULT_FIRST_USER);
                    activity.finish();
                  } else {
                    UiHelper.showInputDialog(activity, bean.getMsg());
                  }
                }
              }
          );
    }
  }

  @NonNull
  public String toContractArray(Map<String, String> map) {
    JSONArray jsonArray = new JSONArray();
    jsonArray.put(map.get("31"));
    jsonArray.put(map.get("32"));
    if (map.get("33") != null) {
      jsonArray.put(map.get("33"));
    }
    return jsonArray.toString();
  }

  @NonNull
  public String toBusinessArray(Map<String, String> map) {
    JSONArray jsonArray = new JSONArray();
    jsonArray.put(map.get("21"));
    jsonArray.put(map.get("22"));
    jsonArray.put(map.get("23"));
    return jsonArray.toString();
  }

  @NonNull
  public String toShopPhotoArray(Map<String, String> map) {
    JSONArray jsonArray = new JSONArray();
    jsonArray.put(map.get("11"));
    jsonArray.put(map.get("12"));
    jsonArray.put(map.get("13"));
    jsonArray.put(map.get("14"));
    jsonArray.put(map.get("15"));
    return jsonArray.toString();
  }

  /**
   * Copies the shop details passed by the previous screen into fields that submit later sends; the
   * extra keys must match the ones the sender used, spelling included.
   */
  public void loadIntentExtras() {
    Intent intent = activity.getIntent();
    manager = intent.getStringExtra("amaldar");
    shopName = intent.getStringExtra("shopname");
    cellphone = intent.getStringExtra("cellphone");
    trade = intent.getStringExtra("trade");
    location = intent.getStringExtra("location");
    latitude = intent.getStringExtra("latitude");
    longitude = intent.getStringExtra("ongitude");
    address = intent.getStringExtra("address");
    paymentCode = intent.getStringExtra("payment_code");
    // storeId has to be set here before init runs, because loadStoreInfo checks it.
    storeId = UserSession
        .getInstance(activity.getApplicationContext())
        .getStoreId();
  }

  public Uri getTempPhotoUri() {
    // The DCIM directory is created if it is missing, and the Uri points at temp.jpg inside it;
    // later calls return the cached Uri without checking the disk again.
    if (photoUri == null) {
      File sd = new File(Environment.getExternalStoragePublicDirectory(Environment.
          DIRECTORY_DCIM).getAbsolutePath());
      if (!sd.exists()) {
        sd.mkdir();
      }
      File temp = new File(sd, "temp.jpg");
      photoUri = Uri.fromFile(temp);
    }
    return photoUri;
  }

  public boolean getUseCrop() {
    return useCrop;
  }

  /**
   * Must follow loadIntentExtras, because loadStoreInfo relies on storeId and upload progress
   * relies on progressBar.
   */
  public void init() {
    progressBar = activity.getProgressBar();
    loadStoreInfo();
  }

  public void loadStoreInfo() {
    // With storeId 0 no request is made and every slot stays empty.
    if (storeId != 0) {
      new StoreApi().getStoreInfo(
          activity.getApplicationContext(),
          String.valueOf(storeId),
          new NetworkCallback(activity) {
            @Override
            public void onSuccess(String response) {
              StoreInfoBean2 storeInfoBean = GsonUtils.fromJson(response, StoreInfoBean2.class);
              StoreInfoBean2.StoreInfoDataBean data = storeInfoBean.getData();
              activity.getDetailsEdit().setText(data.getRemark());
              List<String> images = data.getImages();
              List<String> photo = data.getPhoto();
              List<String> contract = data.getContract();
              // The map keeps only the part of the URL after "mall.example/", while the image view
              // is given the full URL, so each URL must contain that text; for example
              // ".../mall.example/a/b.jpg" stores "a/b.jpg".
              String[] splits = images.get(0).split("mall.example/");
              shopPhotos.put("11", splits[1]);
              ImageLoaderUtils.displayImageWithPlaceholder(
                  images.get(0),
                  activity.getPhoto11View(),
                  R.drawable.logo_bg);
              // Marking a loaded slot at 100 lets it count toward the 1000 total, so a later
              // upload of the remaining slots can reach completion.
              progressMap.put("11", 100);
              // Slot 11 is always read; with two or more images, indexes 1 to 4 are read as well,
              // so the list must then hold five entries, and the licence and contract slots are
              // filled only inside this branch.
              if (images.size() >= 2) {
                shopPhotos.put("12", images.get(1).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    images.get(1),
                    activity.getPhoto12View(),
                    R.drawable.logo_bg);
                progressMap.put("12", 100);
                shopPhotos.put("13", images.get(2).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    images.get(2),
                    activity.getPhoto13View(),
                    R.drawable.logo_bg);
                progressMap.put("13", 100);
                shopPhotos.put("14", images.get(3).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    images.get(3),
                    activity.getPhoto14View(),
                    R.drawable.logo_bg);
                progressMap.put("14", 100);
                shopPhotos.put("15", images.get(4).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    images.get(4),
                    activity.getPhoto15View(),
                    R.drawable.logo_bg);
                progressMap.put("15", 100);
                activity
                    .getShopPhotoTitleView()
                    .setText("门店照片 (已上传" + shopPhotos.size() + "张)");
                // The licence list is read at indexes 0 to 2, so it must hold at least three
                // entries.
                businessPhotos.put("21", photo.get(0).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    photo.get(0),
                    activity.getPhoto21View(),
                    R.drawable.logo_bg);
                progressMap.put("21", 100);
                businessPhotos.put("22", photo.get(1).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    photo.get(1),
                    activity.getPhoto22View(),
                    R.drawable.logo_bg);
                progressMap.put("22", 100);
                businessPhotos.put("23", photo.get(2).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    photo.get(2),
                    activity.getPhoto23View(),
                    R.drawable.logo_bg);
                progressMap.put("23", 100);
                activity
                    .getSecondTextView()
                    .setText("营业资质 (已上传" + businessPhotos.size() + "张)");
                // Contract slots 31 and 32 are always read, so at least two entries are needed;
                // slot 33 is filled only when the list holds exactly three.
                contractPhotos.put("31", contract.get(0).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    contract.get(0),
                    activity.getPhoto31View(),
                    R.drawable.logo_bg);
                progressMap.put("31", 100);
                contractPhotos.put("32", contract.get(1).split("mall.example/")[1]);
                ImageLoaderUtils.displayImageWithPlaceholder(
                    contract.get(1),
                    activity.getPhoto32View(),
                    R.drawable.logo_bg);
                progressMap.put("32", 100);
                if (contract.size() == 3) {
                  contractPhotos.put("33", contract.get(2).split("mall.example/")[1]);
                  ImageLoaderUtils.displayImageWithPlaceholder(
                      contract.get(2),
                      activity.getPhoto33View(),
                      R.drawable.logo_bg);
                  progressMap.put("33", 100);
                }
                // The title is updated directly rather than through post, so this callback is
                // expected to run on the UI thread.
                activity
                    .getThirdTextView()
                    .setText("合同协议 (已上传" + contractPhotos.size() + "张)");
              }

            }

          }

      );

    }
  }
}
