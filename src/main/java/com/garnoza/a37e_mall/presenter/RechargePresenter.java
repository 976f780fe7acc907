/*
 * Runs an account top-up screen. It reads per-channel limits from cached settings, keeps the
 * amount input to two decimals, and requests a recharge order. It loads the returned page into the
 * activity's WebView and hands Alipay app links to an external activity. When the activity
 * resumes, it asks the server about the stored order, shows a success or incomplete dialog, and
 * after an incomplete result checks once more five seconds later. submitRecharge sets orderId,
 * amount and payType, and the status check reads them, so checkOrderStatus does nothing until a
 * submit has succeeded; each step cancels or replaces loadingDialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.PaymentDetailsActivity;
import com.garnoza.a37e_mall.activity.RechargeActivity;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.constant.PrefKeys;
import com.garnoza.a37e_mall.bean.CheckPaymentBean;
import com.garnoza.a37e_mall.bean.RechargeBean;
import com.garnoza.a37e_mall.bean.SettingIndexBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;

public class RechargePresenter {

    private RechargeActivity activity;
    private AccountApi rechargeService;
    private Handler handler = new Handler();
    /**
     * Created lazily by handleRedirect and then reused, so removeCallbacks can cancel a reload
     * that is already queued.
     */
    private Runnable retryCheckTask;
    private RechargeBean rechargeBean;
    /**
     * These stay null when no index settings are cached; setupView then hides the remark.
     */
    private String wechatCeiling, alipayCeiling;
    private String payType;
    private Dialog loadingDialog;
    private SharedPreferences prefs;
    private String orderId;
    private String amount;
    /**
     * Once set, resume stops checking the order status.
     */
    private Dialog successDialog;
    private Dialog failedDialog;

    public RechargePresenter(RechargeActivity activity) {
        this.activity = activity;
        loadSettings();
    }

    /**
     * Runs from the constructor, so the limits are known before setupView reads them.
     */
    private void loadSettings() {
        prefs = activity.getSharedPreferences(PrefKeys.SettingKeys.getPrefName(), Context.MODE_PRIVATE);

        String indexSetting = prefs.getString(PrefKeys.SettingKeys.getIndexKey(), "");

        // An empty string means no cached settings, so both limits keep their null value.
        if (!TextUtils.isEmpty(indexSetting)) {
            SettingIndexBean.DataBean settings = GsonUtils.fromJson(indexSetting, SettingIndexBean.class).getData();
            wechatCeiling = settings.getWechatpay_ceiling();
            alipayCeiling = settings.getAlipay_ceiling();
        }
    }

    public void setupView() {
        activity.getTitleView().setText("账户充值");

        if (TextUtils.isEmpty(alipayCeiling)) {
            activity.getRemarkView().setVisibility(View.INVISIBLE);
        } else {
            activity.getRemarkView().setVisibility(View.VISIBLE);
            activity.getRemarkView().setText(String.format("当日交易限额%s元", alipayCeiling));
        }

        EditText edit = activity.getCurrencyNumEdit();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the amount to at most two decimals and turns a leading "." into "0.". For
            // example, "." becomes "0." with the cursor at 2, and "1.234" loses its last character
            // to become "1.23". Each setText calls this listener again, so pasted text with more
            // decimals is trimmed one character per pass, and the cursor goes to the final end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除.后面超过2位后的数据
                String trimString = s.toString();

                if (!TextUtils.isEmpty(trimString)) {
                    if (trimString.substring(0, 1).equals(".")) {
                        String pointBack = edit.getText().toString().substring(1);
                        edit.setText("0." + pointBack);
                        edit.setSelection(edit.getText().length());
                    } else {
                        int index = trimString.indexOf(".");
                        if (index != -1) {
                            int trimLength = trimString.length();
                            int trimBack = trimLength - 1 - index;
                            if (trimBack > 2) {
                                edit.setText(trimString.substring(0, trimLength - 1));
                                edit.setSelection(edit.getText().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Choosing WeChat shows the WeChat limit, then re-checks Alipay. That fires this listener
        // again with the Alipay id, which overwrites the remark with the Alipay limit or hides it
        // when that limit is empty.
        activity.getRadioGroup().setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.btn_weixin) {
                Toast.makeText(activity, "微信支付暂未开放", Toast.LENGTH_SHORT).show();
                activity.getRemarkView().setText(String.format("当日交易限额%s元", wechatCeiling));
                activity.getRadioGroup().check(R.id.btn_alipay);
            }

            if (checkedId == R.id.btn_alipay) {
                if (TextUtils.isEmpty(alipayCeiling)) {
                    activity.getRemarkView().setVisibility(View.INVISIBLE);
                } else {
                    activity.getRemarkView().setVisibility(View.VISIBLE);
                    activity.getRemarkView().setText(String.format("当日交易限额%s元", alipayCeiling));
                }
            }
        });
    }

    public void submitRecharge() {

        // The text is kept in a field because the success dialog later passes it on as the "tran"
        // extra.
        amount = activity.getCurrencyNumEdit().getText().toString();

        // Empty or non-numeric text throws NumberFormatException and returns quietly, as does any
        // value equal to zero such as "0.00", so no request is sent.
        try {
            if (Float.valueOf(amount) == 0) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }

        if (rechargeService == null) rechargeService = new AccountApi();

        int checkID = activity.getRadioGroup().getCheckedRadioButtonId();

        // If neither id is checked, payType keeps its value from the last submit, and it is null
        // before the first one.
        switch (checkID) {
            case R.id.btn_weixin:
                payType = "wxpay";
                break;

            case R.id.btn_alipay:
                payType = "alipay";
                break;
        }

        // Only Alipay gets a jump dialog. Any earlier one is cancelled first so that just one
        // stays open; resume, a failed launch or an error closes it.
        if ("alipay".equals(payType)) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            loadingDialog = UiHelper.showInputDialog(activity, "正在跳转支付宝充值");
        }

        rechargeService.recharge(activity.getApplicationContext(), payType, amount, new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.logWithTag("recharge", s);
                rechargeBean = GsonUtils.fromJson(s, RechargeBean.class);

                // Code 1 means the order was created, and order_id is kept for the status check in
                // resume(). Any other code leaves the WebView untouched, closes the jump dialog
                // and tells the user.
                if (rechargeBean.getCode() == 1) {
                    orderId = rechargeBean.getOrder_id();

                    WebView webView = activity.getWebView();

                    WebSettings ws = webView.getSettings();
                    ws.setJavaScriptEnabled(true);
                    ws.setAllowFileAccess(false);
                    ws.setBuiltInZoomControls(true);
                    ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    ws.setDomStorageEnabled(true);
                    ws.setGeolocationEnabled(true);

                    // Every navigation in the page goes through handleRedirect. Returning true
                    // stops the WebView from loading the URL on its own, so non-Alipay URLs are
                    // loaded again explicitly with loadUrl.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            if (handleRedirect(url)) {
                                try {

                                    Uri.parse(url);

                                    // The intent is limited to the BROWSABLE category, and its
                                    // component and selector are cleared, so it resolves only
                                    // through intent filters. A parse or launch failure closes
                                    // the jump dialog, tells the user and leaves the page as it is.
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    intent.setComponent(null);
                                    intent.setSelector(null);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    if (loadingDialog != null) {
                                        loadingDialog.cancel();
                                    }
                                    Toast.makeText(activity, "无法打开支付宝，请确认已安装", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                view.loadUrl(url);
                            }
                            return true;
                        }
                    });

                    // The qrcode field is loaded as a page URL, and its redirects are then caught
                    // by the client above.
                    webView.loadUrl(rechargeBean.getQrcode());
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                    Toast.makeText(activity, "充值失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtils.logVolleyError(error);
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                // A network failure only shows a message; orderId keeps its previous value.
                UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
            }
        });
    }

    /**
     * Returns true only for URLs that start the Alipay app, and it also cancels every queued
     * reload. A "web-other" URL queues a reload of the order page after 3000 ms and returns false.
     * Any other URL returns false and does nothing else.
     */
    public boolean handleRedirect(String url) {
        boolean isAlipay = false;

        // 复用同一个任务，以便能取消已排队的重新加载
        if (retryCheckTask == null) {
            retryCheckTask = new Runnable() {

                @Override
                public void run() {
                    // A plain WebViewClient replaces the redirect-handling one, so after this
                    // reload links are no longer sent through handleRedirect.
                    activity.getWebView().setWebViewClient(new WebViewClient());
                    activity.getWebView().loadUrl(rechargeBean.getQrcode());
                }
            };
        }

        if (url.contains("platformapi/startapp")) {
            handler.removeCallbacks(retryCheckTask);
            isAlipay = true;
        } else if (url.contains("web-other")) {

            //三秒后重新加载
            handler.postDelayed(retryCheckTask, 3000);
        }
        return isAlipay;
    }

    /**
     * The activity is replaced because the caller may pass a new instance. The jump dialog closes
     * once the user is back from the payment app.
     */
    public void resume(RechargeActivity activity) {
        this.activity = activity;

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

        if (successDialog == null) {
            checkOrderStatus(activity);
        }
    }

    public void checkOrderStatus(RechargeActivity activity) {

        // An empty orderId means no order was created, so no request is made.
        if (!TextUtils.isEmpty(orderId)) {
            rechargeService.checkOrderStatus(activity.getApplicationContext(),
                    orderId,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.logWithTag("checkOrderStatus", s);
                            CheckPaymentBean paymentStatus = GsonUtils.fromJson(s, CheckPaymentBean.class);

                            // Status 1 counts as paid. The dialog is kept in successDialog, so
                            // later resumes skip the check. Confirming opens the payment details
                            // with the pay type and amount.
                            if(paymentStatus.getStatus() == 1){
                                successDialog = UiHelper.showMessageDialog(activity, "充值成功", new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(activity, PaymentDetailsActivity.class);
                                        intent.putExtra("type", payType);
                                        intent.putExtra("tran", amount);
                                        activity.startActivity(intent);
                                        activity.finish();
                                        activity.finish();
                                    }
                                });
                            }else{
                                // The earlier incomplete dialog is cancelled so that repeated
                                // resumes do not stack copies.
                                if(failedDialog!=null){
                                    failedDialog.cancel();
                                }
                                failedDialog = UiHelper.showMessageDialog(activity, "充值未完成", new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        activity.finish();
                                    }
                                });

                               // One follow-up check runs 5000 ms later on the WebView's thread
                               // and is skipped if the activity is finishing. Only status 1 acts
                               // on the result. Its success dialog is not stored in successDialog,
                               // so a later resume still checks the order.
                               activity.getWebView().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (activity.isFinishing()) {
                                           return;
                                       }
                                       rechargeService.checkOrderStatus(activity, orderId, new ResponseCallback() {
                                           @Override
                                           public void onSuccess(String s) {
                                               LogUtils.logWithTag("checkOrderStatus", s);
                                               CheckPaymentBean paymentStatus = GsonUtils.fromJson(s, CheckPaymentBean.class);

                                               if(paymentStatus.getStatus() == 1){
                                                   if(failedDialog!=null){
                                                       failedDialog.cancel();
                                                   }
                                                   UiHelper.showMessageDialog(activity, "充值成功", new ConfirmDialog.ConfirmCallback() {
                                                       @Override
                                                       public void onConfirm() {
                                                           Intent intent = new Intent(activity, PaymentDetailsActivity.class);
                                                           intent.putExtra("type", payType);
                                                           intent.putExtra("tran", amount);
                                                           activity.startActivity(intent);
                                                           activity.finish();
                                                       }
                                                   });
                                               }
                                           }

                                           @Override
                                           public void onError(VolleyError error) {
                                               UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                                           }
                                       });
                                   }
                               }, 5000);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            LogUtils.logVolleyError(error);
                        }
                    });
        }
    }
}
