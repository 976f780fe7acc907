/*
 * Runs the money-transfer screen. init sets the amount hint from the "account" extra and watches
 * the phone field, looking up the payee once it holds 11 characters and resetting the payee
 * display otherwise. submit is reached from the complete button or the amount field's editor
 * action. It checks the phone length, asks for the payment password in a popup, and sends the
 * phone, the amount and the password's MD5 hash. A success code shows the server message and
 * closes the screen on confirm.
 */
package com.garnoza.a37e_mall.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.Md5Utils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.TransferActivity;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean.MemberInfoTransferBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.PaymentPopupFactory;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.GridPassword;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;

public class TransferPresenter {
    private TransferActivity activity;
    /**
     * Created on the first submit and reused afterwards.
     */
    private AccountApi accountApi;

    /**
     * Phone number as read at submit time, kept for the password callback that runs later.
     */
    private String phone;

    public TransferPresenter(TransferActivity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getTvTitle().setText("转账");

        initPhoneWatcher();
        initAmountInput();
    }

    private void initAmountInput() {
        EditText etCash = activity.getEtCash();
        // Any editor action on the amount field submits; returning false lets the default handling
        // of that action go on as well.
        etCash.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return false;
        });
        // The hint shows the transferable amount passed in as the "account" extra.
        etCash.setHint(String.format(
                "可转金额 %s 元",
                activity.getIntent().getStringExtra("account")
        ));
    }

    private void initPhoneWatcher() {
        activity.getEtPhone().addTextChangedListener(new TextWatcher() {
            // Fetched on the first 11-character input and reused for later lookups.
            private UserSession userSession;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();

                // Exactly 11 characters triggers a lookup; the text is checked untrimmed here.
                if (phone.length() == 11) {
                    if (userSession == null)
                        userSession = UserSession.getInstance(activity.getApplicationContext());
                    userSession.getMemberInfoByType(
                            activity.getApplicationContext(), phone,
                            0, new NetworkCallback(activity) {
                                @Override
                                public void onSuccess(String response) {
                                    MemberInfoTransferBean bean = GsonUtils.fromJson(
                                            response, MemberInfoTransferBean.class);
                                    MemberInfoTransferBean.DataBean data = bean.getData();

                                    String nickName = data.getTruename();
                                    String pic = data.getAvatar();

                                    // An empty avatar leaves the current picture in place, and an
                                    // empty real name shows the not-verified label instead.
                                    if (!TextUtils.isEmpty(pic)) {
                                        ImageLoaderUtils.displayImageWithPlaceholder(pic,
                                                activity.getIvUserpic(), R.drawable.mine_userpic_default);
                                    }
                                    if (!TextUtils.isEmpty(nickName)) {
                                        activity.getTvTakeUsername().setText(nickName);
                                    } else {
                                        activity.getTvTakeUsername().setText("用户未实名认证");
                                    }
                                }
                            }
                    );
                } else {
                    // Any other length resets the payee name and picture to their defaults.
                    activity.getTvTakeUsername().setText("用户账户");
                    activity.getIvUserpic().setImageResource(R.drawable.mine_userpic_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;

            case R.id.tv_complete:
                submit();
                break;
        }
    }

    private void submit() {
        if (accountApi == null) accountApi = new AccountApi();
        // Trimmed before the 11-character check, so surrounding spaces do not count toward the
        // length.
        phone = activity.getEtPhone().getText().toString().trim();
        if (phone.length() != 11) {
            UiHelper.showInputDialog(activity, "请先填写对方电话");
            return;
        }

        // The transfer request is sent only from the popup's completion callback, after the
        // password has been entered.
        PaymentPopupFactory.showPasswordPopup(
                activity, activity.getLayoutRoot(),
                new GridPassword.OnInputCompleteListener() {
                    @Override
                    public void onInputComplete(String password) {
                        // The password is sent as its MD5 hash, and the amount text is read when
                        // the password is completed, not when submit was called.
                        accountApi.transfer(
                                activity.getApplicationContext(), phone,
                                activity.getEtCash().getText().toString().trim(),
                                Md5Utils.md5(password),
                                new NetworkCallback(activity) {
                                    @Override
                                    public void onSuccess(String response) {
                                        SimpleBean bean = GsonUtils.fromJson(
                                                response, SimpleBean.class);
                                        // A code other than 1 returns here without showing
                                        // anything.
                                        if (bean.getCode() != 1) return;
                                        if (activity == null) return;
                                        UiHelper.showMessageDialog(activity, bean.getMsg(),
                                                new ConfirmDialog.ConfirmCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        activity.finish();
                                                    }
                                                });
                                    }
                                }
                        );
                    }
                },
                null
        );
    }
}
