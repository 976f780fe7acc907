/*
 * Manages the quote refresh-frequency setting. The saved mode, which defaults to 0, is read from
 * SharedPreferences when the presenter is built, and the matching radio item is checked in
 * start(). After that, each radio change maps btn0, btn1 and btn2 to the modes 0, 1 and 2. A new
 * mode is written to preferences only when it differs from the current one.
 */
package com.garnoza.a37e_mall.presenter

import android.content.SharedPreferences
import android.widget.RadioGroup
import com.zalterel.utils.PreferencesHelper
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.constant.PrefKeys
import com.garnoza.a37e_mall.contract.RadioContract

class RefreshModePresenterImpl(mView: RadioContract.RadioView)
    : RadioContract.RadioPresenter {
    private val view
            : RadioContract.RadioView = mView
    /**
     * Resolved at construction from the view's activity, so getActivity must work before start()
     * runs.
     */
    val preferences: SharedPreferences
            = PreferencesHelper.getPreferences(mView.getActivity().applicationContext, PrefKeys.FrequencyKeys.prefName)
    /**
     * The initial mode is 0 when nothing has been saved yet.
     */
    var refreshMode
            = preferences.getInt(PrefKeys.FrequencyKeys.statusKey, 0)

    init {
        start()
    }

    override fun start() {
        view.showTitle("行情刷新频率")
        view.checkItem(refreshMode)
        view.setOnRadioChangedListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.btn0 -> {
                        // Rechecking the current mode skips a redundant preferences write.
                        if (refreshMode != 0) {
                            refreshMode = 0
                            // apply() writes to disk asynchronously, and refreshMode holds the new
                            // value at once.
                            preferences.edit().putInt(PrefKeys.FrequencyKeys.statusKey, 0).apply()
                        }
                    }
                    R.id.btn1 -> {
                        if (refreshMode != 1) {
                            refreshMode = 1
                            preferences.edit().putInt(PrefKeys.FrequencyKeys.statusKey, 1).apply()
                        }
                    }
                    R.id.btn2 -> {
                        if (refreshMode != 2) {
                            refreshMode = 2
                            preferences.edit().putInt(PrefKeys.FrequencyKeys.statusKey, 2).apply()
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
