/*
 * Backs the settings screen. initView sets the title and shows the cache size, clearCache deletes
 * the cached files, and the other methods log out or open the frequency screen. cacheDir is
 * assigned only in initView, so clearCache relies on initView having run first.
 */
package com.garnoza.a37e_mall.presenter

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import com.zalterel.utils.FileUtils
import com.zalterel.utils.ImageLoaderUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.FrequencyActivity
import com.garnoza.a37e_mall.activity.SettingActivity
import com.garnoza.a37e_mall.api.UserSession
import com.garnoza.a37e_mall.util.AppInitializer
import java.io.File

class SettingPresenter(private val activity: SettingActivity) {

    private val memberModel: UserSession = UserSession.getInstance(activity.applicationContext)
    private var cacheDir: File? = null

    fun logout() {
        // AppInitializer.init runs with this activity before the screen closes.
        AppInitializer.init(activity)
        activity.finish()
    }

    fun initView() {
        val title = activity.findViewById<TextView>(R.id.tv_title)
        title.text = "\u8bbe\u7f6e"
        cacheDir = File(Environment.getExternalStorageDirectory(), "/MallCache")
        // The shown total adds the MallCache folder under external storage to the image loader's
        // cache size.
        val cache = (if (cacheDir != null) FileUtils.getFolderSize(cacheDir) else 0L) + ImageLoaderUtils.getCacheSize()
        val cacheNum = activity.findViewById<TextView>(R.id.tv_cache_num)
        cacheNum.text = FileUtils.formatSize(cache)
    }

    fun clearCache() {
        ImageLoaderUtils.clearCache()
        FileUtils.deleteFolder(cacheDir)
        // A downloaded updata.apk at the external storage root counts as cache and is removed too.
        val file = File(Environment.getExternalStorageDirectory(), "updata.apk")
        FileUtils.deleteFile(file)
        // The label is set directly instead of being measured again after the deletes.
        activity.findViewById<TextView>(R.id.tv_cache_num).text = "0B"
    }

    fun openFrequency() {
        activity.startActivity(Intent(activity, FrequencyActivity::class.java))

    }
}
