/*
 * Stores the night-mode choice in the shared preference store and applies it through
 * AppCompatDelegate. The stored Int is the delegate mode itself, and toNightMode and
 * nightModeToOption convert between it and DarkModeOption.
 */
package com.zendator.galnoto.setting

import androidx.appcompat.app.AppCompatDelegate
import com.zendator.core.common.preference.PreferenceServices

object DarkModePreference {
    private const val KEY = "pref_dark_mode_night_mode"

    // Night mode values: -1 follow system, 1 light, 2 dark
    fun applyStoredMode() {
        // If nothing is stored, the default 1 applies, so the app starts in light mode rather than
        // following the system.
        AppCompatDelegate.setDefaultNightMode(PreferenceServices.getStore().getInt(KEY, 1))
    }

    fun readSelectedOption(): DarkModeOption =
        nightModeToOption(
            PreferenceServices.getStore().getInt(KEY, 1)
        )

    fun saveAndApply(option: DarkModeOption) {
        val nightMode = toNightMode(option)
        // The mode is stored before it is applied, so a later applyStoredMode call reproduces it.
        PreferenceServices.getStore().put(KEY, nightMode)
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private fun toNightMode(option: DarkModeOption): Int =
        when (option) {
            DarkModeOption.FOLLOW_SYSTEM -> -1
            DarkModeOption.LIGHT -> 1
            DarkModeOption.DARK -> 2
        }

    private fun nightModeToOption(nightMode: Int): DarkModeOption =
        when (nightMode) {
            1 -> DarkModeOption.LIGHT
            2 -> DarkModeOption.DARK
            else -> DarkModeOption.FOLLOW_SYSTEM
        }
}
