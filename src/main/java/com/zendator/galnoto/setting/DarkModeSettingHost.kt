/*
 * MVI host contract that adds one action, opening feedback.
 */
package com.zendator.galnoto.setting

import com.zendator.galnoto.base.mvi.MviHost

interface DarkModeSettingHost : MviHost {
    fun openFeedback()
}
