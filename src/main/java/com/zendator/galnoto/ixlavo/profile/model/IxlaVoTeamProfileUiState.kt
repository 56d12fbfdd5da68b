package com.zendator.galnoto.ixlavo.profile.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.ixlavo.recommend.model.IxlaVoRecommendCard

/**
 * 训练营团队主页 UI State。
 */
data class IxlaVoTeamProfileUiState(
    val teamId: String = "",
    val card: IxlaVoRecommendCard? = null,
    val selectedMemberRole: Int = 1,
    val overlay: IxlaVoTeamProfileOverlay? = null,
) : NotProguard
