/*
 * Process-wide holder of in-memory session state: recommendation dislike counters, invite flags
 * and ids, removed-session lists and several caches. cacheClear() resets the plain fields by hand,
 * then reflects over its own declared fields and calls clearData() on every value implementing
 * IAppRunData. logout() also zeroes the dislike streak. recommendDislikeReminderShownThisProcess
 * is reset by neither method, so it lasts for the process. messageAiCache is a getter with no
 * backing field, so the reflective pass does not reach it.
 */
package com.zendator.core.runtime

import app.cache.AiChatCache
import com.zendator.core.runtime.cache.AiSuggestCache
import com.zendator.core.runtime.cache.PelnoVelCache
import com.zendator.library.cache.IAppRunData
import java.lang.reflect.Field

object RunCacheServices : RunCacheAction {

    var recommendConsecutiveDislikeCount = 0
    var recommendDislikeReminderShownThisProcess = false

    var ixlaVoInviteGeneratedThisSession = false
    var ixlaVoInviteId: String? = null
    var ixlaVoCustomActivity: String? = null
    var recommendNoonSuggestSecond = 0

    var ixlaVoInviteePendingProfile = false
    var ixlaVoInviteePendingName: String? = null
    var ixlaVoInviteePendingAvatar: String? = null

    /**
     * SessionRemovedCache implements IAppRunData, so cacheClear() empties it through the
     * reflective loop.
     */
    val sessionRemovedCache = SessionRemovedCache()
    val sessionRemovedUidList: MutableSet<String> = linkedSetOf()
    val sessionRemoveList = mutableListOf<String>()
    val sessionRemoveUidList: MutableSet<String> = linkedSetOf()

    val pelnoVelCache = PelnoVelCache()
    /**
     * The AI chat cache that the AI chat screens read (AppSessionState.statsRepo), so messages cached
     * here while no chat is open are there when one opens.
     */
    val messageAiCache: AiChatCache get() = AppSessionState.statsRepo
    val aiSuggestCache = AiSuggestCache()
    var startMainShallJSON: String? = null
    var ixlaVoInviteUid: String? = null

    override fun cacheClear() {
        sessionRemovedUidList.clear()
        sessionRemoveList.clear()
        sessionRemoveUidList.clear()
        startMainShallJSON = null
        ixlaVoInviteId = null
        ixlaVoCustomActivity = null
        ixlaVoInviteUid = null
        recommendNoonSuggestSecond = 0
        ixlaVoInviteGeneratedThisSession = false
        ixlaVoInviteePendingProfile = false
        ixlaVoInviteePendingName = null
        ixlaVoInviteePendingAvatar = null
        // Each property's backing field is read on the object itself; any IAppRunData value is
        // cleared, so new caches of that kind need no entry here.
        for (field: Field in RunCacheServices::class.java.declaredFields) {
            val data = field.get(RunCacheServices)
            if (data is IAppRunData) {
                data.clearData()
            }
        }
    }

    override fun logout() {
        // Only logout resets the dislike streak; cacheClear() alone keeps it.
        recommendConsecutiveDislikeCount = 0
        cacheClear()
    }
}
