/*
 * Tracks the current bottom tab, page and feature as three nested levels. Changing a higher level
 * clears the levels below it, and setting the same value again keeps them.
 */
package com.zendator.galnoto.main

object TabTracker {

    var currentTab: String = "推荐"
        private set

    var currentPage: String? = null
        private set

    var currentFeature: String? = null
        private set

    private fun resetPageAndFeature() {
        currentFeature = null
        currentPage = null
    }

    private fun tabNameForIndex(index: Int): String = when (index) {
        // Indexes outside 0 to 3 fall back to the index 0 name, so they never count as a change
        // away from that tab.
        0 -> "推荐"
        1 -> "发现"
        2 -> "消息"
        3 -> "我的"
        else -> "推荐"
    }

    fun setCurrentTab(index: Int) {
        val tab = tabNameForIndex(index)
        if (tab != currentTab) {
            currentTab = tab
            resetPageAndFeature()
        }
    }

    fun setCurrentPage(page: String) {
        if (page != currentPage) {
            currentPage = page
            currentFeature = null
        }
    }

    fun setCurrentFeature(feature: String) {
        currentFeature = feature
    }

    fun setPageAndFeature(page: String, feature: String) {
        setCurrentPage(page)
        setCurrentFeature(feature)
    }
}
