/*
 * Team management screen state: team rows, empty by default, plus an optional overlay that is null
 * when absent.
 */
package com.zendator.galnoto.ixlavo.manage.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoManageUiState(
    val teams: List<IxlaVoManageTeamUiModel> = emptyList(),
    val overlay: IxlaVoManageOverlay? = null
) : NotProguard
