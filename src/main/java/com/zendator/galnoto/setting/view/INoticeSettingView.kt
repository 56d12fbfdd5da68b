/*
 * Callbacks for a view that applies a SettingBean and reverts each of five setting toggles
 * separately.
 */
package com.zendator.galnoto.setting.view

import com.zendator.shared.data.user.SettingBean

interface INoticeSettingView {
    fun applySetting(settingBean: SettingBean)
    fun revertMatchSetting()
    fun revertResultSetting()
    fun revertMessageTipSetting()
    fun revertReceiveSuperSetting()
    fun revertRecommendSetting()
}
