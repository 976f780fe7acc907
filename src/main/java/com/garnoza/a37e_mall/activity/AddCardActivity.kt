/*
 * Implements the add-bank-card screen as the view side of BankCardContract. It inflates
 * activity_add_card, wires the back, bank, region and submit controls, and forwards the last three
 * taps to the presenter. The presenter drives the screen through the show/set methods and reads
 * input through getCardNo and getBranchName, which read the EditText contents at the moment of the
 * call. The presenter field is filled only by setPresenter, so taps and onDestroy need that call
 * to have happened first.
 */
package com.garnoza.a37e_mall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.contract.BankCardContract
import com.garnoza.a37e_mall.presenter.BankCardPresenterImpl

/**
 * 描述：添加银行卡页面 Activity
 *
 * 功能：
 * - 用户输入银行卡号
 * - 显示开户行选择
 *
 */

class AddCardActivity : UnderlyingBaseActivity(), BankCardContract.BankCardView {
    private lateinit var presenter: BankCardContract.BankCardPresenter
    /**
     * Returns the application context, not this activity; callers that need the Activity itself
     * use getActivity.
     */
    override fun getContext(): Context = applicationContext
    override fun getActivity(): Activity = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 26 is handled: a result code of 1 keeps this screen open, and any
        // other value, including a cancelled child screen, finishes it. Other request codes do
        // nothing.
        when (requestCode) {
            // 请求码 26 返回的结果不为 1 时关闭当前页面
            26 -> {
                if (resultCode != 1) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        initListeners()
        BankCardPresenterImpl(this)
    }

    /**
     * 设置标题文字
     */
    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * 显示持卡人真实姓名
     */
    override fun showTrueName(trueName: String) {
        findViewById<TextView>(R.id.tvTrueName).text = trueName
    }

    /**
     * 初始化事件监听器
     */
    private fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees the back tap as a
            // cancel.
            setResult(0)
            finish()
        }
        findViewById<TextView>(R.id.tvBank).setOnClickListener {
            presenter.onBankClick()
        }
        findViewById<TextView>(R.id.tvSelectBankAddress).setOnClickListener {
            presenter.onRegionClick()
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // 提交
            presenter.onSubmitClick()
        }
    }

    override fun getCardNo(): String {
        val etBankCard: EditText = findViewById<EditText>(R.id.etBankCard)
        return etBankCard.text.toString()
    }

    override fun setBankPrompt(text: String) {
        findViewById<TextView>(R.id.tvBankPrompt).text = text
    }

    override fun getBranchName(): String {
        return findViewById<EditText>(R.id.etBankAddress).text.toString()
    }

    override fun setBankName(text: String) {
        findViewById<TextView>(R.id.tvBankAddress).text = text
    }

    /**
     * 设置银行卡输入框焦点监听器
     */
    override fun setBankCardEditListener(listener: View.OnFocusChangeListener) {
        findViewById<EditText>(R.id.etBankCard).onFocusChangeListener = listener
    }

    override fun clearRegionPrompt() {
        // Clears the prompt by setting an empty string rather than hiding the view.
        findViewById<TextView>(R.id.tvBankAddressPrompt).text = ""
    }

    override fun setPresenter(presenter: BankCardContract.BankCardPresenter) {
        this.presenter = presenter
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

}
