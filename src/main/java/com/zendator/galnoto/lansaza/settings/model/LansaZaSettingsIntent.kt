/*
 * Sealed set of intents for the settings screen, so code that handles them with a `when` can cover
 * every case; only SettingsInitIntent carries data, as two flags.
 */
package com.zendator.galnoto.lansaza.settings.model

import com.zendator.galnoto.base.mvi.MviIntent

sealed interface LansaZaSettingsIntent : MviIntent {
    data object Initialize : LansaZaSettingsIntent
    data object WakeToggle : LansaZaSettingsIntent
    data object DataAuthToggle : LansaZaSettingsIntent

    data class SettingsInitIntent(val male: Boolean, val agent375: Boolean) : LansaZaSettingsIntent
}
