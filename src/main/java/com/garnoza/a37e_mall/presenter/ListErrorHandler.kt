package com.garnoza.a37e_mall.presenter

import io.reactivex.functions.Consumer

// Ignores errors while loading the trade list
object ListErrorHandler : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
