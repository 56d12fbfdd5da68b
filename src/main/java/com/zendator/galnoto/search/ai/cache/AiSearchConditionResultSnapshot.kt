/*
 * Holds one cached condition-search result: the users, hit flag and tags, paging position, end and
 * viewed-all flags, and search card count.
 */
package com.zendator.galnoto.search.ai.cache

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.search.ai.model.response.AiSearchUser

data class AiSearchConditionResultSnapshot(
    val users: List<AiSearchUser>,
    val hit: Boolean,
    val hitTags: List<String>,
    val nextPage: Int?,
    val isEnd: Boolean,
    val hasViewedAll: Boolean,
    val searchCardNum: Int
) : NotProguard
