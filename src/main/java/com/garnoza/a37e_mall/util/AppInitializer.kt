/*
 * Clears the stored token and user id through `UserRepository`, passing the application context
 * and an empty string to each call.
 */
package com.garnoza.a37e_mall.util

import android.content.Context
import com.garnoza.a37e_mall.network.UserRepository

object AppInitializer {

    fun init(context: Context) {
        UserRepository.clearToken(context.applicationContext, "")
        UserRepository.clearUserId(context.applicationContext, "")
    }

}
