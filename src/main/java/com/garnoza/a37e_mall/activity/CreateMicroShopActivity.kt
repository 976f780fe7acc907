/*
 * Shows a form for applying to open a micro shop, where every decision, such as choosing a trade,
 * submitting or taking a photo, is left to a CertificationPresenter. onCreate inflates the layout,
 * creates ShopApplyPresenter and wires four clickable views to finish or to presenter calls. The
 * presenter then drives the screen through the setters, reads input through the getters, which
 * trim the text, and receives every activity result. All widget access goes through getCachedView,
 * which remembers each findViewById result by id.
 */
package com.garnoza.a37e_mall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalterel.binding.ViewBindings
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.contract.CertificationContract.CertificationPresenter
import com.garnoza.a37e_mall.contract.CertificationContract.CertificationView
import com.garnoza.a37e_mall.presenter.ShopApplyPresenter
import com.garnoza.a37e_mall.util.DialogManager

class CreateMicroShopActivity : UnderlyingBaseActivity(), CertificationView {
    /**
     * Assigned only in setPresenter; any click or activity result that arrives before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: CertificationPresenter
    lateinit var context: Context
    override lateinit var activity: Activity
    /**
     * Created on the first getCachedView call, then kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_micro_shop)
        activity = this
        context = applicationContext
        // the presenter attaches itself through setPresenter
        ShopApplyPresenter(this)
        // Must follow setContentView, because the listeners are set on views looked up in the
        // inflated layout; mPresenter is read only when a click happens.
        bindClickListeners()
    }

    override fun setPresenter(presenter: CertificationPresenter) {
        mPresenter = presenter
    }

    override fun showTitle(title: String) {
        (getCachedView(R.id.tvTitle) as TextView?)!!.text = title
    }

    fun bindClickListeners() {
        getCachedView(R.id.ivBack)!!.setOnClickListener { v: View? -> finish() }
        getCachedView(R.id.tvTradeSelect)!!.setOnClickListener { v: View? -> mPresenter.onSelectTrade() }
        getCachedView(R.id.tvSubmit)!!.setOnClickListener { v: View? -> mPresenter.onSubmit() }
        getCachedView(R.id.tvUpload)!!.setOnClickListener { v: View? -> mPresenter.onTakePhoto() }
    }

    override fun setCustomManager(name: String) {
        (getCachedView(R.id.etCustomManager) as EditText?)!!.setText(name)
    }

    override fun setShopName(name: String) {
        (getCachedView(R.id.etShopName) as EditText?)!!.setText(name)
    }

    override fun setPhone(phone: String) {
        (getCachedView(R.id.etPhone) as EditText?)!!.setText(phone)
    }

    override fun setTrade(trade: String) {
        (getCachedView(R.id.tvTrade) as TextView?)!!.text = trade
    }

    override fun setTradeSelectVisible(visible: Boolean) {
        ViewBindings.setVisible(getCachedView(R.id.tvTradeSelect)!!, visible)
    }

    override fun setShopIcon(imageUrl: String) {
        ViewBindings.loadImage((getCachedView(R.id.ivShopIcon) as ImageView?)!!, imageUrl)
    }

    override fun setShopIntro(intro: String) {
        (getCachedView(R.id.etShopIntro) as EditText?)!!.setText(intro)
    }

    override fun showImage(bitmap: Bitmap) {
        (getCachedView(R.id.ivShopIcon) as ImageView?)!!.setImageBitmap(bitmap)
    }

    /**
     * Returns trimmed text, so "  Li " gives "Li" and a field of only spaces gives an empty
     * string.
     */
    override fun getCustomManager(): String {
        return (getCachedView(R.id.etCustomManager) as EditText?)!!.text.toString().trim()
    }

    override fun getPhone(): String {
        return (getCachedView(R.id.etPhone) as EditText?)!!.text.toString().trim()
    }

    override fun getShopIntro(): String {
        return (getCachedView(R.id.etShopIntro) as EditText?)!!.text.toString().trim()
    }

    override fun getShopName(): String {
        return (getCachedView(R.id.etShopName) as EditText?)!!.text.toString().trim()
    }

    override fun getTrade(): String {
        return (getCachedView(R.id.tvTrade) as TextView?)!!.text.toString().trim()
    }

    override fun setProgressVisible(visible: Boolean) {
        ViewBindings.setVisible(getCachedView(R.id.progressBar)!!, visible)
    }

    override fun setUploadProgress(progress: Int) {
        (getCachedView(R.id.progressBar) as ProgressBar?)!!.setProgress(progress)
    }

    /**
     * Reads zero until the image view has been laid out, for example if called during onCreate.
     */
    override fun getIconHeight(): Int {
        return (getCachedView(R.id.ivShopIcon) as ImageView?)!!.height
    }

    override fun getIconWidth(): Int {
        return (getCachedView(R.id.ivShopIcon) as ImageView?)!!.width
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only request code 1 is handled; any other code does nothing here.
            1 -> {
                // Each denied entry shows one dialog: two
                // denials show two dialogs. An empty array, as from a cancelled request, shows
                // none.
                for (i in grantResults.indices) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        continue
                    }
                    DialogManager.showMessageDialog(this, ("权限不足，无法上传图片"))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does not call super; every result, whatever its code, goes straight to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Looks an id up once and then returns the stored view: the first call for tvTitle runs
     * findViewById and stores the view, and later calls skip the search. A null result is stored
     * too but fails the check, so a missing id is searched again on every call.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v: View? = viewCache!![resId]
        return if (v == null) {
            v = findViewById<View>(resId)
            viewCache!![resId] = v
            v
        } else v
    }
}
