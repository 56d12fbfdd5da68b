/*
 * Tracks in-flight requests grouped by tag so that a whole group can be cancelled at once. Entries
 * are added under a tag, get their ICall later through setCall, and are removed when done. Every
 * method is synchronized on the controller, so the map is only touched under that lock.
 */
package com.zendator.library.http

import androidx.collection.ArrayMap

class HttpCallController {

    private val httpCallEntryMap: MutableMap<String, MutableList<HttpCallEntry>> = ArrayMap()

    @Synchronized
    fun addHttpCallEntry(tag: String, httpCallEntry: HttpCallEntry) {
        if (httpCallEntryMap.containsKey(tag)) {
            httpCallEntryMap[tag]?.add(httpCallEntry)
        } else {
            val entryList: MutableList<HttpCallEntry> = mutableListOf()
            entryList.add(httpCallEntry)
            httpCallEntryMap[tag] = entryList
        }
    }


    @Synchronized
    fun cancel(tag: String) {
        if (httpCallEntryMap.containsKey(tag)) {
            // Entries whose call was never set are skipped. The tag is removed even if its list is
            // empty.
            if (!(httpCallEntryMap[tag].isNullOrEmpty())) {
                httpCallEntryMap[tag]?.forEach {
                    it.call?.cancel()
                }
            }
            httpCallEntryMap.remove(tag)
        }
    }


    @Synchronized
    fun removeHttpCallEntry(tag: String, httpCallEntry: HttpCallEntry) {
        if (httpCallEntryMap.containsKey(tag)) {
            httpCallEntryMap[tag].let {
                if (!(it.isNullOrEmpty())) it.remove(httpCallEntry)
                // Removes the tag once its last entry is gone, so empty lists do not stay in the
                // map.
                if (it.isNullOrEmpty()) httpCallEntryMap.remove(tag)
            }
        }
    }

    @Synchronized
    fun setCall(tag: String, httpCallEntry: HttpCallEntry, call: ICall) {
        if (httpCallEntryMap.containsKey(tag)) {
            httpCallEntryMap[tag]?.let {
                if (it.contains(httpCallEntry)) {
                    httpCallEntry.call = call
                }
            }
        }
    }
}
