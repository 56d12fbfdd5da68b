package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * @packageName：com.zendator.galnoto.search.bean
 */
data class SearchResultBean(
    val hit: Boolean,
    val userList: List<SearchUserBean>,
    val unlockUsers: List<SearchUserBean>,
    val isEnd: Boolean,
    val hasViewedAll: Boolean?,
    val hitTags: List<String>?
) : NotProguard
