/*
 * Static helpers for screens: request parameter encryption, dialogs and bottom popups, city
 * pickers, keyboard control, app version lookup, a device-info JSON string and a temporary photo
 * Uri. Popups follow one pattern: show at the bottom of parentView, dim the activity window to
 * alpha 0.3 with dimWindow, and restore alpha 1.0 from an OnDismissListener. buildDeviceInfoJson
 * draws on PhoneInfo, getVersionCode and getVersionName. Dialog helpers show the dialog before
 * returning it, so callers keep the reference only to dismiss it.
 */
package com.garnoza.a37e_mall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.NetworkUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.RsaUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.widget.dialog.BottomAlertDialog;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;
import com.garnoza.a37e_mall.widget.dialog.EditExpressDialog;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;
import com.garnoza.a37e_mall.widget.dialog.PromptDialog;
import com.garnoza.a37e_mall.widget.popup.CashoutPopup;
import com.garnoza.a37e_mall.widget.popup.CommitionCurrencyPopup;
import com.garnoza.a37e_mall.widget.popup.CurrencyPopup;
import com.garnoza.a37e_mall.widget.popup.SalaryToCashoutPopup;
import com.garnoza.a37e_mall.widget.popup.SalaryToCurrencyPopup;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用这个类来创建公共重复的ui，包括弹出框、Popup等
 */

public class UiHelper {

    /**
     * Works in place on the given map and returns that same instance. With needEncrypt false the
     * map is untouched. With true, the entries are serialized as one JSON object, RSA-encrypted,
     * and the map is cleared and left with the single key data; e.g. {phone, code} becomes {data:
     * ciphertext}. If encryption throws, the stack trace is printed and data maps to null.
     */
    public static <M extends Map<String, String>> M encryptParams(M hashMap, boolean needEncrypt) {
        // 只记录参数名，不记录参数值
        LogUtils.log(hashMap.keySet().toString());

        if (needEncrypt) {
            JSONObject jsonParams = new JSONObject(hashMap);
            String data = null;

            try {
                data = RsaUtils.rsaEncrypt(jsonParams.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing before the put leaves only the ciphertext in the map, with none of the
            // plain entries beside it.
            hashMap.clear();
            hashMap.put("data", data);
        }

        LogUtils.logMessage(String.valueOf(needEncrypt));
        return hashMap;
    }

    public static Dialog showEditExpressDialog(Activity activity) {
        EditExpressDialog dialog = new EditExpressDialog(activity);
        dialog.show();
        return dialog;
    }

    /**
     * hint goes to ConfirmDialog's two-argument constructor; this dialog stays cancelable, unlike
     * the two below.
     */
    public static Dialog showInputDialog(@NonNull Activity activity, String hint) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, hint);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * Not cancelable, so the back key does not close it; the user's choice reaches sureCallback or
     * cancelCallback.
     */
    public static Dialog showChoiceDialog(@NonNull Context context, String msg, PromptDialog.SureCallback sureCallback, PromptDialog.CancelCallback cancelCallback) {
        PromptDialog promptDialog = new PromptDialog(context, msg, sureCallback, cancelCallback);
        promptDialog.setCancelable(false);
        promptDialog.show();
        return promptDialog;
    }

    /**
     * Not cancelable, so the back key does not close it; the confirm action runs confirmCallback.
     */
    public static Dialog showMessageDialog(@NonNull Context context, String msg, ConfirmDialog.ConfirmCallback confirmCallback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, msg, confirmCallback);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * The caller owns the returned dialog and must dismiss it when loading ends.
     */
    public static LoadingDialog showLoadingDialog(Activity activity) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        return loadingDialog;
    }

