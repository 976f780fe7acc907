/*
 * Runs the micro-shop application screen. On construction it fills the trade picker from the store
 * trade list, and when the user center holds a store id it fills the form from the saved shop
 * info. A shop icon comes from the camera or the gallery, goes through the system crop activity,
 * and is uploaded while the view shows progress; the returned key is kept in iconUrl. onSubmit
 * checks the form fields in a fixed order and sends the application only when all of them and the
 * icon key are present. Failures from both loads and from the submit go to handlers whose accept
 * does nothing.
 */
package com.garnoza.a37e_mall.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.bigkoo.pickerview.OptionsPickerView
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.ImageUtils
import com.zalterel.utils.LogUtils
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.api.UploadApi
import com.garnoza.a37e_mall.contract.CertificationContract
import com.garnoza.a37e_mall.event.ApplyMicroShopSuccessEvent
import com.garnoza.a37e_mall.network.StoreRepository
import com.garnoza.a37e_mall.network.UserRepository
import com.garnoza.a37e_mall.bean2.StoreInfoBean2
import com.garnoza.a37e_mall.bean2.StoreTradeListBean
import com.garnoza.a37e_mall.tab.ProgressCallback
import com.garnoza.a37e_mall.tab.UploadCallback
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.UiHelper
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog
import io.reactivex.functions.Consumer
import java.io.IOException

class ShopApplyPresenter(mView: CertificationContract.CertificationView)  : CertificationContract.CertificationPresenter {

    /**
     * init calls this, so the title is set and both requests are subscribed while the presenter is
     * being constructed.
     */
    override fun start() {
        view.showTitle("申请微店")
        loadTradeTypes()
        loadShopInfo()

    }

    /**
     * Kotlin runs initializers in declaration order, and this property comes before the init
     * block. The view therefore already has this presenter, and the fields below are initialised,
     * when start() runs.
     */
    val view = mView.apply { setPresenter(this@ShopApplyPresenter) }
    /**
     * Holds only the trade names shown in the picker. The picker's selected index reads this list
     * directly. It stays empty until the trade list request returns code "1".
     */
    private val tradeList = arrayListOf<String>()
    /**
     * Becomes true once an upload reports progress of 100. After that, later progress callbacks
     * leave the view alone.
     */
    private var isUploading = false
    /**
     * The store id from the user center. An empty value means there is no existing shop to
     * prefill.
     */
    private var configId = ""
    /**
     * Holds either the key from the upload callback or the last path segment of the existing shop
     * image. onSubmit refuses to send while it is empty.
     */
    private var iconUrl = ""

    init {
        start()
        configId = ""
        iconUrl = ""

    }

    /**
     * Computes a sample size from the bitmap's height and width against the view's icon width and
     * height, scales the bitmap to the icon size with it, and shows the result. It then recycles
     * the source bitmap, so callers must not use the bitmap they passed in afterwards.
     */
    fun applyScaledBitmap(bitmap: Bitmap) {
        ImageUtils.calculateInSampleSize(bitmap.height,
                bitmap.width,
                view.getIconWidth(), view.getIconHeight()).let {
            ImageUtils.scaleBitmap(bitmap,
                    view.getIconWidth(),
                    view.getIconHeight(), it).let {
                view.showImage(it)
            }
        }
        bitmap.recycle()
    }

    fun uploadBitmap(context: Context, bitmap: Bitmap) {
        val uploadToken = "https://upload.example/upToken.html?bucket=store"
        // Clears the flag so the progress bar is shown again for each new upload.
        isUploading = false
        UploadApi.getInstance().uploadImageWithProgress(context, uploadToken, bitmap, "",
                object : UploadCallback {
                    // Stores the key before showing the icon, which lets onSubmit accept the form
                    // once an upload has finished.
                    override fun onUploaded(key: String, extra: String?) {
                        iconUrl = key
                        applyScaledBitmap(bitmap)
                    }
                }, object : ProgressCallback {
            override fun onProgress(key: String?, progress: Int) {
                // For example, progress 40 shows the bar at 40 and keeps the flag false. Progress
                // 100 sets the flag and hides the bar.
                if (!isUploading) {
                    view.setProgressVisible(true)
                    view.setUploadProgress(progress)
                    isUploading = progress >= 100
                    if (isUploading) {
                        view.setProgressVisible(false)
                    }
                }
            }
        }
        )
    }

