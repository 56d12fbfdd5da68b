/*
 * Intents the dark-mode settings screen sends to its view model: load the saved choice, pick an
 * option, or tap feedback.
 */
package com.zendator.galnoto.setting

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviIntent

sealed interface DarkModeSettingIntent : MviIntent {
    data object LoadFromStorage : DarkModeSettingIntent
    data class Select(val option: DarkModeOption) : DarkModeSettingIntent, NotProguard
    data object FeedbackClick : DarkModeSettingIntent
}
