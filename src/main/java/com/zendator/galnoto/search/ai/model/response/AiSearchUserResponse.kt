package com.zendator.galnoto.search.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * AI 搜索用户响应模型
 */
data class AiSearchUserResponse(
    val searchId: String? = null,
    val isEnd: Boolean = true,
    val hit: Boolean = false,
    val hitTags: List<String>? = null,
    val hasViewedAll: Boolean = false,
    val userList: List<AiSearchUser> = emptyList()
) : NotProguard
