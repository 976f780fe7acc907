/*
 * Drives the add-bank-card screen: on construction it registers with the view, shows the title and
 * the cached real name, checks the user's auth status and loads the bank list. If the auth
 * response code is not 1, or the status is neither "0" nor "1", it opens Auth1Activity with
 * request code 26. The user picks a bank from bankNames and a region from a city picker. Both
 * choices are kept in fields and shown together as "bank region". Submit checks the inputs in a
 * fixed order, then calls createBank and finishes the activity with result 1 on success. detach
 * disposes the pending subscriptions.
 */
package com.garnoza.a37e_mall.presenter

import android.content.Intent
import android.view.View
import com.bigkoo.pickerview.OptionsPickerView
import com.lljjcoder.citypickerview.widget.CityPicker
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.activity.Auth1Activity
import com.garnoza.a37e_mall.contract.BankCardContract
import com.garnoza.a37e_mall.network.AuthRepository
import com.garnoza.a37e_mall.network.BankRepository
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.UiHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The constructor runs start() at once, so the view must already be able to return its activity
 * when this presenter is created.
 */
class BankCardPresenterImpl(mView: BankCardContract.BankCardView) : BankCardContract.BankCardPresenter {
    private val view: BankCardContract.BankCardView = mView
    /**
     * bankName and region are joined with a space for both the displayed text and the name sent to
     * createBank.
     */
    private var bankName: String? = null
    private var region: String? = null
    /**
     * bankId must be non-empty before a submit goes through; it comes from bankIds at the picked
     * index.
     */
    private var bankId: String? = null
    private var bankListLoaded: Boolean = false
    private var bankPicked: Boolean = false
    /**
     * Stays null when auth info was already cached, hence the safe call in detach.
     */
    private var authDisposable: Disposable? = null
    /**
     * Always assigned, because start() calls loadBankTypes from init. This lets detach
     * dispose it without a null check.
     */
    private lateinit var mBankInfoDisposable: Disposable
    /**
     * Holds the most recent createBank subscription and stays null until the first submit that
     * passes validation.
     */
    private var submitDisposable: Disposable? = null
    /**
     * bankNames and bankIds are parallel lists, appended together in loadBankTypes, so one index
     * refers to the same bank type in both.
     */
    private val bankNames = ArrayList<String>()
    private val bankIds = ArrayList<String>()

    init {
        // The view gets its presenter before start() triggers any view calls.
        view.setPresenter(this)
        start()
    }

    override fun start() {
        showBankHeader()
        checkAuth()
        loadBankTypes()
    }

    fun showBankHeader() {
        view.showTitle("添加银行卡")
        // Shows an empty name when no auth info or truename is cached.
        val truename = AuthRepository.authInfo?.data?.truename ?: ""

        view.showTrueName(truename)
    }

    private fun checkAuth() {
        // Cached auth info is reused, and the network fetch runs only when AuthRepository holds
        // none.
        if (AuthRepository.authInfo == null) {
            authDisposable = AuthRepository.fetchAuthInfo()
                    .subscribe(Consumer {
                        var authInfo = it
                        GsonUtils.toJson(authInfo)
                        // Caching the result lets later checks skip the fetch.
                        AuthRepository.authInfo = authInfo
                        //状态为"0"或"1"时直接返回
                        if (AuthRepository.authInfo?.code == 1) {
                            var status = AuthRepository.authInfo?.data?.status
                            if (status == "0")
                                return@Consumer

                            status = AuthRepository.authInfo?.data?.status
                            if (status == "1")
                                return@Consumer
                        }

                        //其他情况跳转认证页面
                        val intent = Intent(view.getActivity(), Auth1Activity::class.java)
                        // Example: code 1 with status "2" reaches here, and so does any code other
                        // than 1, whatever its status. Request code 26 lets the activity recognise
                        // the result from the auth screen.
                        view.getActivity().startActivityForResult(intent, 26)
                    }, Consumer {
                    })
        } else {
            //状态为"0"或"1"时直接返回
            if (AuthRepository.authInfo?.code == 1) {
                var status = AuthRepository.authInfo?.data?.status
                if (status == "0")
                    return

                status = AuthRepository.authInfo?.data?.status
                if (status == "1")
                    return
            }

            //其他情况跳转认证页面
            val intent = Intent(view.getActivity(), Auth1Activity::class.java)
            view.getActivity().startActivityForResult(intent, 26)
        }
    }

