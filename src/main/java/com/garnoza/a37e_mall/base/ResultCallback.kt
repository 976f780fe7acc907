package com.garnoza.a37e_mall.base

/**
 * Hands the presenter of type T to the view that implements it.
 */
interface ResultCallback<T> {
    fun setPresenter(presenter: T)
}
