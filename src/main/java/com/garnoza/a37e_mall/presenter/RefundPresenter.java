/*
 * Runs the refund request screen. The order's goods and ids arrive through a sticky event bus
 * event delivered when the constructor registers. The user picks a reason from a cached picker and
 * attaches photos: pickPhoto records which slot is being filled, onActivityResult decodes the
 * chosen image, and uploadPhoto stores a thumbnail with its uploaded URL in photoMap under that
 * slot. submitRefund sends the reason, remark and every stored URL. release unregisters from the
 * bus and clears activity, after which the response callbacks skip all UI work.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.activity.RefundActivity;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.api.UploadApi;
import com.garnoza.a37e_mall.bean.OrderDetailsBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.event.GoodsListHolder;
import com.garnoza.a37e_mall.util.DialogManager;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class RefundPresenter {

    private RefundActivity activity;
    private OrderApi refundService;
    private OptionsPickerView optionsPicker;
    private List<OrderDetailsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    private String orderId;
    private String subOrderId;
    /**
     * Keyed by slot position. Uploading a photo for a slot that is already filled replaces its
     * entry.
     */
    private HashMap<Integer, PhotoItem> photoMap = new HashMap<>();
    /**
     * Set by pickPhoto and read later when the image result arrives, so one pick has to finish
     * before the next starts.
     */
    private int photoIndex;
    private ArrayList<Bitmap> photoList = new ArrayList<>();

    public RefundPresenter(RefundActivity activity) {
        this.activity = activity;
        EventBusUtils.register(this);
    }

    /**
     * Being sticky, an event posted before register is still delivered during it. Removing it
     * afterwards stops it from reaching later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getInitData(GoodsListHolder list) {
        goodsList.addAll(list.getGoodsList());
        orderId = list.getOrderNo();
        // The sub-order id is taken from the holder's remark field.
        subOrderId = list.getRemark();

        EventBusUtils.removeStickyEvent(list);
    }

    public void showReasonPicker() {

        // Built on first use and then reused. The callback's first index selects from the reasons
        // list captured here.
        if (optionsPicker == null) {
            ArrayList<String> reasons = new ArrayList<String>();
            reasons.add("买错了，重新拍");
            reasons.add("地址写错了");
            reasons.add("重复下单");

            //返回的分别是三个级别的选中位置
            optionsPicker = new OptionsPickerView.Builder(activity,
                (options1, option2, options3, v) -> activity.getReasonView().setText(reasons.get(options1))).build();
            optionsPicker.setPicker(reasons);
        }
        optionsPicker.show();
    }

    public void openGoodsDetail(OrderDetailsBean.DataBean.GoodsListBean item) {
        String goodsId = String.valueOf(item.getGoodsId());
        GoodsDetailsPresenter.start(activity, goodsId);
    }

    public class PhotoItem {
        private String url;
        private Bitmap bitmap;

        PhotoItem(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public void pickPhoto(int position) {
        DialogManager.INSTANCE.showBottomDialog(activity);
        photoIndex = position;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request codes 15 and 16 are handled, and only when the result is OK.
        if (resultCode == Activity.RESULT_OK && (requestCode == 15 || requestCode == 16)) {
            handlePhotoResult(data, requestCode);
        }
    }

    private void handlePhotoResult(Intent data, int requestCode) {

        Uri uri;

        // Code 15 reads from the helper's temporary photo URI; code 16 reads the URI returned in
        // the result intent.
        if (requestCode == 15) uri = UiHelper.getPhotoTempUri();
        else uri = data.getData();

        //处理图片
        Bitmap b = null;

        if (uri != null) {
            try {
                LogUtils.logWithTag("uri", uri.toString());
                b = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // When there is no URI, the code falls back to a bitmap carried in the extras under
            // "data".
            Bundle extras = data.getExtras();
            if (extras != null) {
                LogUtils.logWithTag("extras", extras.toString());
                b = extras.getParcelable("data");
            }
        }

        if (b == null) {
            Toast.makeText(activity, "照片获取失败", Toast.LENGTH_SHORT).show();
        } else {
            // The original is recycled once the compressed copy exists, and the copy is uploaded
            // tagged with its slot index.
            Bitmap before = ImageUtils.scaleAndCompressBitmap(b, 1080, 200, 80);
            b.recycle();
            uploadPhoto(activity.getApplicationContext(), before, String.valueOf(photoIndex));
        }
    }

    private void uploadPhoto(Context context, Bitmap bitmap, String tag) {
        // When the upload finishes, the bitmap is shrunk to an 80 dp square thumbnail. For
        // example, at density 2.0 that is 160 by 160 pixels. It is then stored under the slot
        // parsed back from the tag, and the image list is refreshed if the screen is still
        // attached.
        UploadApi.getInstance().uploadImageWithProgress(context, "https://upload.shop.example/upToken.html?bucket=comment", bitmap, tag, (url, resultTag) -> {
            float density = WidgetUtils.getDensity();
            float size = 80.0f * density;
            Bitmap after = scaleBitmap(bitmap, (int) size, (int) size);
            if (bitmap != after) bitmap.recycle();

            photoMap.put(Integer.valueOf(tag), new PhotoItem(url, after));
            if (activity != null)
                activity.getImagesRecycler().getAdapter().notifyDataSetChanged();
        }, null);
    }

    private Bitmap scaleBitmap(Bitmap b, int desireWidth, int desireHeight) {

        // The sample size comes from the source and target sizes, with height passed before width.
        // The input is recycled whenever a new bitmap is returned.
        int sampleSize = ImageUtils.calculateInSampleSize(b.getHeight(), b.getWidth(), desireHeight, desireWidth);
        Bitmap scaleBitmap = ImageUtils.scaleBitmap(b, desireHeight, desireWidth, sampleSize);
        if (b != scaleBitmap) b.recycle();

        return scaleBitmap;
    }

    public void submitRefund() {
        String remark = activity.getRemarkEdit().getText().toString();

        // While the reason still shows the placeholder, the request is not sent; confirming the
        // dialog reopens the reason picker.
        if ("请选择".equals(activity.getReasonView().getText().toString())) {
            UiHelper.showMessageDialog(activity, "请选择退款原因", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    showReasonPicker();
                }
            });
        } else {
            if (refundService == null) refundService = OrderApi.getInstance();
            JSONArray array = new JSONArray();

            // URLs are added in HashMap iteration order, which need not be the order of the slots.
            for (Map.Entry<Integer, PhotoItem> entry : photoMap.entrySet()) {
                array.put(entry.getValue().getUrl());
            }

            refundService.applyService(activity.getApplicationContext(),
                subOrderId,
                activity.getReasonView().getText().toString(),
                orderId,
                remark,
                array,
                "2",
                response -> {
                    LogUtils.logWithTag("refund", response);
                    SimpleBean rs = GsonUtils.fromJson(response, SimpleBean.class);
                    // release() may have cleared activity by the time the response arrives.
                    if (activity == null) return;

                    if(rs.getCode() == 1){
                        UiHelper.showMessageDialog(activity, rs.getMsg(), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                activity.finish();
                            }
                        });
                    }else{
                        UiHelper.showInputDialog(activity, rs.getMsg());
                    }
                }, error -> {
                    LogUtils.logVolleyError(error);
                    if (activity != null)
                        UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                });
        }
    }

    public void release() {
        EventBusUtils.unregister(this);
        activity = null;
    }

    public List<OrderDetailsBean.DataBean.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public HashMap<Integer, PhotoItem> getPhotoMap() {
        return photoMap;
    }

    /**
     * Returns one null entry per stored photo plus one empty slot, capped at six. For example, 2
     * photos give 3 entries and 6 photos give 6. The same list is cleared and refilled on each
     * call.
     */
    public ArrayList<Bitmap> getPhotoSlots() {

        photoList.clear();

        if (photoMap.size() < 6) {
            for (int i = 0; i < photoMap.size() + 1; i++) {
                photoList.add(null);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                photoList.add(null);
            }
        }
        return photoList;
    }
}
