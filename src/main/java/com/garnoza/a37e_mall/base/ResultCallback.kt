package com.garnoza.a37e_mall.base

/**
 * Hands one value of type T to the implementer.
 */
interface ResultCallback<T> {
    fun onResult(result: T)
}
