/*
 * Nests ReturnQuery, an MviEvent carrying a query string, which does not implement the enclosing
 * interface.
 */
package com.zendator.galnoto.search.ai.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

interface AiSearchQueryPageEffect {
    data class ReturnQuery(
        val query: String
    ) : MviEvent, NotProguard
}
