/*
 * Presenter for a payment screen where the user enters a total amount and a second amount kept at
 * no more than half of it, with the difference shown as a third value. Two text watchers re-check
 * this split on every edit, and a hasAmount/paying pair colours the submit button and gates the
 * payment choice. Payment steps arrive as EventBus events: the password event hashes it and sends
 * the order, and later success, completion or failure events move on or reset the button. onResume
 * first makes sure the user is logged in, then loads the seller's name and id for the code stored
 * by startOrderPayment.
 */
package com.garnoza.a37e_mall.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.zalterel.utils.DecimalUtils
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.LogUtils
import com.zalterel.utils.Md5Utils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.LoginActivity
import com.garnoza.a37e_mall.activity.MineOrderActivity
import com.garnoza.a37e_mall.activity.OrderPaymentActivity
import com.garnoza.a37e_mall.activity.PaymentDetailsActivity
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity
import com.garnoza.a37e_mall.constant.alipayChannel
import com.garnoza.a37e_mall.bean.MemberInfoPaymentBean
import com.garnoza.a37e_mall.contract.InputContract
import com.garnoza.a37e_mall.contract.PayContract
import com.garnoza.a37e_mall.net.NetworkCallback
import com.garnoza.a37e_mall.event.OnPayCompleteEvent
import com.garnoza.a37e_mall.event.OnCheckTypeEvent
import com.garnoza.a37e_mall.event.OnPayFailedEvent
import com.garnoza.a37e_mall.event.OnPaySuccessEvent
import com.garnoza.a37e_mall.event.OnRequestPayEvent
import com.garnoza.a37e_mall.api.OrderApi
import com.garnoza.a37e_mall.api.UserSession
import com.garnoza.a37e_mall.tab.SimpleTextWatcher
import com.garnoza.a37e_mall.util.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The view must also implement PayContract.View, because it is cast for the PaymentPresenter, and
 * view.activity must already exist, because both drawables are loaded during construction.
 */
