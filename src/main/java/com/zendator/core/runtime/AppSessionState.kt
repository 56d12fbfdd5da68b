/*
 * Holds process-wide session state in one Kotlin object: caches, profile fields, paging and tab
 * indexes, and mutable id collections that callers change in place. resetPaging zeroes the page
 * index and then runs clearSession. clearSession empties collections, nulls profile fields and
 * resets flags. It then walks the object's declared fields through reflection and clears every
 * remaining Clearable value. Several properties use renamed JVM accessors so that the explicit
 * getX and setPageIndex functions can exist beside them.
 */
package com.zendator.core.runtime

import chat.base.Clearable
import app.cache.AiChatCache
import app.cache.PelnoVelUnreadTracker
import app.cache.LikeTodayCache
import app.cache.LikedMeCache
import app.cache.PayListCache
import app.cache.UidScoreCache
import com.zendator.core.runtime.cache.AiSuggestCache
import com.zendator.framework.data.recommend.PassTodayResponseBean

object AppSessionState {
    /**
     * The instance field and getInstance give Java callers the usual singleton access, and both
     * return this same object.
     */
    @JvmField
    val instance: AppSessionState = this
    @JvmStatic
    fun getInstance(): AppSessionState = this

    val aiSuggestCache = AiSuggestCache()
    val actionRepo = PelnoVelUnreadTracker()

    var channelCode: String? = null

    var isPremium = false
    var nickname: String? = null
    var avatarUrl: String? = null
    var lastPageUrl: String? = null
    var searchKeyword: String? = null

    var isLocked = false

    val userDataCache = LikeTodayCache()
    val cacheHolder = LikedMeCache()

    /**
     * Renaming the generated getter avoids a JVM signature clash with the explicit getStatsRepo
     * function below; the other JvmName annotations serve the same purpose for their get or set
     * functions.
     */
    @get:JvmName("statsRepoValue")
    val statsRepo = AiChatCache()
    var passTodayResponse: PassTodayResponseBean? = null

    val feedState = PayListCache()
    val userInfoHolder = UidScoreCache()

    @set:JvmName("pageIndexValue")
    var pageIndex: Int = 0

    var hasPendingRefresh: Boolean = false
    @get:JvmName("tabIndexValue")
    var tabIndex = 0

    @get:JvmName("historyListValue")
    val historyList = mutableListOf<String>()
    @get:JvmName("selectedIdsValue")
    val selectedIds = mutableSetOf<String>()

    @get:JvmName("primaryCacheValue")
    val primaryCache = SessionRemovedMarkStore()
    @get:JvmName("secondaryCacheValue")
    val secondaryCache = SessionRemovedMarkStore()

    @get:JvmName("pendingIdsValue")
    val pendingIds = mutableSetOf<String>()

    var sessionKey: String? = null

    // Callers reach these fields through getters and a setter as well.
    fun getStatsRepo(): AiChatCache = statsRepo
    fun getHistoryList(): MutableList<String> = historyList
    fun getSelectedIds(): MutableSet<String> = selectedIds
    fun getPrimaryCache(): SessionRemovedMarkStore = primaryCache
    fun getSecondaryCache(): SessionRemovedMarkStore = secondaryCache
    fun getPendingIds(): MutableSet<String> = pendingIds
    fun getTabIndex(): Int = tabIndex
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * Runs the full clearSession, not just the page reset, so returning to page zero also drops
     * all cached session data.
     */
    fun resetPaging() {
        pageIndex = 0
        clearSession()
    }

    /**
     * The named fields are cleared first. The reflective sweep then reaches any Clearable field
     * that this list does not name.
     */
    fun clearSession() {
        feedState.clear()
        userDataCache.clearData()
        passTodayResponse = null
        cacheHolder.reset()
        pendingIds.clear()
        historyList.clear()
        selectedIds.clear()

        sessionKey = null
        nickname = null

        tabIndex = 0
        isPremium = false
        isLocked = false
        channelCode = null
        avatarUrl = null
        searchKeyword = null
        lastPageUrl = null

        // Clear every other Clearable held in a field; userDataCache is only reset above
        this::class.java.declaredFields.forEach { field ->
            val value = field.get(this)
            // The check uses reference identity, so only the exact userDataCache instance is
            // skipped; it was already cleared by name above.
            if (value is Clearable && value !== userDataCache) {
                value.clearData()
            }
        }
    }
}