    private fun loadBankTypes() {
        mBankInfoDisposable = BankRepository
                .fetchBankTypes()
                .subscribe(Consumer {
                    GsonUtils.toJson(it)
                    // Names and ids are appended only when the response code is 1. A null data
                    // list leaves both lists unchanged but still marks the list as loaded.
                    if (it.code == 1) {
                        it.data?.let {
                            it.forEach { bankType ->
                                bankNames.add(bankType.name)
                                bankIds.add(bankType.bankId)
                            }
                        }
                        bankListLoaded = true
                    }
                }, Consumer {
                    // On error the lists keep whatever they already held.
                    bankListLoaded = false
                })
    }

    override fun onBankClick() {
        // Hides the soft keyboard so that it does not cover the picker.
        UiHelper.hideKeyboard(view.getActivity())
        // A new picker is built on every click from the current contents of bankNames.
        val pvOptions = OptionsPickerView.Builder(view.getActivity(),
                object : OptionsPickerView.OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // The picker is built from bankNames, so options1 indexes both lists.
                        bankName = bankNames[options1]
                        bankId = bankIds[options1]
                        view.setBankPrompt(bankName as String)
                        bankPicked = true
                        // Example: bank "X" with region "A B C" displays "X A B C"; with no region
                        // yet, only "X" is shown.
                        if (region.isNullOrEmpty()) {
                            view.setBankName(bankName!!)
                        } else {
                            view.setBankName("$bankName $region")
                        }
                    }
                }).build()
        pvOptions.setPicker(bankNames)
        pvOptions.show()
    }

    override fun onRegionClick() {
        UiHelper.showCityPicker(view.getActivity(), object : CityPicker.OnCityItemClickListener {
            override fun onSelected(vararg citySelected: String?) {
                // Province, city and district are read from the first three values and joined with
                // spaces.
                val province = citySelected[0]
                val city = citySelected[1]
                val district = citySelected[2]
                region = "$province $city $district"
                view.clearRegionPrompt()
                if (bankName.isNullOrEmpty()) {
                    view.setBankName(region!!)
                } else {
                    view.setBankName("$bankName $region")
                }
            }

            override fun onCancel() {
            }

        })
    }

    override fun onSubmitClick() {
        val cardNo = view.getCardNo()

        // The checks run in order, and only the first failing one shows its dialog. For example, a
        // filled card number with no bank and no region asks only for the bank.
        if (cardNo.isNullOrEmpty()) {
            UiHelper.showInputDialog(view.getActivity(), "请填写银行卡号")
        } else if (bankId.isNullOrEmpty()) {
            UiHelper.showInputDialog(view.getActivity(), "请选择开户银行")
        } else if (region.isNullOrEmpty()) {
            UiHelper.showInputDialog(view.getActivity(), "请选择开户网点")
        } else if (view.getBranchName().isNullOrEmpty()) {
            UiHelper.showInputDialog(view.getActivity(), "请填写详细支行")
        } else {
            //创建银行卡
            submitDisposable = BankRepository
                    .createBank(cardNo, "$bankName $region", bankId!!)
                    .subscribe(Consumer {
                        // The server message is shown for every response, whether or not it
                        // succeeded.
                        ToastUtils.show(view.getContext(), it.msg, 1000)
                        if (it.code == "1") {
                            // Result code 1 tells the calling activity that a card was created
                            // before this screen closes.
                            view.getActivity().setResult(1)
                            view.getActivity().finish()
                        }
                    }, Consumer {
                        // Any error from createBank shows the same network message dialog.
                        DialogManager.showMessageDialog(view.getActivity(), "当前网路环境较差,请稍后重试！")
                    })
        }
    }

    /**
     * Disposing here stops pending callbacks from reaching a view that has been detached.
     */
    override fun detach() {
        authDisposable?.dispose()
        mBankInfoDisposable.dispose()
        submitDisposable?.dispose()
    }
}
