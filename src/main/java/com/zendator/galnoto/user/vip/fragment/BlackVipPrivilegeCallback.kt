package com.zendator.galnoto.user.vip.fragment

import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.shared.data.user.SettingBean
import og.PayWindowCallback

/**
 * What the pay window and the holding activity call on the black VIP privilege page. The page hands
 * itself to the pay window as its callback: a payment that fails or is cancelled turns the switches
 * that opened it back off.
 */
interface BlackVipPrivilegeCallback : PayWindowCallback {
    fun resetSwitchesOnError(errorCode: Int, errorMsg: String)

    fun resetSwitches()

    fun onPayClosed()

    override fun onPayFailed(errorCode: Int, errorMsg: String) = resetSwitchesOnError(errorCode, errorMsg)

    override fun onPayCancelled() = resetSwitches()

    override fun onPayFinished() = onPayClosed()

    /** The user's match filters as the holder loaded them, or null. */
    fun onMatchSettingRefresh(bean: MatchSettingBean?)

    fun updateSettings(settings: SettingBean)

    fun refreshSettings()

    fun scrollToPosition(scrollY: Int, position: Int)

    /** Section 0 or 1: the page scrolls its first or second anchor to the top. */
    fun scrollToSection(section: Int)

    fun clearViewCache()

    /** The super privilege was bought: its switch stays on. */
    fun disableSuperSwitch()

    fun onPayUnlockClick(isTopTips: Boolean)

    fun notifyClose()
}
