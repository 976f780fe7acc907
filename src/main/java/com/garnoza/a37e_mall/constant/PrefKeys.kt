package com.garnoza.a37e_mall.constant

/**
 * Each nested interface pairs a SharedPreferences file name with the keys stored in it. Changing
 * any value orphans data already saved under the old name.
 */
interface PrefKeys {
    interface StartupKeys {
        companion object {
            /*启动页参数*/
            // SP文件名称
            val prefName = "StartupPage"
            // 广告页停留时间
            val adCountKey = "adCount"
            // 广告页id
            val adverIdKey = "adverId"
        }
    }

    interface LoginNameKeys {
        companion object {
            /*登录邮箱账号*/
            // SP文件名称
            val prefName = "LoginName"
            // 邮箱 key
            val loginNameKey = "loginName"
        }
    }

    interface SettingKeys {
        companion object {
            // SP文件名称
            val prefName = "Setting"
            val indexKey = "index"
        }
    }

    /**
     * Keys for the saved login session: user id, token, username and code.
     */
    interface LoginKeys {
        companion object {
            /*登录用户信息 */
            // SP文件名称
            val prefName = "LoginBean"
            val userIdKey = "userId"
            val tokenKey = "token"
            val usernameKey = "username"
            val codeKey = "code"
        }
    }

    interface LauncherKeys {
        companion object {
            /*第一次启动标识和城市 */
            // SP文件名称
            val prefName = "Launcher"
            // 第一次启动key
            val isFirstKey = "isFirst"
            // 城市
            val cityKey = "city"
        }
    }

    interface FrequencyKeys {
        companion object {
            // 支付频率是否存在
            val prefName = "Frequency"
            /**
             * Key for whether a payment frequency is stored, in the Frequency file.
             */
            val statusKey = "status"
        }
    }
}
