package com.zendator.galnoto.lorroro.list.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.model.response.PelnoVelCardItem
import app.pelnovel.status.isCanCheckIn
import app.pelnovel.status.isWaitingForUnlock
import app.pelnovel.status.isWaitingReview
import app.pelnovel.status.toActionText
import app.pelnovel.status.toDisplayText

/**
 * 列表卡片 UI 模型。
 *
 * 在原始数据上追加：
 * @property timeText 卡片展示用时间文案
 * @property displayStatus 归一化后的展示状态
 * @property countdownText 倒计时文案，可为空
 * @property showIceBreakTopic 是否展示破冰话题，当前默认打开
 * @property showTableChatEntry 是否展示桌聊入口
 * @property showTableChatUnread 桌聊入口是否展示红点
 */
data class PelnoVelCardUiModel(
    val cardItem: PelnoVelCardItem,
    val timeText: String,
    val displayStatus: PelnoVelDisplayStatus,
    val countdownText: String?,
    val showIceBreakTopic: Boolean = true,
    val showTableChatEntry: Boolean = false,
    val showTableChatUnread: Boolean = false,
) : NotProguard {
    /** 状态区展示文案 */
    val statusText: String get() = displayStatus.toDisplayText()

    /** 按钮文案 */
    val actionText: String get() = displayStatus.toActionText()

    /** UNKNOWN 状态不允许点击 */
    val clickable: Boolean get() = displayStatus != PelnoVelDisplayStatus.UNKNOWN

    /** 按钮是否可见 */
    val showAction: Boolean get() = actionText.isNotEmpty()

    /** 是否展示取消链接 */
    val showCancel: Boolean get() = displayStatus.isWaitingForUnlock()

    /** 是否展示打卡按钮 */
    val showCheckIn: Boolean get() = displayStatus.isCanCheckIn()

    /** 是否展示点评按钮 */
    val showReview: Boolean get() = displayStatus.isWaitingReview()
}
