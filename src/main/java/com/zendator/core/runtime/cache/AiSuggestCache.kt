/*
 * Keeps AI assistant state for the signed-in user: suggestion lists keyed by user and session or
 * by post, request ids keyed by a unique id, and a snapshot of counters, permissions and refresh
 * times. applySetting overwrites the main snapshot on each call, while the bestie fields change
 * only when the setting carries a non-null value. The needRefresh getters compare the stored
 * refresh times with the current clock to tell callers when to fetch again. clearData puts every
 * field and map back to its starting value.
 */
package com.zendator.core.runtime.cache

import chat.base.Clearable
import com.zendator.framework.data.message.bean.AiSettingBean
import com.zendator.framework.data.message.bean.AiSuggestBean
import com.zendator.shared.data.proguard.NotProguard

class AiSuggestCache : Clearable, NotProguard {
    var aiHelperNum: Int? = null
    var refreshAt: Long? = null
    var aiFreeNum: Int? = null
    var chatPermission: Boolean = true
    var chatPermissionRelation: Boolean? = null
    var bestieAwake: Boolean? = null
    var bestieCredit: Int? = null
    var bestieRefreshAt: Long? = null

    private val aiSuggestMap = mutableMapOf<String, AiSessionSuggest>()
    private val aiPostSuggestMap = mutableMapOf<String, Array<AiSuggestBean>>()
    private var requestIdMap = mutableMapOf<String, String>()

    fun cache(uid: String, sessionId: String?, suggests: Array<AiSuggestBean>) {
        aiSuggestMap[uid] = AiSessionSuggest(sessionId, suggests)
    }

    fun getSuggestList(uid: String, sessionId: String?): Array<AiSuggestBean>? {
        // A list is returned only when its stored session id equals the requested one, so a list
        // cached for another session yields null; two null ids also match.
        return if (aiSuggestMap[uid]?.serverId == sessionId) aiSuggestMap[uid]?.suggestList else null
    }

    fun cache(pid: String, suggests: Array<AiSuggestBean>) {
        aiPostSuggestMap[pid] = suggests
    }

    fun getSuggestList(pid: String?): Array<AiSuggestBean>? {
        return if (pid.isNullOrEmpty()) null else aiPostSuggestMap[pid]
    }

    /** Remembers the latest bestie credit and refresh time; null values keep the previous ones. */
    fun applyBestieQuota(credit: Int?, refreshAt: Long?) {
        credit?.let { this.bestieCredit = it }
        refreshAt?.let { this.bestieRefreshAt = it }
    }

    /** Updates the setting snapshot; missing bestie fields keep their previous values. */
    fun applySetting(setting: AiSettingBean) {
        aiHelperNum = setting.aiHelperNum
        aiFreeNum = setting.freeCnt
        chatPermission = setting.auth
        chatPermissionRelation = setting.authRelation
        refreshAt = setting.refreshAt
        setting.bestieAwake?.let { bestieAwake = it }
        applyBestieQuota(setting.bestieCredit, setting.bestieRefreshAt)
    }

    /**
     * Missing counts add as zero, so 2 helper uses with a null free count give 2.
     */
    val aiNum get() = (aiHelperNum ?: 0) + (aiFreeNum ?: 0)
    /**
     * Stays false while refreshAt is null and turns true once the clock reaches it.
     */
    val needRefresh get() = refreshAt != null && System.currentTimeMillis() >= refreshAt!!

    val needRefreshAuthRelation get() = chatPermissionRelation == null || needRefresh
    val needRefreshBestie get() = bestieAwake == null ||
        (bestieRefreshAt != null && System.currentTimeMillis() >= bestieRefreshAt!!)
    /**
     * Uses the same bestieRefreshAt as needRefreshBestie, so both turn true together once that
     * time passes.
     */
    val needRefreshBestieQuota get() = bestieCredit == null ||
        (bestieRefreshAt != null && System.currentTimeMillis() >= bestieRefreshAt!!)

    fun cacheRequestId(uniqueId: String, requestId: String) {
        requestIdMap[uniqueId] = requestId
    }

    override fun clearData() {
        aiHelperNum = null
        refreshAt = null
        aiFreeNum = null
        // Resets to true, not null, matching the field's starting value.
        chatPermission = true
        chatPermissionRelation = null
        bestieAwake = null
        bestieCredit = null
        bestieRefreshAt = null
        aiSuggestMap.clear()
        aiPostSuggestMap.clear()
        requestIdMap.clear()
    }

    fun getRequestId(uniqueId: String): String? {
        return if (uniqueId.isEmpty()) null else requestIdMap[uniqueId]
    }

    fun clearRequestId(uniqueId: String) {
        if (uniqueId.isNotEmpty()) {
            requestIdMap.remove(uniqueId)
        }
    }

    data class AiSessionSuggest(
        var serverId: String?,
        val suggestList: Array<AiSuggestBean>,
    ) : NotProguard
}
