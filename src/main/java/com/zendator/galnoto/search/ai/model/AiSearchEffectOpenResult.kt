/*
 * Event carrying a query and search card count; toString prints both under the short label
 * OpenResult.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

data class AiSearchEffectOpenResult(
    val query: String,
    val searchCardNum: Int
) : MviEvent, NotProguard {
    override fun toString(): String = "OpenResult(query=$query, searchCardNum=$searchCardNum)"
}
