/*
 * Holds in-memory group state: a paged group list and a sticky list of starred groups, each with a
 * paging id and a has-more flag, plus ordered session ids, hidden gids and UI flags. Saved gids
 * and the per-day uid set are loaded from JSON cache files on BackgroundExecutor and written back
 * with GsonCacheStore after each save. Session changes and tab switches notify
 * GroupChangeListeners. Until loading finishes, isSaved and canAddUid answer false and save calls
 * are dropped.
 */
package group.state

import chat.base.Clearable
import chat.storage.GsonCacheStore
import app.format.TimeFormatter
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import executor.BackgroundExecutor

/**
 * 群数据管理
 */
class GroupManager : Clearable {

    /**
     * Insertion-ordered and duplicate-free, and its size is the session count.
     */
    private val sessionIds: MutableSet<String> = LinkedHashSet()

    private val history: MutableList<String> = mutableListOf()
    /**
     * null means no page has been loaded yet; setGroups and appendGroups create it.
     */
    private var groups: MutableList<GroupInfoBean>? = null
    private var groupsId: String? = null
    private var hasMoreGroups = true
    private var stickyGroups: MutableList<GroupInfoBean>? = null
    private var stickyGroupsId: String? = null
    private var stickyHasMore = true
    /**
     * Stays null until loadSavedGids finishes, and both saving and lookups check this first.
     */
    private var savedGids: MutableList<String>? = null
    /**
     * Pairs the start-of-day timestamp with the uids recorded that day, and stays null until
     * loaded.
     */
    private var dailyUids: Pair<Long, MutableSet<String>>? = null

    private val listeners: MutableList<GroupChangeListener> = mutableListOf()
    private val hiddenGids: MutableList<String> = mutableListOf()
    private var muted = false
    private var filtered = false
    private var refreshRequested = false
    private var tabIndex = 0

    fun getSessionCount(): Int = sessionIds.size

    /**
     * Replaces any loaded page with a new list holding list's elements, and overwrites the paging
     * id and flag.
     */
    fun setGroups(list: List<GroupInfoBean>, id: String?, hasMore: Boolean) {
        groups = mutableListOf()
        groups!!.addAll(list)
        this.groupsId = id
        this.hasMoreGroups = hasMore
    }
    fun setStickyGroups(list: List<GroupInfoBean>, id: String?, hasMore: Boolean) {
        stickyGroups = mutableListOf()
        stickyGroups!!.addAll(list)
        this.stickyGroupsId = id
        this.stickyHasMore = hasMore
    }
    fun hideGroup(gid: String) { if (!isHidden(gid)) hiddenGids.add(gid) }
    fun showGroup(gid: String) { hiddenGids.remove(gid) }

    /**
     * Loading is asynchronous, so savedGids stays null until the runnable finishes.
     */
    fun requestLoadSavedGids() {
        BackgroundExecutor.getInstance().execute(loadSavedGids(this))
    }
    fun requestLoadDailyUids() {
        BackgroundExecutor.getInstance().execute(loadDailyUids(this))
    }

    companion object {
        private fun loadSavedGids(manager: GroupManager): Runnable = Runnable {
            val json = FileUtils.readText(GalnoToApplication.getInstance().mediaManager.savedGidsCachePath)
            // An empty file or a JSON null yields null here, which still leads to an empty loaded
            // list below.
            val list: MutableList<String>? = if (json.isNotEmpty()) Gson().fromJson(json, object : TypeToken<MutableList<String>>() {}.type) else null
            val loaded = mutableListOf<String>()
            if (!list.isNullOrEmpty()) loaded.addAll(list)
            // Always assigns a list, so the gids count as loaded after this runs, even when the
            // cache was empty.
            manager.savedGids = loaded
        }

        // 仅当缓存是当天的记录时才恢复；缓存是当天但为空时保持未加载状态
        private fun loadDailyUids(manager: GroupManager): Runnable = Runnable {
            val json = FileUtils.readText(GalnoToApplication.getInstance().mediaManager.dailyUidsCachePath)
            // Reads the first and second fields, the shape Gson gives the Pair that saveUid
            // writes; a missing field leaves that value null.
            val time: Long? = if (json.isNotEmpty()) JsonParser.parseString(json).asJsonObject.takeIf { it.has("first") }?.let { Gson().fromJson(it.get("first"), Long::class.java) } else null
            val uid: MutableList<String>? = if (json.isNotEmpty()) JsonParser.parseString(json).asJsonObject.takeIf { it.has("second") }?.let { Gson().fromJson(it.get("second"), object : TypeToken<MutableList<String>>() {}.type) } else null
            // For example, a cache stamped today with two uids restores those two, while one
            // stamped yesterday falls through and starts today with an empty set.
            if (time != null && time == TimeFormatter.startOfToday()) {
                if (!uid.isNullOrEmpty()) manager.dailyUids = Pair(time, mutableSetOf<String>().also { e -> e.addAll(uid) })
                return@Runnable
            }
            manager.dailyUids = Pair(TimeFormatter.startOfToday(), mutableSetOf())
        }
    }
    fun isSavedGidsNotLoaded(): Boolean = savedGids == null
    fun isDailyUidsNotLoaded(): Boolean = dailyUids == null

    fun removeGroup(g: GroupInfoBean) {
        val list = groups ?: return
        val found = list.firstOrNull { it.gId == g.gId } ?: return
        groups?.remove(found)
    }

    fun unstarGroup(g: GroupInfoBean) {
        val list = getStickyGroups() ?: return
        // An unstarred entry is dropped by the next getStickyGroups call.
        list.find { it.gId == g.gId }?.apply { stared = false; likeNum = g.likeNum }
    }

