/*
 * Holds one session search's inputs and its results for the adapter. setIntent fills keyword, flag
 * and filter codes; timeLine, searchId and uidList start null and are set by the caller between
 * requests. search sends all of these through SessionSearchApi, and results go into
 * sessionSearchList.
 */
package com.zendator.galnoto.message.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.message.beans.SessionSearchBean
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.session.SessionSearchApi
import com.zendator.galnoto.message.beans.SessionSearchListBean

/**
 * 会话搜索结果
 */
class SessionSearchResultModel : BaseAdapterArrayMvpModel<SessionSearchBean>() {

    var keyword: String? = null
    var fromZalnoRen = false
    val sessionSearchList = mutableListOf<SessionSearchBean>()
    val sessionFilterInputList: MutableList<String> = mutableListOf()
    /**
     * Raw codes are kept because search sends them as they are, while sessionFilterInputList holds
     * only their labels.
     */
    var filterArray: IntArray? = null

    /**
     * Passed as-is on each search request; null until the caller assigns it.
     */
    var timeLine: Long? = null
    var searchId: String? = null
    var uidList: List<String>? = null            // 剩余的可搜索的session关联uid

    override fun setIntent(intent: Intent) {
        fromZalnoRen = intent.getBooleanExtra("session_search_from_love_story", false)
        keyword = intent.getStringExtra("session_search_keyword")
        filterArray = intent.getIntArrayExtra("session_search_filter")
        // Codes with no label are skipped; the label list is appended to and never cleared here.
        filterArray?.forEach { type ->
            MessageUtils.getFilterText(type)?.let {
                sessionFilterInputList.add(it)
            }
        }
    }

    /**
     * The live list is returned, so items the caller adds appear in the adapter data.
     */
    override fun getData(): MutableList<SessionSearchBean> {
        return sessionSearchList
    }

    /**
     * 搜索会话
     */
    fun search(httpListener: HttpListener<SessionSearchListBean>) {
        // Only a love-story search sends 1; otherwise that argument is null. The raw filterArray
        // is sent, not the text labels, and the result comes no sooner than 800 ms after the call.
        SessionSearchApi(httpTag, keyword, filterArray, searchId, timeLine, if (fromZalnoRen) 1 else null, uidList)
            .requestPostJsonForMinDelay(800L, httpListener)
    }
}