    override fun onSelectTrade() {
        // options1 is the index the user picked in tradeList. Its name goes to the view and the
        // trade-select hint is hidden.
        OptionsPickerView.Builder(view.activity, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            tradeList[options1].also { view.setTrade(it) }
            view.setTradeSelectVisible(false)
        }).build().apply {
            setPicker(tradeList)
            show()
        }
    }

    override fun onTakePhoto() {
        DialogManager.showBottomDialogCancelable(view.activity, true)
    }

    /**
     * Handles a two-step flow. The first result (camera or gallery) starts a crop that writes into
     * the temp uri. The second result (24) reads that uri back as a bitmap, saves a copy to the
     * gallery and uploads it. Results that are not OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // The temp uri is both the camera photo's location for code 15 and the crop output, so
            // the cropped image is read back from this same uri.
            val url = UiHelper.getPhotoTempUri()

            // 15: photo in the temp uri, 16: picked image, 24: cropped image
            if (requestCode == 15 || requestCode == 16) {
                val cropIntent = Intent("com.android.camera.action.CROP")
                if (requestCode == 16) {
                    // A gallery result requires a non-null intent that carries data.
                    val data = intent!!.data!!.also {
                        LogUtils.logWithTag("uri", it.toString())
                    }
                    // A media document id has the form type:id. For example, "image:42" splits
                    // into "image" and "42"; the type picks the external image, video or audio
                    // content uri, and the crop source becomes that uri with "/42" appended.
                    if (ImageUtils.isMediaDocument(data)) {
                        val docId = if (Build.VERSION.SDK_INT >= 19) DocumentsContract.getDocumentId(data) else null
                        val split = docId!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type = split[0]
                        var contentUri: Uri? = null
                        when(type) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        cropIntent.setDataAndType(Uri.parse(contentUri!!.toString() + "/" + split[1]), "image/*")
                    } else {
                        cropIntent.setDataAndType(data, "image/*")
                    }
                } else {
                    // Applies the same document-id mapping to the temp uri as the gallery branch
                    // applies to the picked uri.
                    if (ImageUtils.isMediaDocument(url)) {
                        val docId = if (Build.VERSION.SDK_INT >= 19) DocumentsContract.getDocumentId(url) else null
                        val split = docId!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val type = split[0]
                        var contentUri: Uri? = null
                        when(type) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        cropIntent.setDataAndType(Uri.parse(contentUri!!.toString() + "/" + split[1]), "image/*")
                    } else {
                        cropIntent.setDataAndType(url, "image/*")
                    }
                }

                // The aspect ratio is 15:11, and the output size of 240 by 176 is the same ratio
                // (16 × 15 by 16 × 11). The result is written as JPEG to the temp uri rather than
                // returned in the intent.
                cropIntent.putExtra("crop", "true")
                cropIntent.putExtra("aspectX", 15)
                cropIntent.putExtra("aspectY", 11)
                cropIntent.putExtra("outputX", 240)
                cropIntent.putExtra("outputY", 176)
                cropIntent.putExtra("scale", true)
                cropIntent.putExtra("scaleUpIfNeeded", true)
                cropIntent.putExtra("return-data", false)
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, url)
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                cropIntent.putExtra("noFaceDetection", true)

                // The crop result comes back with request code 24 and is handled by the branch
                // below.
                view.activity.startActivityForResult(cropIntent, 24)
            }
            if (requestCode == 24){
                // An IOException while reading yields null, which leads to the permission toast
                // instead of an upload.
                val photoBmp = try {
                    MediaStore.Images.Media.getBitmap(view.activity.contentResolver, url)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }

                if (photoBmp == null) {
                    ToastUtils.showToast(view.activity, "照片获取失败, 请检查权限是否开启", 1000)

                } else {    // 存到相册, 在相册中生成副本
                    // The gallery copy is inserted before the upload starts. The upload receives
                    // the application context rather than the activity.
                    MediaStore.Images.Media.insertImage(view.activity.contentResolver, photoBmp, "title", "description")

                    uploadBitmap(view.activity.applicationContext, photoBmp)

                }
            }
        } //先把拍照等放回调, 获取文件和路径, 在开裁剪
    }

    override fun onSubmit() {
        // Only the first empty field is reported, checked in this order: manager contact, shop
        // name, phone, trade, icon key, intro.
        if (view.getCustomManager().isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请填写客户经理联系方式")
        } else if (view.getShopName().isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请填写微店名称")
        } else if (view.getPhone().isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请填写微店联系方式")
        } else if (view.getTrade().isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请选择微店行业类型")
        } else if (iconUrl.isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请上传微店图标")
        } else if (view.getShopIntro().isNullOrEmpty()) {
            ToastUtils.showToast(view.activity, "请填写微店简介")
        } else {
            StoreRepository.applyVdian(view.getCustomManager(),
                    view.getShopName(),
                    view.getPhone(),
                    view.getTrade(),
                    iconUrl,
                    view.getShopIntro()).let {
                // The success event is posted right after the dialog is shown, without waiting for
                // confirm. The activity finishes only when the user confirms.
                it.subscribe({
                    if (it.code == "1") {
                        UiHelper.showMessageDialog(view.activity, it.msg, object : ConfirmDialog.ConfirmCallback {
                            override fun onConfirm() {
                                view.activity.finish()
                            }
                        })
                        EventBusUtils.post(ApplyMicroShopSuccessEvent())
                    } else {
                        DialogManager.showMessageDialog(view.activity, it.msg.orEmpty())
                    }
                }, { ApplyErrorHandler.accept(it) })
            }
        }
    }

    fun loadTradeTypes() {
        // The list is replaced only when the code is "1". On another code, or on an error, the
        // list keeps its previous contents.
        val successHandler = Consumer<StoreTradeListBean> {
            GsonUtils.logJson(it)
            if (it.code == "1") {
                tradeList.clear()
                for (trade in it.data!!) {
                    tradeList.add(trade.name)
                }
            }
        }
        StoreRepository.fetchStoreTradeList().subscribe(successHandler, ListErrorHandler)
    }

    fun loadShopInfo() {
        // Requires the user center data to be loaded before this presenter is constructed.
        configId = UserRepository.userCenter.data!!.storeId
        configId.let {
            if (!it.isNullOrEmpty()) {
                val successHandler = Consumer<StoreInfoBean2> {
                    GsonUtils.logJson(it)
                    if (it.code == "1") {
                        it.data!!.run {
                            view.setCustomManager(amaldarCellphone.orEmpty())
                            view.setShopName(shopname.orEmpty())
                            view.setPhone(cellphone.orEmpty())
                            view.setTrade(trade.orEmpty())
                            view.setTradeSelectVisible(false)
                            // The first image is the shop icon. Only its last path segment is
                            // kept, so a URL ending in "/abc.jpg" gives "abc.jpg". This lets a
                            // prefilled shop pass the icon check in onSubmit without a new upload.
                            val imageUrl = images[0]
                            view.setShopIcon(imageUrl)
                            imageUrl.split("/").last().let { iconUrl = it }
                            view.setShopIntro(remark.orEmpty())
                        }
                    }
                }
                StoreRepository.fetchStoreInfo(it).subscribe(successHandler, ApplyErrorHandler)

            }
        }
    }
}
