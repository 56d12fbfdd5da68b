/*
 * Holds the state of one session search: keyword, filter codes, search id, time paging cursor, uid
 * paging list, end flag and the accumulated results. clear resets every field and empties the
 * result list, which is itself never replaced.
 */
package com.zendator.galnoto.message.data

import com.zendator.galnoto.message.beans.SessionSearchBean

class SessionSearchCache {
    // 关键词
    var keyword: String? = null

    // 多条件搜索标识
    var filterArray: IntArray? = null

    var searchId: String? = null

    // 时间分页记录
    var timeLine: Long? = null

    // 分页参数
    var uidList: MutableList<String>? = null

    // 分页标识
    var isEnd: Boolean? = null

    // 数据
    val sessionSearchList: MutableList<SessionSearchBean> = ArrayList()

    fun clear() {
        keyword = null
        filterArray = null
        searchId = null
        timeLine = null
        uidList = null
        isEnd = null
        sessionSearchList.clear()
    }
}
