package com.zendator.galnoto.lorroro.detail.ui

import androidx.annotation.StringRes

import com.zendator.galnoto.lorroro.detail.model.PelnoVelRuleId

/**
 * 规则面板单条问答的 UI 模型（问 / 答 本地化文案）。
 */
private class PelnoVelRuleUi(
    val id: PelnoVelRuleId,
    @StringRes val questionRes: Int,
    @StringRes val answerRes: Int,
)
