/*
 * Reads a keyword, a love-story flag and filter type codes from the launching Intent. Each code is
 * turned into label text by MessageUtils.getFilterText, and those labels are the adapter data.
 */
package com.zendator.galnoto.message.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.tools.MessageUtils

/**
 * 会话搜索
 */
class SessionSearchModel : BaseAdapterArrayMvpModel<String>() {

    var keyword: String? = null
    var fromZalnoRen = false
    val filterInput: MutableList<String> = mutableListOf()


    override fun setIntent(intent: Intent) {
        keyword = intent.getStringExtra("session_search_keyword")
        fromZalnoRen = intent.getBooleanExtra("session_search_from_love_story", false)
        // Codes with no text are dropped; the list is appended to without clearing, so repeated
        // calls accumulate labels.
        intent.getIntArrayExtra("session_search_filter")?.forEach { type ->
            MessageUtils.getFilterText(type)?.let { filterInput.add(it) }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    override fun getData(): List<String> {
        return filterInput
    }
}
