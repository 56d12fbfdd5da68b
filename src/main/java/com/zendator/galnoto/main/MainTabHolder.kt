/*
 * Keeps app-wide state: the label of the selected main tab, and the page and feature that last
 * triggered a purchase. Changing the tab clears both source fields, and a new trigger page clears
 * the feature.
 */
package com.zendator.galnoto.main

object MainTabHolder {

    var currentTab: String = "推荐"
            private set

    var currentTriggerFeature: String? = null
        private set

    var currentTriggerPage: String? = null
        private set

    private fun clearPurchaseSource() {
        currentTriggerPage = null
        currentTriggerFeature = null
    }

    /**
     * Indexes outside 0..3 fall back to the label for index 0.
     */
    private fun mapTab(mainTabIndex: Int): String {
        return when (mainTabIndex) {
            0 -> "推荐"
            1 -> "发现"
            2 -> "消息"
            3 -> "我的"
            else -> "推荐"
        }
    }

    fun updatePurchaseSource(triggerPage: String, triggerFeature: String) {
        // The page is set first because a page change clears the feature and would wipe a feature
        // set earlier.
        updateTriggerPage(triggerPage)
        updateTriggerFeature(triggerFeature)
    }

    fun updateTab(mainTabIndex: Int) {
        val mappedTab = mapTab(mainTabIndex)
        if (mappedTab != currentTab) {
            currentTab = mappedTab
            clearPurchaseSource()
        }
    }

    fun updateTriggerFeature(feature: String) {
        currentTriggerFeature = feature
    }

    fun updateTriggerPage(page: String) {
        if (page != currentTriggerPage) {
            currentTriggerPage = page
            // 新页面入口：清空旧 feature
            currentTriggerFeature = null
        }
    }
}
