package com.zendator.galnoto.flash.view

import com.zendator.galnoto.flash.beans.FlashPairAnimatorData

/**
 * Flash首页各种交互接口。
 */
interface IFlashView {
    /**
     * 显示禁止页面
     */
    fun showForbiddenPage(code: Int)

    /**
     * 显示当前燃料不足的弹出窗口
     */
    fun showNoFuel()

    /**
     * 地图已准备好
     */
    fun mapReady(animatorData: FlashPairAnimatorData)

    /**
     * 更新确认状态
     */
    fun updateAck()

    /**
     * 更新城市简介信息
     */
    fun updateCityIntro(cityIntro: String, matched: Boolean = false, markUrl: String? = null, desc: String? = null)

    /**
     * 显示定位权限开启提示信息
     */
    fun showLocationPermissionWindow()

    /**
     * 显示请检查你的资料是否完整弹出窗口
     */
    fun showIncompleteWindow()

    /**
     * 显示网络失败弹出框
     * @param retryCallback Function0<Unit> 重试请求
     */
    fun showNetworkFail(retryCallback: () -> Unit)

    /**
     * 更新开始按钮的文字信息
     */
    fun updateStartText(canStart: Boolean, leftTime: String?)

    /**
     * 是否关闭等待
     */
    fun waitingClose(shall: Boolean)

    /**
     * 被冻结
     */
    fun onFrozen()

    /**
     * 两人已经配对。
     * @param animatorData 配对动画信息
     */
    fun pairedReady(animatorData: FlashPairAnimatorData)

    /**
     * 播放配对动画
     */
    fun pairAnimation()

    /**
     * 显示已配对的用户在离开前的确认信息
     */
    fun pairedLeaveConfirm()

    /**
     * 开始 flash 等待
     * @param firstText 首条文字信息
     */
    fun onStartWaiting(firstText: String? = null)

    /**
     * 有人偶遇
     */
    fun stopFlashForTheOne()

    /**
     * 等待配对
     */
    fun waitToPair()

    /**
     * 显示闪现前页面
     */
    fun showPreFlash()

    /**
     * 配对后过快离开
     */
    fun pairedLeaveTooQuickly()

    /**
     * 隐藏放大配对用户
     */
    fun hideMatchedUser()

    /**
     * 隐藏城市文字信息
     */
    fun hideCityIntro()

    /**
     * 屏蔽配对用户的关闭事件
     */
    fun banPairedClose()

    /**
     * 显示或隐藏闪现记录
     * @param show Boolean 是否显示
     */
    fun refreshFlashRecord(show: Boolean)

    /**
     * 保持屏幕常亮
     * @param on Boolean
     */
    fun keepScreen(on: Boolean)
}
