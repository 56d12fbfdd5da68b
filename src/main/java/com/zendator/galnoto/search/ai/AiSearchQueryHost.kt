/*
 * Host interface for the query page: hands a query back or opens unlock history.
 */
package com.zendator.galnoto.search.ai

import com.zendator.galnoto.base.mvi.MviHost

/**
 * AI 搜索查询页宿主接口。
 */
interface AiSearchQueryHost : MviHost {
    fun returnQuery(query: String)
    fun openUnlockHistory()
}
