/*
 * Event carrying the filter state and search card count; its toString labels it
 * OpenConditionResult and prints both fields.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class AiSearchEffectOpenConditionResult(
    val condition: AiSearchConditionUiState,
    val searchCardNum: Int
) : MviEvent, NotProguard {
    override fun toString(): String =
        "OpenConditionResult(condition=$condition, searchCardNum=$searchCardNum)"
}
