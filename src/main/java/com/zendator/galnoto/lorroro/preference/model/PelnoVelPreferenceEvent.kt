/*
 * Nests PreferenceSaved, an event carrying two string resource IDs: one for a result message and
 * one for a toast.
 */
package com.zendator.galnoto.lorroro.preference.model

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

/**
 * 盲盒偏好页面的一次性事件模型。
 */
sealed interface PelnoVelPreferenceEvent : MviEvent {
    data class PreferenceSaved(
        @StringRes val resultMessageResId: Int,
        @StringRes val toastMessageResId: Int
    ) : MviEvent, NotProguard
}
