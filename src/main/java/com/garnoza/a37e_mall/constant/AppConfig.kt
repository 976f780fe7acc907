/*
 * Holds app-wide constants in an interface companion, with pageSize as a string exposed statically
 * to Java.
 */
package com.garnoza.a37e_mall.constant

interface AppConfig{
    // 单例声明
    companion object {
        // 分页显示
        @JvmStatic val pageSize = "30"
        // app logo
        val logoUrl = "http://assets.example/logo.png"
    }
}
