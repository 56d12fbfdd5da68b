/*
 * Declares the frozen-page view contract, extending a page loading view with avatar loading,
 * wakeup state, marriage and education verification callbacks.
 */
package com.zendator.galnoto.main.view

import com.zendator.library.views.loading.IPageLoadingView

interface IMainTabFrozenView : IPageLoadingView {

    /**
     * 加载头像
     */
    fun loadAvatar()

    /**
     * 刷新唤醒状态
     */
    fun wakeupUpdate(wakeup: Boolean)

    fun updateSingle(): Boolean

    /**
     * 婚姻认证结果
     */
    fun marriagePass(pass: Boolean, maskedName: String, maskedIdNumber: String)

    /**
     * 开启教育认证界面
     */
    fun jumpEducationVerifyActivity()

    /**
     * 执行唤醒事件
     */
    fun onWakeup(text: String)

    fun todo()
}
