/*
 * Immutable settings-screen state with two toggles that default to on, plus male and agent375
 * flags that default to off.
 */
package com.zendator.galnoto.lansaza.settings.model

import com.zendator.shared.data.proguard.NotProguard

data class LansaZaSettingsUiState(
    val wakeEnabled: Boolean = true,
    val dataAuthEnabled: Boolean = true,
    val male: Boolean = false,
    val agent375: Boolean = false,
) : NotProguard