    public static LoadingDialog showLoadingDialogWithText(Activity activity, String text) {
        LoadingDialog loadingDialog = new LoadingDialog(activity, text);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * The window gets bottom gravity and a width of 340 density-independent units in pixels: at
     * density 3.0 that is 1020 px. Attributes are set before show.
     */
    public static AlertDialog showBottomAlertDialog(Activity activity, String title, String content, String rightBtnText, String cancelBtnText){
        BottomAlertDialog bottomAlertDialog = new BottomAlertDialog(activity, title, content, rightBtnText, cancelBtnText);

        Window window = bottomAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int)(340 * WidgetUtils.getDensity(activity));
        window.setAttributes(layoutParams);

        bottomAlertDialog.show();

        return bottomAlertDialog;
    }

    /**
     * Same bottom window setup as showBottomAlertDialog, but the dialog displays bitmap instead of
     * text.
     */
    public static AlertDialog showBitmapDialog(Activity activity, Bitmap bitmap){
        BottomAlertDialog bottomAlertDialog = new BottomAlertDialog(activity, bitmap);

        Window window = bottomAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int)(340 * WidgetUtils.getDensity(activity));
        window.setAttributes(layoutParams);

        bottomAlertDialog.show();

        return bottomAlertDialog;
    }

    /**
     * Shows SalaryToCurrencyPopup with toWalletCallback handed to it. Unlike PaymentPopupFactory,
     * these popup helpers return nothing, so the caller cannot dismiss them later.
     */
    public static void showToTbPopup(final Activity activity, View parentView, ResponseCallback toWalletCallback) {
        final SalaryToCurrencyPopup popup = new SalaryToCurrencyPopup(activity, toWalletCallback);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.popupWindow_anim_style);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        LogUtils.logWithTag("showToTBPopup", "show");
        dimWindow(activity);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same show, dim and restore pattern with CommitionCurrencyPopup and commissionCallback.
     */
    public static void showCommissionPopup(final Activity activity, View parentView, ResponseCallback commissionCallback) {
        final CommitionCurrencyPopup popup = new CommitionCurrencyPopup(activity, commissionCallback);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.popupWindow_anim_style);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        LogUtils.logWithTag("showCommitionToCurrentPopup", "show");
        dimWindow(activity);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same pattern with SalaryToCashoutPopup and toBalanceCallback.
     */
    public static void showToBalancePopup(final Activity activity, View parentView, ResponseCallback toBalanceCallback){
        final SalaryToCashoutPopup popup = new SalaryToCashoutPopup(activity, toBalanceCallback);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.popupWindow_anim_style);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        LogUtils.logWithTag("showToBalance", "show");
        dimWindow(activity);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same pattern with CashoutPopup; it logs under the same tag as showToBalancePopup and
     * showBalanceSelectPopup, so those log lines look alike.
     */
    public static void showBalanceActionPopup(final Activity activity, View parentView, ResponseCallback toBalanceCallback){
        final CashoutPopup popup = new CashoutPopup(activity, toBalanceCallback);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.popupWindow_anim_style);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        LogUtils.logWithTag("showToBalance", "show");
        dimWindow(activity);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same pattern with CurrencyPopup and selectBalanceCallback.
     */
    public static void showBalanceSelectPopup(final Activity activity, View parentView, ResponseCallback selectBalanceCallback){
        final CurrencyPopup popup = new CurrencyPopup(activity, selectBalanceCallback);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.popupWindow_anim_style);
        popup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        LogUtils.logWithTag("showToBalance", "show");
        dimWindow(activity);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Dims the activity behind a popup to alpha 0.3; each popup helper above pairs it with a
     * dismiss listener that sets 1.0 back.
     */
    private static void dimWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Text size scales with density as 10 times density, e.g. 30 at density 3.0. The wheels open
     * on a fixed province, city and district, and only the province wheel loops. The listener is
     * set after show and receives the chosen area.
     */
    public static void showCityPicker(Activity activity, CityPicker.OnCityItemClickListener listener) {
        CityPicker cityPicker = new CityPicker.Builder(activity)
                .textSize((int)(10 * WidgetUtils.getDensity(activity)))
                .title("")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .confirTextColor("#0076ff")
                .cancelTextColor("#0076ff")
                .province("福建省")
                .city("厦门市")
                .district("湖里区")
                .textColor(Color.parseColor("#323232"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(6)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(listener);
    }

    /**
     * Null or empty arguments fall back to the same fixed area as showCityPicker, so each wheel
     * has a start position. Text size here is a fixed 18 rather than scaled by density.
     */
    public static void showCityPickerWithDefault(Activity activity, String province, String city, String region, CityPicker.OnCityItemClickListener listener) {
        if (TextUtils.isEmpty(province))
            province = "福建省";

        if (TextUtils.isEmpty(city))
            city = "厦门市";

        if (TextUtils.isEmpty(region))
            region = "湖里区";

        CityPicker cityPicker = new CityPicker.Builder(activity)
                .textSize(18)
                .title("")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#000000")
                .confirTextColor("#0076ff")
                .cancelTextColor("#0076ff")
                .province(province)
                .city(city)
                .district(region)
                .textColor(Color.parseColor("#323232"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(6)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(listener);
    }

    /**
     * Uses the decor view's window token, so it hides the keyboard whichever view in the activity
     * holds focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The token comes from editText, which must be attached to a window for the hide to take
     * effect.
     */
    public static void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED asks for the keyboard even where the system would not open it on its own;
     * editText should already hold focus.
     */
    public static void showKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int version = 0;

        try {
            version = context.getPackageManager().
                    getPackageInfo(context.getPackageName(),
                            0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(),
                            0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Collects carrier, network, device, app version and screen values into one JSON string. One
     * PhoneInfo serves both lookups, so getCarrierName reuses the id cached by getSubscriberId.
     * Without READ_PHONE_STATE both return empty strings and each asks for the permission.
     * org.json removes a key put with a null value, so IMSI or providersName is left out when that
     * lookup gives null.
     */
    public static String buildDeviceInfoJson(Activity activity) {
        PhoneInfo phoneInfo = new PhoneInfo(activity);
        String imsi = phoneInfo.getSubscriberId(activity);
        String providersName = phoneInfo.getCarrierName(activity);
        boolean isWifi = NetworkUtils.isWifi(activity);
        String model = android.os.Build.MODEL;
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        String sdkRelease = android.os.Build.VERSION.RELEASE;
        int versionCode = UiHelper.getVersionCode(activity);
        String versionName = UiHelper.getVersionName(activity);
        int windowWidth = WidgetUtils.getScreenWidth(activity);
        int windowHeight = WidgetUtils.getScreenHeight(activity);
        float density = WidgetUtils.getDensity(activity);

        JSONObject deviceInfoJsonObject = new JSONObject();

        try {
            deviceInfoJsonObject.put("IMSI", imsi);
            deviceInfoJsonObject.put("providersName", providersName);
            deviceInfoJsonObject.put("wifi", isWifi);
            deviceInfoJsonObject.put("model", model);
            deviceInfoJsonObject.put("sdkInt", sdkInt);
            deviceInfoJsonObject.put("sdkRelease", sdkRelease);
            deviceInfoJsonObject.put("versionCode", versionCode);
            deviceInfoJsonObject.put("versionName", versionName);
            deviceInfoJsonObject.put("windowWidth", windowWidth);
            deviceInfoJsonObject.put("windowHeight", windowHeight);
            deviceInfoJsonObject.put("density", density);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfoJsonObject.toString();
    }

    /**
     * Points at temp.jpg directly under the public DCIM directory; every call gives the same path,
     * so a new capture overwrites the previous one.
     */
    public static Uri getPhotoTempUri(){
        // 创建存储照片的目录
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath());
        // mkdir creates only the last directory level.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }

        File mediaFile = new File(mediaStorageDir, "temp.jpg");
        return Uri.fromFile(mediaFile);
    }


}
