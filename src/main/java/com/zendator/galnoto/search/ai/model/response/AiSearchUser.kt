package com.zendator.galnoto.search.ai.model.response

import com.zendator.shared.data.proguard.NotProguard

/**
 * AI 搜索结果中的单个用户信息
 */
data class AiSearchUser(
    val uid: String = "",
    val unlock: Boolean = false,
    val judge: Int = 0,
    val gender: Int = 0,
    val avatar: String = "",
    val age: Int = 0,
    val active: String? = null,
    val education: String? = null,
    val eduVeri: Boolean = false,
    val jobVeri: Boolean = false,
    val profileTitle: String? = null,
    val profileContent: String? = null,
    val faceVerified: Boolean = false,
    val name: String = "",
    val isMatched: Boolean = false,
    val profileTags: List<String>? = null,
    val specialTag: String? = null,
    val occupation: String? = null,
    val employer: String? = null,
    val city: String? = null,
    val isBlock: Boolean = false,
    val keywords: List<AiSearchUserKeyword>? = null
) : NotProguard