    fun removeListener(l: GroupChangeListener) { listeners.remove(l) }

    fun removeSession(sid: String) {
        // Fires only when sid was present, and iterates over a copy so that onChanged may add or
        // remove listeners.
        if (sid.isNotEmpty() && sessionIds.remove(sid)) listeners.toList().forEach { it.onChanged() }
    }

    fun setMuted(v: Boolean) { muted = v }
    fun setFiltered(v: Boolean) { filtered = v }

    fun setTabIndex(i: Int) { tabIndex = i; listeners.toList().forEach { it.onChanged() } }
    fun setRefreshRequested(v: Boolean) { refreshRequested = v }

    fun addSessions(sids: Array<String>?) {
        // Notifies whenever the array is non-empty, even if every sid was already present.
        if (!sids.isNullOrEmpty()) { sessionIds.addAll(sids); listeners.toList().forEach { it.onChanged() } }
    }

    /**
     * Creates the list on the first call and then appends; id and hasMore always take the latest
     * page's values.
     */
    fun appendGroups(list: List<GroupInfoBean>, id: String?, hasMore: Boolean) {
        if (groups == null) groups = mutableListOf()
        groups!!.addAll(list)
        this.groupsId = id
        this.hasMoreGroups = hasMore
    }

    /**
     * The two caches go back to not loaded and reload on the next query; sticky groups, hidden
     * gids, listeners and flags are kept.
     */
    override fun clearData() {
        savedGids = null; dailyUids = null; groups = null; groupsId = null
        hasMoreGroups = true; sessionIds.clear(); history.clear()
    }

    fun starGroup(g: GroupInfoBean) {
        val list = getStickyGroups() ?: return
        val found = list.find { it.gId == g.gId }
        // An unknown group goes to the front as g.copy(), while a known one only has its star and
        // likeNum updated.
        if (found != null) { found.stared = true; found.likeNum = g.likeNum }
        else getStickyGroups()!!.add(0, g.copy())
    }

    fun appendStickyGroups(list: List<GroupInfoBean>, id: String?, hasMore: Boolean) {
        // getStickyGroups prunes unstarred entries before the new page is appended, but it does
        // not prune the appended ones.
        if (getStickyGroups() == null) stickyGroups = mutableListOf()
        getStickyGroups()!!.addAll(list)
        this.stickyGroupsId = id
        this.stickyHasMore = hasMore
    }

    fun addListener(l: GroupChangeListener) { if (!listeners.contains(l)) listeners.add(l) }

    /**
     * Ignored until savedGids is loaded; duplicates are appended, and the whole list is rewritten
     * to the cache.
     */
    fun saveGid(gid: String) {
        savedGids?.let {
            it.add(gid)
            GsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.savedGidsCachePath, savedGids)
        }
    }

    fun saveUid(uid: String) {
        if (dailyUids != null) {
            // Rolls over to an empty set first, so a uid saved after midnight is not counted with
            // the previous day's uids.
            resetDailyUidsIfNewDay()
            dailyUids?.second?.add(uid)
            GsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.dailyUidsCachePath, dailyUids)
        }
    }

    fun addSession(sid: String) {
        if (sid.isNotEmpty() && !sessionIds.contains(sid)) {
            sessionIds.add(sid)
            listeners.toList().forEach { it.onChanged() }
        }
    }

    // 当天已记录的 uid 直接通过，否则当天记录未满 20 个才可添加
    fun canAddUid(uid: String): Boolean {
        // Before loading finishes, dailyUids is null, so size defaults to 20 and the answer is
        // false. Once loaded, a new uid is allowed with 19 uids recorded today and refused with
        // 20.
        if (isDailyUidsNotLoaded()) requestLoadDailyUids()
        resetDailyUidsIfNewDay()
        if (dailyUids?.second?.contains(uid) == true) return true
        val size = dailyUids?.second?.size ?: 20
        return size < 20
    }

    fun isHidden(gid: String): Boolean = hiddenGids.contains(gid)

    fun isSaved(gid: String): Boolean {
        if (isSavedGidsNotLoaded()) requestLoadSavedGids()
        return savedGids?.contains(gid) == true
    }

    /**
     * Acts only when the set is loaded, and replaces the pair when its day stamp differs from
     * today's start.
     */
    private fun resetDailyUidsIfNewDay() {
        val cur = dailyUids ?: return
        val today = TimeFormatter.startOfToday()
        if (cur.first != today) dailyUids = Pair(today, mutableSetOf())
    }

    fun resetGroups() { groups = null; groupsId = null; hasMoreGroups = true }
    fun requestRefresh() { refreshRequested = true }
    fun isMuted(): Boolean = muted
    fun getGroups(): List<GroupInfoBean>? = groups
    fun hasMoreGroups(): Boolean = hasMoreGroups
    fun getGroupsId(): String? = groupsId
    fun isFiltered(): Boolean = filtered
    fun getHistory(): List<String> = history
    fun getTabIndex(): Int = tabIndex

    fun getStickyGroups(): MutableList<GroupInfoBean>? {
        val s = stickyGroups ?: return stickyGroups
        // Walks the indices backwards so that a removal does not shift entries still to visit; for
        // example, [A true, B false, C null] becomes [A].
        for (i in s.indices.reversed()) {
            if (s[i].stared != true) s.removeAt(i)
        }
        return stickyGroups
    }

    fun isStickyHasMore(): Boolean = stickyHasMore
    fun getStickyGroupsId(): String? = stickyGroupsId
    fun isRefreshRequested(): Boolean = refreshRequested
    interface GroupChangeListener { fun onChanged() }
}
