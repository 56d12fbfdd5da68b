/*
 * Declares the discover-tab view contract on top of the shared main tab fragment contract, adding
 * action bar, title fade, tab sync, badge and page-switch calls.
 */
package com.zendator.galnoto.main.view

/**
 * 发现页接口
 */
interface IMainTabDiscoverView : IMainTabFragment {

    fun showOrHideDiscoverActionBar(hide: Boolean)

    /**
     * 发现页标题栏淡入淡出动画
     */
    fun fadeDiscoverTitleBar(alpha: Float, duration: Long)

    /**
     * 发现页tab请求同步
     */
    fun onDiscoverTabsSyncRequested(sync: Boolean)

    /**
     * 显示发现页tab
     */
    fun showDiscoverTab(forcePage: String? = null)

    /**
     * 刷新盲盒折扣气泡
     */
    fun refreshPelnoVelDiscountBubble()

    /**
     * 刷新闪约记录
     */
    fun refreshFlashRecord(show: Boolean)

    /**
     * 刷新盲盒红点
     */
    fun refreshPelnoVelRedDot(show: Boolean)

    fun showFlashPage()

    fun showGroupPage()

    fun updatePageIndicator()

    /**
     * Takes the fragment name as a plain string, so it must match whatever name the implementer
     * uses to pick the page.
     */
    fun showTheOneDiscoverPage(fragmentName: String)
}
