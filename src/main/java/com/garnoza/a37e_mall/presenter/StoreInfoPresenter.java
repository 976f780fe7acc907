/*
 * Shows a store's details for review and sends the review decision. loadStoreInfo sets the title,
 * shows the approve/reject bar depending on manager type and status, and fetches the store.
 * showStoreInfo then fills the text fields and three image grids and keeps the three URL lists.
 * onPhotoClick maps a tapped grid view back to its URL in those lists to open the photo viewer.
 * approve and reject send an audit whose type depends on the manager kind, close the screen on
 * success, and use the StoreApi created in loadStoreInfo, so that method has to run first.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.PhotoActivity;
import com.garnoza.a37e_mall.activity.StoreInfoActivity;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.bean2.StoreInfoBean2;

import java.util.List;

public class StoreInfoPresenter {
    private StoreInfoActivity activity;

    /**
     * Created in loadStoreInfo and reused by approve and reject.
     */
    private StoreApi storeApi;

    /**
     * URL lists from the last response, kept for onPhotoClick; each is null until the store info
     * arrives, or when the response has no such list.
     */
    private List<String> images;
    private List<String> photos;
    private List<String> contracts;

    public StoreInfoPresenter(StoreInfoActivity activity) {
        this.activity = activity;
    }

    public void loadStoreInfo() {
        activity.getTvTitle().setText("查看门店");

        int status = activity.getStatus();
        int manager = activity.getManager();

        // For MANAGER_AREA the bottom bar shows for status 0 or 1; for any other value it shows
        // only for status 0. Every other case leaves the visibility the layout sets.
        if (manager == StoreInfoActivity.MANAGER_AREA) {
            if (status == 0 || status == 1)
                activity.getLayoutBottom().setVisibility(View.VISIBLE);
        } else {
            if (status == 0)
                activity.getLayoutBottom().setVisibility(View.VISIBLE);
        }

        storeApi = new StoreApi();
        storeApi.getStoreInfo(activity.getApplicationContext(),
                String.valueOf(activity.getStoreId()),
                new ResponseCallback() {
                    // Network errors are only logged; the screen keeps whatever it already showed.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("getStoreInfo", response);

                        StoreInfoBean2 storeInfoBean = GsonUtils.fromJson(response,
                                StoreInfoBean2.class);

                        // The code here is a string compared against "1"; a missing code fails the
                        // check and the message is shown.
                        if (!"1".equals(storeInfoBean.getCode())) {
                            Toast.makeText(activity,
                                    storeInfoBean.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        StoreInfoBean2.StoreInfoDataBean dataBean =
                                storeInfoBean.getData();

                        showStoreInfo(dataBean);
                    }
                });
    }

    /**
     * Runs on a successful response; each image list is mapped in order onto a fixed row of views,
     * and URLs beyond the row's size are ignored.
     */
    private void showStoreInfo(StoreInfoBean2.StoreInfoDataBean dataBean) {
        activity.getTvAmaldar().setText(dataBean.getTruename());
        activity.getTvShopName().setText(dataBean.getShopname());
        activity.getTvPhone().setText(dataBean.getCellphone());
        activity.getTvTrade().setText(dataBean.getTrade());
        activity.getTvAddress().setText(dataBean.getLocation());
        activity.getTvDetails().setText(dataBean.getAddress());

        this.images = dataBean.getImages();
        if (images != null) {
            ImageView[] ivs = {
                    activity.getIvGrid11(),
                    activity.getIvGrid12(),
                    activity.getIvGrid13(),
                    activity.getIvGrid14(),
                    activity.getIvGrid15(),
            };

            // For example, 7 images fill all 5 views, while 3 images fill the first 3 and leave
            // the last two as the layout set them.
            int length = images.size();
            // never fill more views than there are
            int fillSize = length > ivs.length ? ivs.length : length;

            for (int i = 0; i < fillSize; i++) {
                ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(),
                        images.get(i),
                        ivs[i],
                        R.mipmap.logo);
            }
        }

        this.photos = dataBean.getPhoto();
        if (photos != null) {
            ImageView[] ivs = {
                    activity.getIvGrid21(),
                    activity.getIvGrid22(),
                    activity.getIvGrid23(),
            };

            // The photo row uses the same cap over three views; for example, 2 photos leave the
            // third view untouched.
            int size = Math.min(photos.size(), ivs.length);

            for (int i = 0; i < size; i++) {
                ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(),
                        photos.get(i), ivs[i], R.mipmap.logo);
            }
        }

        this.contracts = dataBean.getContract();
        if (contracts != null) {
            ImageView[] ivs = {
                    activity.getIvGrid31(),
                    activity.getIvGrid32(),
                    activity.getIvGrid33(),
            };

            // The loop stops at whichever runs out first, the contract list or the three views.
            for (int i = 0; i < contracts.size() && i < ivs.length; i++) {
                ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(),
                        contracts.get(i), ivs[i], R.mipmap.logo);
            }

            // With exactly two contracts the unused third view is hidden; other sizes leave its
            // visibility unchanged.
            if (contracts.size() == 2) activity.getIvGrid33().setVisibility(View.GONE);
        }

        activity.getTvDetail().setText(dataBean.getRemark());
    }

    public void approve() {
        // Stays 0 when the manager is neither MANAGER_AREA nor MANAGER_CUSTOM, and that 0 is then
        // sent as the audit type.
        int type = 0;

        if (activity.getManager() == StoreInfoActivity.MANAGER_AREA) type = StoreApi.AUDIT_AREA_ALLOW;
        if (activity.getManager() == StoreInfoActivity.MANAGER_CUSTOM) type = StoreApi.AUDIT_CUSTOM_ALLOW;

        storeApi.auditStore(activity.getApplicationContext(), activity.getStoreId(), type,
                new ResponseCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("allow", response);

                        SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);

                        if (bean.getCode() != 1) {
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Success closes the screen; a failure code shows the message and keeps it
                        // open.
                        activity.finish();
                    }
                });
    }

    public void reject() {
        // Uses the same manager-to-type mapping as approve, picking the refuse audit types
        // instead.
        int type = 0;

        if (activity.getManager() == StoreInfoActivity.MANAGER_AREA) type = StoreApi.AUDIT_AREA_REFUSE;
        if (activity.getManager() == StoreInfoActivity.MANAGER_CUSTOM) type = StoreApi.AUDIT_CUSTOM_REFUSE;

        storeApi.auditStore(activity.getApplicationContext(), activity.getStoreId(), type,
                new ResponseCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.logWithTag("allow", response);

                        SimpleBean bean = GsonUtils.fromJson(response,
                                SimpleBean.class);

                        if (bean.getCode() != 1) {
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        activity.finish();
                    }
                });
    }

    /**
     * Looks up the tapped view's URL and opens PhotoActivity with it; the url extra is null when
     * the view has no matching entry.
     */
    public void onPhotoClick(View view) {

        String url = null;

        switch (view.getId()) {
            case R.id.iv_11:
                url = urlAt(images, 0);
                break;
            case R.id.iv_12:
                url = urlAt(images, 1);
                break;
            case R.id.iv_13:
                url = urlAt(images, 2);
                break;
            case R.id.iv_14:
                url = urlAt(images, 3);
                break;
            case R.id.iv_15:
                url = urlAt(images, 4);
                break;

            case R.id.iv_21:
                url = urlAt(photos, 0);
                break;
            case R.id.iv_22:
                url = urlAt(photos, 1);
                break;
            case R.id.iv_23:
                url = urlAt(photos, 2);
                break;

            case R.id.iv_31:
                url = urlAt(contracts, 0);
                break;
            case R.id.iv_32:
                url = urlAt(contracts, 1);
                break;
            case R.id.iv_33:
                // The third contract is used only when there are exactly three; with fewer or more
                // the url stays null.
                if (contracts != null && contracts.size() == 3)
                    url = contracts.get(2);
                break;
        }

        // The viewer is started for every click, including an unmatched view id, in which case url
        // is null.
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Returns null for a null list or an index past its end, for example index 2 on a two-item
     * list.
     */
    private static String urlAt(List<String> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }
}
