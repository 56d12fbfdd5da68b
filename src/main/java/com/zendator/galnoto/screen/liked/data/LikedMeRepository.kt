/*
 * Loads the liked-me user list through BlackVipLikedApi and keeps LikedMeCache in step with the
 * results. load may answer non-VIP calls from the cache. Otherwise it stamps the
 * "last_get_black_liked" preference and requests with the cached lastGetAt, plus the cached
 * timeLine/ninIds cursor for VIP. On success it appends (VIP) or replaces (non-VIP) the list and
 * records a page count. fetchPage sends the same request with filter conditions but writes nothing
 * to the cache; the cache changes only when its result is passed to applyResult.
 */
package com.zendator.galnoto.screen.liked.data

import liked.api.BlackVipLikedApi
import app.cache.LikedMeCache
import com.zendator.core.network.NetworkResult
import com.zendator.core.runtime.AppSessionState
import com.zendator.framework.data.liked.LikedMeUsersListBean
import com.zendator.shared.data.liked.LikedMeFilterConditions
import com.zendator.shared.data.liked.LikedMeUserInfo
import app.preferences.PreferenceStoreProvider

/**
 * 喜欢过我列表 — Data Layer。
 *
 * 网络请求：[BlackVipLikedApi]
 *
 * 缓存访问：[LikedMeCache]。
 */
class LikedMeRepository(
    private val httpTag: String,
) {

    /** 本地缓存。 */
    val store: LikedMeCache =
        AppSessionState.instance.cacheHolder


    // ── 读取 ──────────────────────────────────────────────────

    /**
     * 拉取喜欢过我用户列表。
     * 无筛选条件且缓存有效时直接返回缓存（[isVip] 为 false 时）。
     */
    suspend fun load(isVip: Boolean): NetworkResult<LikedMeUsersListBean> {
        // The cache shortcut is taken only for non-VIP calls with no stored filter conditions, so
        // VIP calls always reach the network and can keep paging.
        if (!isVip && store.getFilterConditions() == null && store.isCacheValid()) {
            // 无筛选条件且缓存有效：使用缓存的用户列表
            val cached = store.getUsersList()
            // If the cache is valid but holds no list, the code falls through to a network
            // request.
            if (cached != null) {
                return NetworkResult.Success(cached)
            }
        }

        // 记录最后一次拉取黑钻喜欢列表的时间戳
        val shared = PreferenceStoreProvider.store()
        // The timestamp is written before the request, so it is updated even when the request
        // fails.
        shared.putLong(
            "last_get_black_liked",
            System.currentTimeMillis()
        )

        val map = store.getUsersList()
        // Non-VIP requests send no cursor and start from the beginning, while lastGetAt is sent
        // for both whenever a cached list exists.
        val tsStr = if (isVip) map?.timeLine else null
        val ninStr = if (isVip) map?.ninIds else null
        val lastGetAtVal = map?.lastGetAt

        val apiResult = BlackVipLikedApi(
            httpTag,
            timeLine = tsStr,
            ninIds = ninStr,
            lastGetAt = lastGetAtVal,
        ).await()

        // A failed result leaves the cache untouched.
        if (apiResult is NetworkResult.Success) {
            val resp = apiResult.data
            if (isVip) {
                // 追加分页数据
                store.appendUsers(resp)
            } else {
                // 替换列表 + 清除状态
                store.replaceUsersList(resp)
                clearState()
            }
            // Counted after the append or replace, so 20 cached users plus 10 appended gives 30.
            val total = store.getUsersList()?.userList?.size ?: 0
            // On the last page the list size is recorded. A non-VIP page that is not last records
            // the server's blackLikedNum, and a VIP page that is not last records nothing.
            if (resp.isEnd) {
                store.recordPage(total)
            } else if (!isVip) {
                store.recordPage(resp.blackLikedNum)
            }
        }

        // The raw API result is returned whichever cache branch ran.
        return apiResult
    }

    /** 清空缓存。 */
    fun clear() {
        store.clearEntries()
    }

    /**
     * 按筛选条件拉取用户列表。
     *
     * [isVip] 为 true 时使用缓存中的 timeLine/ninIds 做游标继续请求。
     */
    suspend fun fetchPage(
        filterConditions: LikedMeFilterConditions?,
        isVip: Boolean,
     ): NetworkResult<LikedMeUsersListBean> {

        val shared = PreferenceStoreProvider.store()
        shared.putLong("last_get_black_liked", System.currentTimeMillis())

        val map = store.getUsersList()
        // This follows the same cursor rule as load, where only VIP continues from the cached
        // timeLine/ninIds.
        val ts = if(!isVip) { null } else { map?.timeLine }
        val nin = if(!isVip) { null } else { map?.ninIds }
        val lastGetAtVal = map?.lastGetAt

        val apiResult = BlackVipLikedApi(
            httpTag,
            timeLine = ts,
            ninIds = nin,
            lastGetAt = lastGetAtVal,
            filterConditions = filterConditions,
        ).await()

        // Not cached here; pass it to applyResult to store it.
        return apiResult
    }

    /**
     * 写入用户数据到缓存。
     * 当 [isLoadMore] 为 false 时清除状态并更新计数。
     */
    fun applyResult(resp: LikedMeUsersListBean, filterConditions: LikedMeFilterConditions, isVip: Boolean, isLoadMore: Boolean) {
        // Non-VIP responses always replace the list with default filter conditions and a false VIP
        // flag, ignoring the passed filterConditions, isVip and isLoadMore.
        if(!resp.isBlackVip) {
            store.replaceUsersList(resp, LikedMeFilterConditions(), false)
        } else {
            if(isLoadMore) {
                store.appendUsers(resp, filterConditions, isVip)
            } else {
                store.replaceUsersList(resp, filterConditions, isVip)
            }
        }
        // This runs after either branch above, while a load-more page keeps the existing state and
        // count.
        if (!isLoadMore) {
            clearState()
            store.recordPage(resp.blackLikedNum)
        }
    }

    /**
     * 从缓存中读取用户列表（缓存无效时返回 null）。
     */
    fun getCachedList(isVip: Boolean): LikedMeUsersListBean? {
        val map = store.getUsersList()
        // Unlike load, the validity check here is given the isVip flag.
        if (map != null && store.isCacheValid(isVip)) {
            return map
        }
        return null
    }

    // ── 内部 ─────────────────────────────────────────────────

    private fun clearState() {
        // The override is always reset, but the user info record is rewritten only if one exists.
        store.setBlackVipOverride(false)
        if (store.getLikedUserInfo() != null) {
            store.recordUserInfo(
                LikedMeUserInfo("", "", ""),
                true
            )
        }
    }
}
