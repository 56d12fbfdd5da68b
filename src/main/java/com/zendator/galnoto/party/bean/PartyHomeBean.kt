/*
 * Groups a page of parties with the remaining creation count, refresh timing and region, while
 * pagekeys, isEnd and timeline stay mutable for paging.
 */
package com.zendator.galnoto.party.bean

import androidx.annotation.Keep
import com.zendator.library.Utils.proguard.NotProguard

@Keep
data class PartyHomeBean
    (
    //还能发布的聚会个数
    val createNumLeft: Int,
    //本地时间
    val localDate: String,
    //下一次请求的时间
    val nextRefreshTs: Long,
    val notify: Boolean,
    //地区
    val region: String?,
    //聚会列表
    val parties: MutableList<PartyItem>?,
    //分页使用的键
    var pagekeys: MutableList<String>?,
    //是否结束
    var isEnd: Boolean,
    var timeline: Long?
) :
    NotProguard