class PayPresenter (private val view: InputContract.InputView)
    : InputContract.InputPresenter {
    private val grayBg = view.activity.resources.getDrawable(R.drawable.shape_corners3_solid_gray)
    private val redBg = view.activity.resources.getDrawable(R.drawable.shape_corners3_solid_red)
    /**
     * True whenever the price text is non-empty; together with paying it sets the button colour
     * and decides whether submit does anything.
     */
    private var hasAmount = false
    private var paying = false
    /**
     * Replaced by OnCheckTypeEvent; read when paying, when opening the details screen and in
     * openOrders.
     */
    private var payType = alipayChannel
    private val payRequester = PaymentPresenter(view as PayContract.View)
    /**
     * Both stay empty until getMemberInfo succeeds in onResume, and pay sends whatever they hold
     * at that moment.
     */
    private var shopName = ""
    private var sellerId = ""

    /**
     * setPresenter runs before start, so the view already holds this presenter when the watchers
     * and EventBus subscription are attached.
     */
    init {
        view.setPresenter(this)
        start()
    }

    override fun start() {
        initView()
        EventBusUtils.register(this)
    }

    fun initView() {
        view.showTitle("付款")

        addAmountWatcher()
        addUnsendWatcher()
    }

    fun addAmountWatcher() {
        view.addPriceTextWatcher(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val amount = s?.toString() ?: ""
                // A non-null result is written back to the price field and the rest of this pass
                // is skipped.
                val result = DecimalUtils.limitDecimals(amount, 2)

                if (result != null) {
                    view.setPrice(result)
                } else {
                    hasAmount = amount != ""
                    updateButtonBackground()

                    val inputAmount = if (amount.isEmpty()) BigDecimal(0.0) else BigDecimal(amount)
                    // The unsend value goes first because updateAmount treats its first argument
                    // as the capped part and its second as the total.
                    val allAmount = if (view.getUnsendText().isEmpty()) BigDecimal(0.0) else BigDecimal(view.getUnsendText())
                    updateAmount(allAmount, inputAmount)
                }
            }
        })
    }

    fun updateButtonBackground() {
        if (hasAmount && !paying) {
            view.setSubmitBackground(redBg)
        } else {
            view.setSubmitBackground(grayBg)
        }
    }

    fun addUnsendWatcher() {
        view.addUnsendTextWatcher( object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val amount = s?.toString() ?: ""
                val result = DecimalUtils.limitDecimals(amount, 2)
                if (result != null) {
                    view.setUnsendText(result)
                } else {
                    val inputAmount = if (amount.isEmpty()) BigDecimal(0.0) else BigDecimal(amount)
                    val allAmount = if ("" == view.getInputText()) BigDecimal(0.0) else BigDecimal(view.getInputText())
                    updateAmount(inputAmount, allAmount)
                }
            }
        })
    }

    /**
     * Caps the first amount at half the total. With a total of 10.00 and 6 entered, the limit is
     * 5.00, so the field is reset to 5.00; with 3 entered, 7.00 is shown through setCurrency.
     */
    private fun updateAmount(inputAmount: BigDecimal, allAmount: BigDecimal) {
        // Dividing by 2 always gives a terminating decimal, so this exact divide cannot throw.
        val limitAmount = allAmount.divide(BigDecimal(2))
        if (inputAmount.compareTo(limitAmount) > 0) {
            LogUtils.logMessage(limitAmount.toString())
            view.setUnsendText(DecimalUtils.format2String(limitAmount, 2))
        } else {
            // DOWN truncates, so 7.005 is shown as 7.00.
            val sendAmount = allAmount.subtract(inputAmount).setScale(2, RoundingMode.DOWN).toString()
            view.setCurrency(sendAmount)
        }
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                this.view.activity.finish()
            }

            R.id.tv_submit -> {
                // Same condition that turns the button red, so a grey button never opens the
                // payment choice.
                if (hasAmount && !paying) {
                    payRequester.showPaymentChoice(this.view.getRootLayout()!!, "", this.view.getInputText(), true, false)
                }
            }
        }
    }

    /**
     * POSTING delivers on the poster's thread; only a field is assigned here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onCheckType(onCheckTypeEvent: OnCheckTypeEvent) {
        payType = onCheckTypeEvent.checkType
    }

    /**
     * 接收键盘输入支付密码事件，调起支付
     *
     * @param onRequestPayEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPay(onRequestPayEvent: OnRequestPayEvent) {
        // paying is set after the request is sent and keeps the button grey until
        // OnPayCompleteEvent or OnPayFailedEvent clears it.
        pay(onRequestPayEvent.payword)
        paying = true
        updateButtonBackground()
    }
    /**
     * 支付成功
     *
     * @param onPaySuccessEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessPay(@Suppress("UNUSED_PARAMETER") onPaySuccessEvent: OnPaySuccessEvent) {
        openPaymentDetails()
    }
    /**
     * 支付完成
     *
     * @param onPayCompleteEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayComplete(@Suppress("UNUSED_PARAMETER") onPayCompleteEvent: OnPayCompleteEvent) {
        paying = false
        updateButtonBackground()
    }
    /**
     * 支付失败
     *
     * @param onPayFailedEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFailed(@Suppress("UNUSED_PARAMETER") onPayFailedEvent: OnPayFailedEvent) {
        paying = false
        updateButtonBackground()
    }

    fun pay(payword: String) {
    // 输入的支付密码
            val enPw = Md5Utils.md5(payword)
            val amount = view.getInputText()
            val credits = view.getUnsendText()
            OrderApi.getInstance().payOrder(view.getInputContext(), sellerId, payType, enPw, amount, credits, shopName,
                    FunctionResponseListener {
                        // The response is cast to String and parsed by the PaymentPresenter, which
                        // is where the later success or failure events are expected to come from.
                        payRequester.onPayResponse(it as String)
                    },
                    ErrorListener {
                        payRequester.onPayError(it)
                    }
            )
    }

    override fun onResume() {
        // Any code other than 1 means no active login, so the login screen opens with request code
        // 14 instead of loading member info.
        if (UserSession.getInstanceNoContext().getCode() != 1) {
            val intent = Intent(view.activity, LoginActivity::class.java)
            view.activity.startActivityForResult(intent, 14)
        } else {
            // Uses the seller code that startOrderPayment stored, so that call has to come before
            // this screen resumes.
            UserSession.getInstanceNoContext().getMemberInfo(this.view.getInputContext(),
                    sellerCode,
                    object : NetworkCallback(this.view.activity) {
                        override fun onSuccess(response: String) {
                            LogUtils.logWithTag("getMemberInfo", response)
                            val entity = GsonUtils.fromJson(response, MemberInfoPaymentBean::class.java)
                            shopName = entity.data.shopname
                            view.showTitle(shopName)
                            sellerId = entity.data.seller_id

                            // Any value other than 1 means no payment password yet; the user is
                            // sent to set one while this screen stays open.
                            if (entity.data.is_payword != 1) {
                                Toast.makeText(this@PayPresenter.view.getInputContext(), "请先设置支付密码", Toast.LENGTH_SHORT).show()
                                val intent = Intent(this@PayPresenter.view.activity, VerifyCodeActivity::class.java)
                                intent.putExtra("intent", "setPayword")
                                this@PayPresenter.view.activity.startActivity(intent)
                            }
                        }
                    }
            )
        }
    }

    private fun openPaymentDetails() {
        val intent = Intent(view.activity, PaymentDetailsActivity::class.java)
        intent.putExtra("shopname", shopName)
        intent.putExtra("type", payType)
        intent.putExtra("tran", view.getInputText())
        view.activity.startActivity(intent)
        // The payment screen finishes once the details screen is started, so the user does not
        // return to it.
        view.activity.finish()
    }

    override fun openOrders() {
        // Has no effect unless the selected channel is alipayChannel.
        if (payType == alipayChannel) {
            val intent = Intent(view.activity, MineOrderActivity::class.java)
            view.activity.startActivity(intent)
            view.activity.finish()
        }
    }

    override fun detach() {
        // Pairs with the registration in start; without it, events would keep reaching a detached
        // presenter.
        EventBusUtils.unregister(this)
    }

    companion object {
        /**
         * Shared by every PayPresenter; each call to startOrderPayment replaces the previous code.
         */
        private var sellerCode = ""
        fun startOrderPayment(activity: Activity, sellerCode: String) {
            this.sellerCode = sellerCode
            activity.startActivity(Intent(activity, OrderPaymentActivity::class.java))
        }
    }
}
