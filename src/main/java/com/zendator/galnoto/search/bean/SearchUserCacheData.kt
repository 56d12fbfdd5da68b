/*
 * Holds one page of search results: the user list, the card-hit flag and count, the end and
 * viewed-all flags, the page number and the matched tags.
 */
package com.zendator.galnoto.search.bean

import com.zendator.shared.data.proguard.NotProguard

/**
 * userList, hasViewedAll, isEnd and hitTags are nullable, so readers must handle null; every field
 * is var and can change after construction.
 */
data class SearchUserCacheData(
    /**
     * 搜索结果用户列表
     */
    var userList:MutableList<SearchUserBean>?,
    /**
     * 是否搜索命中卡片
     */
    var hit: Boolean,
    var searchCardNum:Int,
    var hasViewedAll:Boolean?,
    //是否末页标记
    var isEnd: Boolean?,
    var page: Int,
    //命中关键词列表
    var hitTags: MutableList<String>?
) : NotProguard
