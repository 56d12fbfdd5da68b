package app.cache

import android.os.SystemClock
import android.text.TextUtils
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.liked.LikedMeUsersBean
import com.zendator.framework.data.liked.LikedMeUsersListBean
import com.zendator.galnoto.user.liked.bean.LikedMeEntryUnreadState
import com.zendator.galnoto.user.liked.bean.LikedMeEntryUnreadState.RequestToken
import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.shared.data.liked.LikedMeUserInfo

class LikedMeCache {
    private var pageIndex = -1

    private var blackVip = false
    private var blackVipOverride: Boolean? = null

    private var pageTime = 0L

    private var infoTime = 0L

    private var likedUserInfo: LikedMeUserInfo? = null

    private val entries = LikedMeEntryUnreadState()

    private var usersList: LikedMeUsersListBean? = null

    private var fetchTime: Long? = null
    private var filtersApplied = false
    private var filterConditions: LikedMeFilterConditions? = null

    private val userCounts = linkedMapOf<String, Int>()

    private val seenUsers = linkedMapOf<String, Boolean>()

    private var newFlag = false

    private val cacheTtl = 900000

    fun setFetchTime(time: Long?)
    {
        fetchTime = time
    }

    fun recordPage(index: Int, resetFetchTime: Boolean = false)
    {
        pageIndex = index
        pageTime = SystemClock.elapsedRealtime()

        if (resetFetchTime)
            fetchTime = null
    }

    fun recordUserInfo(likedUserInfo: LikedMeUserInfo, newFlag: Boolean = false)
    {
        this.likedUserInfo = likedUserInfo
        infoTime = SystemClock.elapsedRealtime()
        this.newFlag = newFlag
    }

    fun putUserCount(userId: String, count: Int)
    {
        userCounts[userId] = count
        fetchTime = null
    }

    fun markUserSeen(userId: String)
    {
        seenUsers[userId] = true
    }

    fun putEntry(entry: RequestToken?, flag: Boolean)
    {
        entries.applyResult(entry, flag)
    }

    fun isPageFresh(): Boolean
    {
        val time = pageTime
        return time >= 0 && time != 0L
                && (pageIndex > 99 || time + cacheTtl >= SystemClock.elapsedRealtime())
    }

    fun isInfoFresh(): Boolean
    {
        val time = infoTime
        return time > 0 && likedUserInfo != null
                && (pageIndex > 99 || time + cacheTtl >= SystemClock.elapsedRealtime())
    }

    fun getEntry(): RequestToken?
    {
        return entries.beginRequest()
    }

    fun isCacheValid(blackVipOnly: Boolean = RuntimeRegistry.getLazyAccountId().getUserInfo().inBlackPrivilege()): Boolean
    {
        val cache = usersList
        val time = fetchTime
        if (cache == null || time == null) {
            filterConditions = null
            filtersApplied = false
            return false
        }
        if (blackVip != blackVipOnly) {
            fetchTime = null
            filterConditions = null
            filtersApplied = false
            return false
        }
        val now = SystemClock.elapsedRealtime()
        if (time > 0 && now - time < cacheTtl)
            return true

        fetchTime = null
        filterConditions = null
        filtersApplied = false
        return false
    }

    fun consumeNewFlag(): Boolean
    {
        val flag = newFlag
        if (flag)
            newFlag = false

        return flag
    }

    fun reset()
    {
        clearUserMaps()
        pageIndex = -1
        pageTime = 0L
        likedUserInfo = null
        infoTime = 0L
        blackVipOverride = null
        usersList?.lastGetAt = null
        entries.reset()
    }

    fun clearUserMaps()
    {
        fetchTime = null
        filterConditions = null
        filtersApplied = false
        userCounts.clear()
        seenUsers.clear()
    }

    fun clearUsersList()
    {
        fetchTime = null
        filterConditions = null
        filtersApplied = false
        usersList?.userList?.clear()
        blackVip = false
    }

    fun getFilterConditions(): LikedMeFilterConditions?
    {
        return filterConditions
    }

    fun isFiltersApplied(): Boolean
    {
        return filtersApplied
    }

    fun isBlackVipListLoaded(): Boolean
    {
        return blackVip && usersList != null
    }

    fun getUserCount(userId: String?): Int
    {
        return if (userId == null || userId.isEmpty() || !userCounts.containsKey(userId))
            -1
        else
            userCounts[userId]!!
    }

    fun getPageIndex(): Int
    {
        return if (pageIndex < 0) 0 else pageIndex
    }

    fun getBlackVipOverride(): Boolean?
    {
        return blackVipOverride
    }

    fun getUsersList(): LikedMeUsersListBean?
    {
        return usersList
    }

    fun getLikedUserInfo(): LikedMeUserInfo?
    {
        return likedUserInfo
    }

    fun hasEntry(): Boolean
    {
        return entries.unread
    }

    fun consumeQuota(amount: Int)
    {
        if (pageIndex > 0) {
            pageIndex -= amount
            if (pageIndex < 0)
                pageIndex = 0
        }
    }

    fun resetTimes()
    {
        pageTime = 0L
        infoTime = 0L
    }

    fun appendUsers(
        likedMeUsersList: LikedMeUsersListBean,
        conditions: LikedMeFilterConditions? = null,
        applied: Boolean = false
    )
    {
        val cache = usersList
        var list: List<LikedMeUsersBean>? = null

        if (cache == null) {
            replaceUsersList(likedMeUsersList, conditions, applied)
            return
        }

        if (conditions != null) {
            filterConditions = conditions
            filtersApplied = applied
            blackVip = likedMeUsersList.isBlackVip
        }

        usersList?.apply {
            isEnd = likedMeUsersList.isEnd
            timeLine = likedMeUsersList.timeLine
            ninIds = likedMeUsersList.ninIds
            list = likedMeUsersList.userList.takeIf { users -> users.isNotEmpty() }
        }

        list?.forEach { bean ->
            val exists = usersList?.userList?.any { existing ->
                TextUtils.equals(bean.uid, existing.uid)
            } ?: false

            if (!exists)
                usersList?.userList?.add(bean)
        }
    }

    fun clearEntries()
    {
        entries.markVisited()
    }

    fun setBlackVipOverride(value: Boolean?)
    {
        blackVipOverride = value
    }

    fun replaceUsersList(
        likedMeUsersList: LikedMeUsersListBean,
        conditions: LikedMeFilterConditions? = null,
        applied: Boolean = false
    )
    {
        usersList = likedMeUsersList
        fetchTime = SystemClock.elapsedRealtime()

        blackVip = if (conditions == null) {
            RuntimeRegistry.getLazyAccountId().getUserInfo().inBlackPrivilege()
        } else {
            likedMeUsersList.isBlackVip
        }

        filterConditions = conditions
        filtersApplied = applied
    }
}
