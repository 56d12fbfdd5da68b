/*
 * Callbacks for a location settings page that switches between real and custom locations, reports
 * real-location fetch results and updates a VIP tip.
 */
package com.zendator.galnoto.user.view

interface ILocationSettingView {

    fun loadFakeLocationDone()

    fun requestNetSuccess()

    /**
     * 修改自定义位置
     */
    fun switchRealLocation()

    fun switchFakeLocation()

    fun updateLocationVipTip()

    /**
     * 获取实时定位成功
     */
    fun realLocationGetSuccess()

    /**
     * 获取实时定位失败(权限变化 在外部已处理自定义位置)
     */
    fun realLocationGetFailure(enter: Boolean)
}
