/*
 * Caches three things for the running app, each with its own clock on elapsedRealtime: the
 * liked-me list (the base class's dataTime), the count (numTime) and the entry info (infoTime).
 * Replacing the list stamps the time and the account's black privilege. dataAvailability rejects
 * the list once the window passes or the privilege differs. A server count, a judgement and
 * clearUserData all call unAvailability so the list is requested again, while judgements and
 * matches stay recorded until cleared. The profile entry's unread dot is delegated to
 * LikedMeEntryUnreadState.
 */
package com.zendator.galnoto.user.liked.bean

import android.os.SystemClock
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean
import com.zendator.library.cache.AbsAppRunData
import com.zendator.shared.data.liked.LikedMeUserInfo

/**
 * 喜欢我的数量、列表和入口信息的运行期缓存。数量和入口信息各自计时，15 分钟内有效
 * （超过 99 人时不过期）；列表从整体替换时开始计时，会员身份变化或过期后需重新请求。
 */
class LikedMeUsersCache : AbsAppRunData() {

    /**
     * Writing this field directly skips the time and privilege stamp. Only the likedMeUsers setter
     * records them.
     */
    var likedMeUsersListBean: LikedMeUsersListBean? = null

    /** The list was loaded for a black-privilege account; a change of privilege invalidates it. */
    private var listBlackVip = false

    /** 整体替换列表，并从现在开始计时 */
    var likedMeUsers: LikedMeUsersListBean?
        get() = likedMeUsersListBean
        set(value) {
            likedMeUsersListBean = value
            // The privilege is recorded at replacement time, so dataAvailability can detect a
            // later change of membership.
            listBlackVip = inBlackPrivilege()
            setDataTime()
        }

    /**
     * -1 means no count was ever stored, and a numTime of 0 means the count is not valid.
     */
    private var num = -1
    private var numTime = 0L

    /** 喜欢我的人数，未取到时为 0 */
    val likedMeNum: Int
        get() = if (num < 0) 0 else num

    var likedMeUnRead: Boolean? = null

    var likedUserInfo: LikedMeUserInfo? = null
        private set
    private var infoTime = 0L
    private var infoRefreshedLocally = false

    private val judgedUsers = linkedMapOf<String, Int>()
    private val matchedUsers = linkedSetOf<String>()

    private val entryUnread = LikedMeEntryUnreadState()

    fun getUsersList(): LikedMeUsersListBean? = likedMeUsersListBean

    fun getLikedNum(): Int = likedMeNum

    /**
     * A count from the server ([fromServer]) makes the cached list stale, so the next load
     * requests it again.
     */
    fun updateLikedMeNum(likedMeNum: Int, fromServer: Boolean = false) {
        num = likedMeNum
        numTime = SystemClock.elapsedRealtime()
        if (fromServer) {
            unAvailability()
        }
    }

    fun availabilityLikedMeNum(): Boolean {
        val time = numTime
        // Stored at time t, the count is valid until t + 900000 ms. Once it exceeds 99 it never
        // expires. After likedMeNumToUnavailable sets numTime to 0, the check is false whatever
        // num is.
        return time > 0 && (num > 99 || time + CACHE_TTL >= SystemClock.elapsedRealtime())
    }

    fun likedMeNumToUnavailable() {
        numTime = 0L
    }

    /** [localRefresh]: the info was replaced here, not fetched, so the entry should redraw once. */
    fun updateLikedMeUserInfo(likedUserInfo: LikedMeUserInfo, localRefresh: Boolean = false) {
        this.likedUserInfo = likedUserInfo
        infoTime = SystemClock.elapsedRealtime()
        infoRefreshedLocally = localRefresh
    }

    fun availabilityLikedMeUserInfo(): Boolean {
        val time = infoTime
        // The no-expiry rule uses the count, not the info. An info is valid only if one was stored
        // and num is above 99 or within the 15-minute window.
        return time > 0 && likedUserInfo != null && (num > 99 || time + CACHE_TTL >= SystemClock.elapsedRealtime())
    }

    /** True once after a local replacement of the info. */
    fun checkLikedMeUserInfoLocalRefresh(): Boolean {
        // Read-and-clear, so a second call after one local replacement returns false.
        val refreshed = infoRefreshedLocally
        infoRefreshedLocally = false
        return refreshed
    }

    /** 加载更多：追加尚未在列表中的用户，并接上分页游标 */
    fun loadMoreLiked(bean: LikedMeUsersListBean) {
        val cached = likedMeUsersListBean
        if (cached == null) {
            // With nothing cached, the page becomes the whole list through the setter and starts
            // the clock.
            likedMeUsers = bean
            return
        }
        // The paging cursor always comes from the newest page, even when all of its users are
        // already listed. Appending does not restart the clock.
        cached.isEnd = bean.isEnd
        cached.timeLine = bean.timeLine
        cached.ninIds = bean.ninIds
        // Users are deduplicated by uid against the cached list. A page loaded twice therefore
        // adds nothing.
        val added = bean.userList.filter { user -> cached.userList.none { it.uid == user.uid } }
        if (added.isNotEmpty()) {
            cached.userList = cached.userList + added
        }
    }

    /** 对喜欢我的人做出选择后，列表需要重新请求 */
    fun userJudge(uid: String, judge: Int) {
        // A later choice on the same uid overwrites the earlier one and keeps its first insertion
        // position.
        judgedUsers[uid] = judge
        unAvailability()
    }

    /** The choice made on [uid] (1 liked, 0 passed), or -1 while none was made. */
    fun getJudge(uid: String): Int = judgedUsers[uid] ?: -1

    fun userMatch(uid: String) {
        matchedUsers.add(uid)
    }

    fun clearUserData() {
        unAvailability()
        judgedUsers.clear()
        matchedUsers.clear()
    }

    /**
     * Always returns a fresh token. The nullable type only lets callers pass no token to apply,
     * which applyResult then ignores.
     */
    fun beginProfileEntryUnreadRequest(): LikedMeEntryUnreadState.RequestToken? = entryUnread.beginRequest()

    fun applyProfileEntryUnreadResult(token: LikedMeEntryUnreadState.RequestToken?, isNew: Boolean) {
        entryUnread.applyResult(token, isNew)
    }

    fun hasProfileEntryUnread(): Boolean = entryUnread.unread

    fun markProfileEntryVisited() {
        entryUnread.markVisited()
    }

    override fun dataAvailability(): Boolean {
        // No dataTime means the list was never stamped, so it counts as unavailable.
        val time = dataTime ?: return false
        if (likedMeUsersListBean == null || listBlackVip != inBlackPrivilege()) return false
        // Strict <, unlike the inclusive >= of the count and info checks. A list exactly 900000 ms
        // old is already stale.
        return SystemClock.elapsedRealtime() - time < CACHE_TTL
    }

    override fun clearData() {
        // Returns every field to its initial state: no list, count -1, clocks 0, no judgements or
        // matches, and no unread dot or pending token.
        likedMeUsersListBean = null
        listBlackVip = false
        num = -1
        numTime = 0L
        likedMeUnRead = null
        likedUserInfo = null
        infoTime = 0L
        infoRefreshedLocally = false
        judgedUsers.clear()
        matchedUsers.clear()
        entryUnread.reset()
    }

    private fun inBlackPrivilege(): Boolean = AccountRuntimeServices.getMyProfileStore().get().inBlackPrivilege()

    companion object {
        // 15 minutes in milliseconds, 900000, shared by all three clocks.
        private const val CACHE_TTL = 15 * 60 * 1000L
    }
}
