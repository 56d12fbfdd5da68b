package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiState

/** 详情列表中规则区块的列表项内容。 */
internal fun pelnoVelDetailRuleItemContent(
    model: PelnoVelDetailUiModel,
    state: PelnoVelDetailUiState,
    onRuleToggle: (Boolean) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    PelnoVelDetailRuleSection(model, state.expandedRuleIds, onRuleToggle)
}
