/*
 * Builds the settings screen. onCreate inflates the layout, creates a SettingPresenter bound to
 * this activity, fills in the title and version label, and then lets the presenter set up its own
 * part of the view before click listeners are attached. Every row click goes through onClick,
 * which does one of three things: opens another activity, opens the system app-details page, or
 * hands logout, cache clearing and frequency to the presenter. findCachedView memoizes view
 * lookups in a lazily created map.
 */
package com.garnoza.a37e_mall.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.presenter.SettingPresenter
import com.garnoza.a37e_mall.util.UiHelper

class SettingActivity : UnderlyingBaseActivity(), View.OnClickListener {
    private var presenter: SettingPresenter? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The presenter must exist before initViews runs, because initViews ends with
        // presenter?.initView(); if this order were reversed, the safe call would silently skip
        // that step.
        initPresenter()
        initViews()
        initListeners()
    }

    private fun initPresenter() {
        presenter = SettingPresenter(this)
    }

    private fun initViews() {
        findCachedView(R.id.tv_title).apply {
            this as TextView
            text = "设置"
        }
        val versionName = UiHelper.getVersionName(applicationContext)
        findCachedView(R.id.tv_version).apply {
            this as TextView
            text = versionName
        }
        presenter?.initView()
    }

    private fun initListeners() {
        findViewById<View>(R.id.tv_about).setOnClickListener(this)
        findViewById<View>(R.id.tv_logout).setOnClickListener(this)
        findViewById<View>(R.id.tv_safe).setOnClickListener(this)
        findViewById<View>(R.id.tv_cache).setOnClickListener(this)
        findViewById<View>(R.id.tvBack).setOnClickListener(this)
        findViewById<View>(R.id.tv_address).setOnClickListener(this)
        findViewById<View>(R.id.tv_msg).setOnClickListener(this)
        (findCachedView(R.id.tvFrequency) as TextView).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            R.id.tv_logout -> {
                presenter?.logout()
            }
            R.id.tv_safe -> {
                startActivity(Intent(this, AccountSafeActivity::class.java))
            }
            R.id.tv_cache -> {
                presenter?.clearCache()
            }
            R.id.tvBack -> {
                finish()
            }
            R.id.tv_address -> {
                startActivity(Intent(this, AddressActivity::class.java))
            }
            R.id.tv_msg -> {
                // 消息通知设置
                val uri = Uri.parse("package:com.garnoza.a37e_mall")
                // The intent opens the system app-details page for the package named in the URI,
                // and that name is hard-coded rather than read from the context.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                startActivity(intent)
            }
            R.id.tvFrequency -> {
                presenter?.openFrequency()
            }
        }
    }

    /**
     * The map is created on the first call. A hit returns the cached view, while a miss falls back
     * to findViewById and stores only non-null results, so an id with no view is looked up again
     * on every call. The annotation silences the lint hint to use SparseArray for Int keys.
     */
    @SuppressLint("UseSparseArrays")
    fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = hashMapOf()
        }
        return viewCache?.get(id) ?: findViewById<View>(id)?.also {
            viewCache?.put(id, it)
        }
    }
}
