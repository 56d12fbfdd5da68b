/*
 * Keeps paged AI message results for two separate lists, chat and marry, in parallel fields chosen
 * by a boolean flag. put appends each fetched page and records its credit, timeline cursor and end
 * state, the getters read them back, sseAdd rewrites the first entry's text, and clearData resets
 * the paging fields for both sides.
 */
package com.zendator.galnoto.message.data

import com.zendator.framework.data.message.bean.MessageAiContent
import com.zendator.framework.data.message.bean.MessageAiContentList
import com.zendator.library.cache.IAppRunData

class MessageAiCache : IAppRunData {
    // 聊天
    var chatData: MutableList<MessageAiContent>? = null
    var chatCredit: Int? = null
    var chatTimeline: Long? = null
    var chatIsEnd: Boolean? = null
    /**
     * Set only by chat pages, from the page's noMsg value; marry pages never touch it.
     */
    var updateMsg: Boolean? = null

    // 结婚
    var marryData: MutableList<MessageAiContent>? = null
    var marryCredit: Int? = null
    var marryTimeline: Long? = null
    var marryIsEnd: Boolean? = null

    /**
     * True once put has run for that side, even if every page so far was empty, because put
     * creates the list before adding.
     */
    fun availability(marry: Boolean): Boolean = if (marry) marryData != null else chatData != null

    fun data(marry: Boolean): MutableList<MessageAiContent>? = if (marry) marryData else chatData

    fun timeline(marry: Boolean): Long? = if (marry) marryTimeline else chatTimeline

    fun isEnd(marry: Boolean): Boolean? = if (marry) marryIsEnd else chatIsEnd

    override fun clearData() {
        chatData = null
        chatCredit = null
        chatTimeline = null
        chatIsEnd = null
        marryData = null
        marryCredit = null
        marryTimeline = null
        marryIsEnd = null
    }

    fun put(marry: Boolean, messageAiContentList: MessageAiContentList) {
        if (marry) {
            // Pages accumulate: each call appends to the existing list, so starting over from the
            // first page needs clearData first.
            if (marryData == null) marryData = ArrayList()
            marryData!!.addAll(messageAiContentList.data)
            marryCredit = messageAiContentList.credit
            marryTimeline = messageAiContentList.timeline
            marryIsEnd = messageAiContentList.isEnd
            // An empty page forces the end flag to true whatever isEnd says, so a page of 0 items
            // with isEnd false still stops paging.
            if (messageAiContentList.data.isEmpty()) marryIsEnd = true
        } else {
            if (chatData == null) chatData = ArrayList()
            chatData!!.addAll(messageAiContentList.data)
            chatCredit = messageAiContentList.credit
            chatTimeline = messageAiContentList.timeline
            updateMsg = messageAiContentList.noMsg
            chatIsEnd = messageAiContentList.isEnd
            // Same empty-page rule as the marry branch.
            if (messageAiContentList.data.isEmpty()) chatIsEnd = true
        }
    }

    /**
     * Changes the first item only when its localType is 3, doing nothing if the list is null or
     * empty; each call replaces the whole msg rather than appending to it.
     */
    fun sseAdd(marry: Boolean, content: String) {
        data(marry)?.getOrNull(0)?.let {
            if (it.localType == 3) {
                data(marry)?.getOrNull(0)?.msg = content
            }
        }
    }
}
