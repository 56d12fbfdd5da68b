/*
 * Screen state holding the chosen dark-mode option, which is follow-system until storage is
 * loaded.
 */
package com.zendator.galnoto.setting

import com.zendator.shared.data.proguard.NotProguard

data class DarkModeSettingUiState(
    val selected: DarkModeOption = DarkModeOption.FOLLOW_SYSTEM,
) : NotProguard
