/*
 * Declares a single start() hook, which presenter contracts such as WebContractPresenter inherit.
 */
package com.garnoza.a37e_mall.base

interface ActionCallback {
    fun start()
}
