package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.lorroro.preference.model.PelnoVelPreferenceMode

/**
 * Equality of this event follows PelnoVelPreferenceMode's equality, as data class members do.
 */
data class OpenPreference(val mode: PelnoVelPreferenceMode) : MviEvent, NotProguard
