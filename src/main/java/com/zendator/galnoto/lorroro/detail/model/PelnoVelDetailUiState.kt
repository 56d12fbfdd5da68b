package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInOverlay

/**
 * 单个盲盒详情页的完整 State。
 */
data class PelnoVelDetailUiState(
    val pelnoVelId: String = "",
    val detailUi: PelnoVelDetailUiModel? = null,
    val overlay: PelnoVelDetailOverlay? = null,
    val expandedRuleIds: Set<PelnoVelRuleId> = emptySet(),
    /** 签到模态 overlay */
    val checkInOverlay: PelnoVelCheckInOverlay? = null,
    /** 是否正在支付中 */
    val payInProgress: Boolean = false,
) : NotProguard
