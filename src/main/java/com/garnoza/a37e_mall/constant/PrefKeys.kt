/*
 * Groups SharedPreferences file names and keys by feature. Each nested interface's companion holds
 * a prefName naming its preferences file, along with the key strings used inside that file, all
 * exposed to Java as statics through @JvmStatic. Because every group defines its own prefName, a
 * key only makes sense together with the file from the same group.
 */
package com.garnoza.a37e_mall.constant

interface PrefKeys {
    interface StartupKeys {
        companion object {
            /*启动页参数*/
            // SP文件名称
            @JvmStatic val prefName = "StartupPage"
            // 广告页停留时间
            @JvmStatic val adCountKey = "adCount"
            // 广告页id
            @JvmStatic val adverIdKey = "adverId"
        }
    }

    interface LoginNameKeys {
        companion object {
            /*登录邮箱账号*/
            // SP文件名称
            @JvmStatic val prefName = "LoginName"
            // 邮箱 key
            @JvmStatic val loginNameKey = "loginName"
        }
    }

    interface SettingKeys {
        companion object {
            // SP文件名称
            @JvmStatic val prefName = "Setting"
            @JvmStatic val indexKey = "index"
        }
    }

    interface LoginKeys {
        companion object {
            /*登录用户信息 */
            // SP文件名称
            @JvmStatic val prefName = "LoginBean"
            @JvmStatic val userIdKey = "userId"
            @JvmStatic val tokenKey = "token"
            @JvmStatic val usernameKey = "username"
            @JvmStatic val codeKey = "code"
        }
    }

    /**
     * Here the isFirstKey getter is renamed to getIsFirstKey for Java, since Kotlin would
     * otherwise name the getter of an is-prefixed property isFirstKey().
     */
    interface LauncherKeys {
        companion object {
            /*第一次启动标识和城市 */
            // SP文件名称
            @JvmStatic val prefName = "Launcher"
            // 第一次启动key
            @JvmStatic @get:JvmName("getIsFirstKey") val isFirstKey = "isFirst"
            // 城市
            @JvmStatic val cityKey = "city"
        }
    }

    interface FrequencyKeys {
        companion object {
            // 支付频率是否存在
            @JvmStatic val prefName = "Frequency"
            @JvmStatic val statusKey = "status"
        }
    }
}
