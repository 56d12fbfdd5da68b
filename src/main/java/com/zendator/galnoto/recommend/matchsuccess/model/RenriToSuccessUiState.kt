package com.zendator.galnoto.recommend.matchsuccess.model

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.matchsuccess.common.model.MatchSuccessAvatarUiModel

/**
 * 问答成功 (`qa`) MVI 状态，分支由 [branch] 驱动。
 */
data class RenriToSuccessUiState(
    val sid: String = "",
    val targetUid: String = "",
    val branch: RenriToSuccessBranch = RenriToSuccessBranch.Hello,
    /** 原始 qaBranch（null=未提供）。 */
    val qaBranch: Int? = null,
    /** 是否允许推送提示（null=未声明）。 */
    val allowPush371: Boolean? = null,
    val operation: Int = 2,
    /** 对方是否超级喜欢/超级打招呼。 */
    val otherSuper: Boolean = false,
    /** 对方是否发过超级打招呼文字。 */
    val hasSuperMessage: Boolean = false,
    val showAnim: Boolean = true,
    val avatars: List<MatchSuccessAvatarUiModel> = emptyList(),
    @StringRes val subtitleRes: Int = 0,
    @StringRes val subtitleArgRes: Int = 0,
    @StringRes val subtitleSuffixRes: Int = 0,
    /** 预设回复列表。 */
    val helloPresets: List<RenriToHelloPreset> = emptyList(),
    val selectedPresetId: String? = null,
    val helloDraft: String = "",
    val answerQuestion: String = "",
    val answerDraft: String = "",
    val submitting: Boolean = false,
    /** 退出中。 */
    val exiting: Boolean = false,
    val overlay: RenriToSuccessOverlay? = null,
) : NotProguard
