/*
 * Drives the main screen: it switches among four tab fragments and, at startup, asks the server
 * for the latest version code, offering an update when the installed build is older. An accepted
 * update downloads the APK on a background thread, checks that its package name and signatures
 * match the installed app, and then opens the system installer. The storage permission flow
 * crosses three entry points: downloadApk requests the permission, onPermissionResult retries or
 * sends the user to settings, and onResume retries after returning. init registers with the event
 * bus and detach must unregister it and clear view.
 */
package com.garnoza.a37e_mall.presenter

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.widget.TextView

import com.android.volley.Response
import com.zalterel.utils.FragmentUtils
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.LogUtils
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.QRCodeActivity
import com.garnoza.a37e_mall.api.MemberApi
import com.garnoza.a37e_mall.bean.VersionBean
import com.garnoza.a37e_mall.contract.ActivityContract
import com.garnoza.a37e_mall.event.PlaceholderModel
import com.garnoza.a37e_mall.event.ToHomeEvent
import com.garnoza.a37e_mall.event.ToHomeNewGoodsEvent
import com.garnoza.a37e_mall.fragment.CartFragment
import com.garnoza.a37e_mall.fragment.FindFragment
import com.garnoza.a37e_mall.fragment.HomeFragment
import com.garnoza.a37e_mall.fragment.MineFragment
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.UiHelper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description:首页
 */
class MainPresenter(private var view: ActivityContract.ActivityView?) : ActivityContract.ActivityPresenter {

    /**
     * Set only when parseVersion finds a newer version, then reused by onPermissionResult and
     * onResume to retry the download.
     */
    private var downloadUrl: String? = null

    //Fragment
    private val homeFragment = HomeFragment()
    /**
     * Created once and reused; their order in the fragments array is the tab index, so index 0 is
     * home and index 2, used by getToCartEvent, is the cart.
     */
    private val findFragment = FindFragment()
    private val cartFragment = CartFragment()
    private val mineFragment = MineFragment()

    // 所有的Fragment
    private val fragments = arrayOf<Fragment>(homeFragment, findFragment, cartFragment, mineFragment)

    // 当前的Tab
    private var currentTab = -1

    // 存储权限
    private val storagePermissionCode = 101

    // 下载状态
    private var downloadState = 0

    /**
     * downloadState starts at 0. onResume acts only on stateInstallPending, which is set when the
     * user is sent to the settings screen.
     */
    private val stateDownloading = 1
    private val stateInstallPending = 2

    /**
     * setPresenter runs before start because start already needs view for the fragment manager and
     * the version request.
     */
    init {
        view!!.setPresenter(this)
        EventBusUtils.register(this)
        start()
    }

    /**
     * currentTab starts at -1, so this first onItemClick(0) always passes the same-tab check and
     * loads the home fragment.
     */
    override fun start() {
        // 选中第一个面板
        onItemClick(0)

        // 检查新版本
        checkVersion()
    }

    /**
     * 检查新版本
     */
    fun checkVersion() {
        val api = MemberApi()
        // No error listener is passed, so a failed version request produces no dialog or message.
        api.checkAppVersion(view!!.getContext(), Response.Listener { response -> parseVersion(response) }, null)
    }

    /**
     * 解析版本号
     */
    private fun parseVersion(response: String) {
        // The response can arrive after detach() has cleared the view. It is dropped in that
        // case.
        if (view == null) {
            return
        }

        LogUtils.logMessage(response)
        val versionBean = GsonUtils.fromJson(response, VersionBean::class.java)
        // Both code 1 and non-null data are required. For example, installed 12 against server 13
        // shows the dialog, while 13 against 13 does nothing.
        if (versionBean.code == 1 && versionBean.data != null) {
            val serviceVersion = versionBean.data!!.version_app
            val localVersion = UiHelper.getVersionCode(view!!.getAppCompatActivity())
            if (localVersion < serviceVersion) {
                downloadUrl = versionBean.data!!.down_app
                showUpdateDialog(versionBean.data!!.update_content, downloadUrl!!)
            }
        }
    }

    /**
     * 单击导航
     */
    override fun onItemClick(index: Int) {
        // Tapping the already selected tab does nothing, so the fragment is not replaced and
        // recreated again.
        if (index == currentTab) {
            return
        }

        // currentTab is updated only after the replace and selectTab succeed.
        FragmentUtils.replaceFragment(view!!.getAppCompatActivity().supportFragmentManager, fragments[index], R.id.layout_content)
        view!!.selectTab(index)
        currentTab = index
    }

    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(content: String, url: String) {
        val title = TextView(view!!.getAppCompatActivity())
        title.text = "新版本更新提示"
        title.setPadding(10, 10, 10, 10)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.BLACK)
        title.textSize = 20f

