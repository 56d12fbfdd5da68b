package com.zendator.galnoto.base.feature

/**
 * @Description: 守 位置信息 变化 view
 */
interface ILocationBlurListenView {

    /**
     * 更新 定位 封面显示
     */
    fun updateLocationBlur(showBlur: Boolean)

    /**
     * 点击 定位 封面
     */
    fun onLocationBlurClick()

    /**
     * 注销
     */
    fun destroy()
}
