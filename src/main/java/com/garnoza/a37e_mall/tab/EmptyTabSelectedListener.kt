/*
 * Implements TabLayout.OnTabSelectedListener with empty bodies, so subclasses override only the
 * callbacks they need.
 */
package com.garnoza.a37e_mall.tab

import android.support.design.widget.TabLayout

/**
 * 描述：Tab 选中监听器
 *
 * 用于 TabLayout 的选中监听器基类
 * 提供默认的空实现，使用时可以只重写需要的方法
 *
 */
open class EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

}
