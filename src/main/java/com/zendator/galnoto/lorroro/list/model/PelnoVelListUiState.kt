package com.zendator.galnoto.lorroro.list.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.checkin.PelnoVelCheckInOverlay

/**
 * 盲盒列表页 UI 状态。
 * - 按"已报名 / 未报名"分组。
 * - 列表卡片为预计算的 [PelnoVelCardUiModel]。
 */
data class PelnoVelListUiState(
    val city: String = "上海",
    val cityList: List<String> = emptyList(),
    val canSwitchCity: Boolean = false,
    val isRefreshing: Boolean = false,
    /** 滚动至列表顶部的信号计数 */
    val scrollToTopSignal: Int = 0,
    val signedCards: List<PelnoVelCardUiModel> = emptyList(),
    val unsignedCards: List<PelnoVelCardUiModel> = emptyList(),
    val overlay: LorroRoOverlay? = null,
    val checkInOverlay: PelnoVelCheckInOverlay? = null,
) : NotProguard
