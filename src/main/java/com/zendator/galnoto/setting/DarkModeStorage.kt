/*
 * Stores the dark-mode choice as an AppCompatDelegate night-mode int in the preference store and
 * applies it app-wide. saveOption both writes and applies the mode, applySavedNightMode only
 * applies the stored value, and getSavedOption maps the value back to an option.
 */
package com.zendator.galnoto.setting

import androidx.appcompat.app.AppCompatDelegate
import app.preferences.PreferenceStoreProvider

object DarkModeStorage {

    private const val KEY_NIGHT_MODE = "pref_dark_mode_night_mode"

    fun getSavedOption(): DarkModeOption {
        // With nothing stored this reads MODE_NIGHT_NO, so the saved option defaults to LIGHT,
        // while the UI state starts at FOLLOW_SYSTEM.
        val mode = PreferenceStoreProvider.getStore().getInt(
            KEY_NIGHT_MODE,
            AppCompatDelegate.MODE_NIGHT_NO,
        )
        return mode.toDarkModeOption()
    }

    fun saveOption(option: DarkModeOption) {
        val mode = option.toNightMode()
        PreferenceStoreProvider.getStore().putInt(KEY_NIGHT_MODE, mode)
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun applySavedNightMode() {
        AppCompatDelegate.setDefaultNightMode(
            PreferenceStoreProvider.getStore().getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_NO),
        )
    }

    private fun DarkModeOption.toNightMode(): Int = when (this) {
        DarkModeOption.FOLLOW_SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        DarkModeOption.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
        DarkModeOption.DARK -> AppCompatDelegate.MODE_NIGHT_YES
    }

    /**
     * Any int other than NO or YES, MODE_NIGHT_FOLLOW_SYSTEM included, maps to FOLLOW_SYSTEM.
     */
    private fun Int.toDarkModeOption(): DarkModeOption = when (this) {
        AppCompatDelegate.MODE_NIGHT_NO -> DarkModeOption.LIGHT
        AppCompatDelegate.MODE_NIGHT_YES -> DarkModeOption.DARK
        else -> DarkModeOption.FOLLOW_SYSTEM
    }
}
