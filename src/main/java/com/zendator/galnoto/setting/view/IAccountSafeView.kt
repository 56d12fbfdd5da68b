/*
 * Callbacks a view implements to apply a SettingBean, set or rebind the mobile number, revert the
 * liked and hide toggles, and report success.
 */
package com.zendator.galnoto.setting.view

import com.zendator.shared.data.user.SettingBean

interface IAccountSafeView {
    fun revertShowLiked()
    fun rebindPhone(mobile: String?)
    fun vipSuccess()
    fun onHideSuccess(text: String?, level: Int?)
    fun applySetting(settingBean: SettingBean)
    fun revertHideCheck()
    fun setUserMobile(mobile: String)
}
