/*
 * Presenter for the cash-out screen: it loads the user's bank cards, picks the first as the
 * target, checks the typed amount and collects a payment password in a sliding panel before
 * sending the request. readAccount should run before loadBankCards, because the text it reads is
 * shown in the hint line right away and again whenever the amount field is cleared. selectedCard
 * is shared between selectCard and the password listener. panelHeight is set by showPasswordPanel
 * and reused by both ways of closing the panel.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.Md5Utils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AddCardActivity;
import com.garnoza.a37e_mall.activity.CashoutActivity;
import com.garnoza.a37e_mall.activity.MineCardActivity;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.api.BankApi;
import com.garnoza.a37e_mall.bean.BankListBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.List;

public class CashoutPresenter {
    private CashoutActivity activity;
    /**
     * Text from the "account" extra, shown after the balance label whenever the amount field is
     * empty.
     */
    private String bankName;
    private List<BankListBean.DataBean> bankCards;
    /**
     * How far the panel travels, in pixels. It stays 0 until showPasswordPanel sets it.
     */
    private float panelHeight;
    /**
     * The card the cash-out goes to. It stays null until the list loads with at least one card.
     */
    private BankListBean.DataBean selectedCard;

    public CashoutPresenter(CashoutActivity activity) {
        this.activity = activity;
    }

    public void readAccount() {
        bankName = activity.getIntent().getStringExtra("account");
    }

    public void loadBankCards() {
        // The password listener is attached before the request, so a password entered before the
        // list arrives finds selectedCard null and only gets a message.
        bindPasswordInput();
        BankApi.getInstance().getBankList(activity.getApplicationContext(), new ResponseCallback() {

            @Override
            public void onSuccess(String json) {
                LogUtils.logWithTag("getBankList", json);
                int code = GsonUtils.fromJson(json, SimpleBean.class).getCode();
                // Code -2, like an empty list, sends the user to add a card, with request code 28
                // for the result.
                if (code == -2) {
                    activity.startActivityForResult(new Intent(activity, AddCardActivity.class), 28);
                    return;
                }
                BankListBean bankListBean = GsonUtils.fromJson(json, BankListBean.class);
                bankCards = bankListBean.getData();
                if (bankCards == null || bankCards.size() == 0) {
                    activity.startActivityForResult(new Intent(activity, AddCardActivity.class), 28);
                    return;
                }
                BankListBean.DataBean dataBean = bankCards.get(0);
                selectedCard = dataBean;
                // The card is shown by its last four characters, so a 16-character number shows
                // indices 12 to 15.
                String bankCard = dataBean.getBank_card();
                int count = bankCard.length();

                String logo = dataBean.getLogo();
                String name = dataBean.getName();

                activity.getBankNameView().setText(name);
                activity.getBankCardView().setText("尾号" + bankCard.substring(count - 4, count));
                ImageLoaderUtils.displayImageWithPlaceholder(logo, activity.getLogoView(), R.drawable.logo_bg);
            }

            @Override
            public void onError(VolleyError volleyError) {
                LogUtils.logVolleyError(volleyError);
                Toast.makeText(activity, "银行卡加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        // These run right after the request is queued, without waiting for the card list.
        bindAmountWatcher();
        activity.getTitleView().setText("资金提现");
        activity.getWarmView().setText("账户余额：" + bankName);
    }

    public void bindAmountWatcher() {
        // Each call adds another listener. The watcher only swaps the hint text and its color
        // depending on whether the field holds any text.
        activity.getCashoutEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    activity.getWarmView().setText("每笔提现手续费1元");
                    activity.getWarmView().setTextColor(0xFFF7261B);
                } else {
                    activity.getWarmView().setText("账户余额：" + bankName);
                    activity.getWarmView().setTextColor(0xFF909090);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The card picked in the card list becomes the one the cash-out goes to.
     */
    public void selectCard(String bankCard) {
        // If several cards have the same number, the last one wins. If none matches, the previous
        // selection stays. bankCards must be loaded before this is called.
        for (BankListBean.DataBean card : bankCards) {
            if (bankCard.equals(card.getBank_card())) {
                selectedCard = card;
            }
        }
    }

    public void changeCard() {
        // With fewer than two cards there is nothing to switch to, so only a message is shown.
        if (bankCards == null || bankCards.size() < 2) {
            Toast.makeText(activity, "没有更多银行卡可以更换", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, MineCardActivity.class);
        // The result comes back under request code 29, and the "from" value of 30 is passed to the
        // card list screen as it is.
        intent.putExtra("from", 30);
        activity.startActivityForResult(intent, 29);
    }

    private void bindPasswordInput() {
        activity.getPasswordView().setOnInputCompleteListener(input ->
        {
            if (selectedCard == null) {
                Toast.makeText(activity, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                hidePasswordPanel();
                return;
            }
            AccountApi accountApi = new AccountApi();
            // Sends the selected card id, the trimmed amount text and the MD5 hash of the entered
            // password.
            accountApi.cashOut(activity.getApplicationContext(),
                    String.valueOf(selectedCard.getCard_id())
                    , activity.getCashoutEdit().getText().toString().trim(),
                    Md5Utils.md5(activity.getPasswordView().getPassWord()),
                    new ResponseCallback() {

                        @Override
                        public void onSuccess(String json) {
                            LogUtils.logWithTag("cashout onResponse", json);
                            SimpleBean simpleBean = GsonUtils.fromJson(json, SimpleBean.class);
                            if (simpleBean.getCode() == 1) {
                                Toast.makeText(activity, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                                activity.finish();
                            } else {
                                UiHelper.showInputDialog(activity, simpleBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            LogUtils.logVolleyError(error);
                            UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                        }
                    });
            // The panel closes as soon as the request is sent, not when the reply arrives. The
            // password is cleared first so a reopened panel starts empty.
            activity.getPasswordView().clearPassword();
            // The panel slides down by panelHeight over 500 ms while the background fades, and
            // both views are hidden once the 500 ms have passed.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, panelHeight);
            translateAnimation.setDuration(500);
            final View paywordLayout = activity.getPaywordLayout();
            paywordLayout.startAnimation(translateAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            final View bgView = activity.getBgView();
            bgView.startAnimation(alphaAnimation);
            paywordLayout.postDelayed(() -> {
                paywordLayout.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
            }, 500);
        });
    }

    public void showPasswordPanel() {
        // Empty or non-numeric text counts as 0. Amounts
        // below 100 are rejected, and 100 itself passes.
        double amount;
        try {
            amount = Double.valueOf(activity.getCashoutEdit().getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 100) {
            UiHelper.showInputDialog(activity, "提现金额必须大于100元");
            return;
        }
        // This is 450 density-independent pixels in pixels, so a density of 3 gives 1350 px. The
        // panel slides up from that offset to its place over 300 ms.
        panelHeight = 450 * WidgetUtils.getDensity(activity);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, panelHeight, 0);
        translateAnimation.setDuration(300);
        activity.getPaywordLayout().setVisibility(View.VISIBLE);
        activity.getPaywordLayout().startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        activity.getBgView().setVisibility(View.VISIBLE);
        activity.getBgView().startAnimation(alphaAnimation);
        // Focusing the input and showing the keyboard wait the same 300 ms as the slide-in
        // animation.
        activity.getPasswordView().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getPasswordView().focusInput();
                UiHelper.showKeyboard(activity, activity.getPasswordView().getEditText());
            }
        }, 300);
    }

    public void hidePasswordPanel() {
        // Clears the typed digits so the next opening starts empty.
        activity.getPasswordView().clearPassword();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, panelHeight);
        translateAnimation.setDuration(300);
        final View paywordLayout = activity.getPaywordLayout();
        paywordLayout.startAnimation(translateAnimation);
        // The panel is hidden only after its 300 ms slide-out has run, while the background is
        // hidden at once.
        paywordLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                paywordLayout.setVisibility(View.GONE);
            }
        }, 300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        final View bgView = activity.getBgView();
        bgView.startAnimation(alphaAnimation);
        bgView.setVisibility(View.GONE);
        // The keyboard is hidden once the slide-out has had its 300 ms.
        activity.getTitleView().postDelayed(new Runnable() {
            @Override
            public void run() {
                UiHelper.hideKeyboard(activity);
            }
        }, 300);
    }
}