        val builder = AlertDialog.Builder(view!!.getAppCompatActivity())
        // The dialog cannot be dismissed. "Cancel" finishes the activity, so the app is not used
        // past an available update.
        builder.setCancelable(false)
        builder.setCustomTitle(title)
        builder.setMessage(content)
        builder.setPositiveButton("升级") { di, which -> downloadApk(url) }
        builder.setNegativeButton("取消") { di, which -> view!!.getAppCompatActivity().finish() }
        builder.show()
    }

    /**
     * 下载Apk
     */
    private fun downloadApk(url: String) {
        // Without storage permission, the request is sent and the method returns.
        // onPermissionResult() retries once the result comes back with storagePermissionCode.
        if (ContextCompat.checkSelfPermission(view!!.getAppCompatActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // storagePermissionCode routes the result to the first branch of onPermissionResult.
            ActivityCompat.requestPermissions(view!!.getAppCompatActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionCode)
            return
        }

        // 正在下载中
        downloadState = stateDownloading

        // The progress dialog is shown on the UI thread before the worker starts. The captured
        // activity is used to post the failure toast back to the UI thread.
        val dialog = ProgressDialog(view!!.getAppCompatActivity())
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.setMessage("正在下载更新")
        dialog.show()
        val activity = view!!.getAppCompatActivity()

        // A null file (storage not mounted) or a package that fails verification skips
        // installation without a message. Only exceptions show the toast, and the dialog is
        // dismissed in every case.
        val thread = object : Thread() {
            override fun run() {
                try {
                    val file = downloadFile(url, dialog)
                    if (file != null && isSameSignedPackage(file)) {
                        installApk(file)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.runOnUiThread { ToastUtils.showToast(activity, "下载更新失败") }
                } finally {
                    dialog.dismiss()
                }

            }

        }
        thread.start()
    }

    /**
     * 下载文件
     */
    @Throws(IOException::class)
    private fun downloadFile(url: String, dialog: ProgressDialog): File? {
        // Returning null here makes the caller skip verification and install.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 5 * 1000
        // contentLength is -1 when the server sends no length. The progress value then has no
        // usable maximum.
        dialog.max = conn.contentLength

        val `is` = conn.inputStream
        // The same fixed path is used on every download, so a previous file is overwritten.
        val file = File(Environment.getExternalStorageDirectory(), "/Sqegou/updata.apk")
        val parent = file.parentFile
        if (!parent.exists()) {
            parent.mkdirs()
        }
        val bis = BufferedInputStream(`is`)
        // The nested finally blocks close the file stream first, then the buffered stream, the raw
        // stream and the connection, even when a read throws.
        try {
            val fos = FileOutputStream(file)
            try {
                var len: Int
                var total = 0
                val buffer = ByteArray(1024)

                while (true) {
                    len = bis.read(buffer)
                    if (len == -1) {
                        break
                    }
                    fos.write(buffer, 0, len)
                    // total is the running byte count. For example, after three full 1024-byte
                    // reads the progress is 3072.
                    total += len
                    dialog.progress = total
                }
            } finally {
                fos.close()
            }
        } finally {
            bis.close()
            `is`.close()
            conn.disconnect()
        }
        return file
    }

    /**
     * 校验安装包与当前应用的包名及签名一致
     */
    private fun isSameSignedPackage(file: File): Boolean {
        val activity = view!!.getAppCompatActivity()
        val pm = activity.packageManager
        // A file that cannot be parsed as a package yields null and is rejected.
        val archive = pm.getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archive.packageName != activity.packageName) {
            return false
        }
        val installed = pm.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES)
        val archiveSignatures = archive.signatures ?: return false
        val installedSignatures = installed.signatures ?: return false
        if (archiveSignatures.isEmpty() || installedSignatures.isEmpty()) {
            return false
        }
        // Signatures are compared as sets of char strings, so order and duplicates do not matter.
        // Both sets must be non-empty, which was checked above.
        return archiveSignatures.map { it.toCharsString() }.toSet() == installedSignatures.map { it.toCharsString() }.toSet()
    }

    /**
     * 安装APK
     */
    private fun installApk(file: File) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Uses a file: URI with the package-archive MIME type so the system installer handles the
        // intent.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        view!!.getAppCompatActivity().startActivity(intent)
    }

    /**
     * The permission state is re-read here rather than taken from grant results. Request code 1 is
     * the camera request that precedes QR scanning.
     */
    override fun onPermissionResult(requestCode: Int) {
        if (requestCode == storagePermissionCode) {
            if (ContextCompat.checkSelfPermission(view!!.getAppCompatActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val builder = AlertDialog.Builder(view!!.getAppCompatActivity())
                builder.setCancelable(false)
                builder.setMessage("为保障应用正常使用，请打开存储权限升级应用")
                // Marks stateInstallPending after opening the app's settings page, so onResume
                // retries the download when the user comes back.
                builder.setPositiveButton("确定") { di, which ->
                    val packageURI = Uri.parse("package:com.garnoza.a37e_mall")
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                    view!!.getAppCompatActivity().startActivity(intent)
                    downloadState = stateInstallPending
                }
                builder.setNegativeButton("取消") { di, which -> view!!.getAppCompatActivity().finish() }
                builder.show()
            } else if (downloadUrl != null) {
                downloadApk(downloadUrl!!)
            }
        } else if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(view!!.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(view!!.getContext(), "未获得相机权限无法使用扫一扫功能")
                return
            }
            QRCodeActivity.startScan(view!!.getAppCompatActivity())
        }
    }

    override fun onResume() {
        // downloadApk checks the permission again, so if it is still denied a new request is made
        // instead of downloading.
        if (downloadState == stateInstallPending && downloadUrl != null) {
            downloadApk(downloadUrl!!)
        }
    }

    /**
     * POSTING delivers on the poster's thread, unlike the MAIN handlers below, so the fragment
     * switch runs wherever the event was posted.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun getToHomeNewGoodsEvent(event: ToHomeNewGoodsEvent) {
        // 切换到首页
        onItemClick(0)
    }

    /**
     * 前往首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getToHomeEvent(event: ToHomeEvent) {
        onItemClick(0)
    }

    /**
     * 前往购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getToCartEvent(event: PlaceholderModel) {
        onItemClick(2)
    }

    /**
     * With view cleared, late version responses are dropped by parseVersion, and unregistering
     * stops further tab-switch events.
     */
    override fun detach() {
        view = null
        EventBusUtils.unregister(this)
    }

}
