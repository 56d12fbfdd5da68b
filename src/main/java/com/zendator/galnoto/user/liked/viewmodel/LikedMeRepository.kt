/*
 * Loads the users who liked the current user and keeps them in the app-wide run cache. load serves
 * a first page from that cache when checkAvailability passes and otherwise calls
 * requestLikeMeInfo, which fetches from the network. That network path writes every successful
 * page into the shared LikedMeUsersCache through onEach before collectors see it. A load-more
 * appends the page, while a fresh load replaces the list, clears the unread flag and resets the
 * liked count. The paging cursor for a load-more is read back from the same cache, so it only
 * continues from a page that is already stored.
 */
package com.zendator.galnoto.user.liked.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.api.base.ApiResult
import com.zendator.galnoto.http.api.likedme.LikedMeFlowApi
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean
import com.zendator.shared.data.liked.LikedMeUserInfo
import com.zendator.galnoto.user.liked.bean.LikedMeUsersCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/**
 * 喜欢我的用户接口
 */
@StabilityInferred(parameters = 0)
class LikedMeRepository(private val httpTag: String) {
    /**
     * Refers to the app-wide cache object, so every repository instance and any other reader of
     * getAppRunCache see the same state.
     */
    val likedMeUsersCache: LikedMeUsersCache = GalnoToApplication.getAppRunCache().likedMeUsersCache

    private fun requestLikeMeInfo(
        more: Boolean,
    ): Flow<ApiResult<LikedMeUsersListBean>> {
        // Runs when the flow is built, not when it is collected, so the timestamp is stored even
        // if the request later fails or is never collected.
        PreferenceServices.getStore().put("last_get_black_liked", System.currentTimeMillis())

        // Only a load-more sends the stored timeLine and ninIds cursor; a fresh load passes null
        // for both, while lastGetAt is sent in either case.
        val timeline = if (more) {
            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUsersListBean?.timeLine
        } else {
            null
        }
        val ninIds = if (more) {
            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUsersListBean?.ninIds
        } else {
            null
        }

        return LikedMeFlowApi(httpTag, timeline, ninIds, null, likedMeUsersCache.likedMeUsersListBean?.lastGetAt)
            .request()
            .onEach {
                if (it is ApiResult.Success) {
                    // A success whose data is null leaves the cache untouched.
                    val bean = it.data ?: return@onEach
                    if (more) {
                        likedMeUsersCache.loadMoreLiked(bean)
                        // For example, a count of 40 with 37 users held after the last page
                        // becomes 37.
                        if (bean.isEnd) {
                            // 列表已全部加载时，以实际列表数量为准
                            val userList = likedMeUsersCache.likedMeUsersListBean!!.userList
                            if (likedMeUsersCache.likedMeNum != userList.size) {
                                likedMeUsersCache.updateLikedMeNum(userList.size)
                            }
                        }

                    } else {
                        likedMeUsersCache.likedMeUsers = bean
                        likedMeUsersCache.likedMeUnRead = false
                        // A fresh list replaces any user info held for the liked entry.
                        if (likedMeUsersCache.likedUserInfo != null) {
                            likedMeUsersCache.updateLikedMeUserInfo(LikedMeUserInfo("", "", ""), true)
                        }
                        // 列表已全部加载时，以实际列表数量为准
                        val userList = likedMeUsersCache.likedMeUsersListBean!!.userList
                        // The list size wins whenever the list is complete, and is written only when
                        // the count differs. An incomplete list takes the server's
                        // blackLikedNum instead.
                        if (bean.isEnd) {
                            if (likedMeUsersCache.likedMeNum != userList.size) {
                                likedMeUsersCache.updateLikedMeNum(userList.size)
                            }
                        } else {
                            likedMeUsersCache.updateLikedMeNum(bean.blackLikedNum)
                        }
                    }
                }
            }
    }


    /**
     * 加载喜欢我信息
     */
    fun load(moreData: Boolean): Flow<ApiResult<LikedMeUsersListBean?>> {
        // moreData is checked first, so a load-more always goes to the network even when the cache
        // is available.
        return when {
            moreData -> {
                //加载更多走网络
                requestLikeMeInfo(true)
            }

            likedMeUsersCache.checkAvailability() -> {
                //从本地获取数据
                flowOf(ApiResult.Success(likedMeUsersCache.likedMeUsersListBean))
            }

            else -> {
                //本地无数据从网络获取
                requestLikeMeInfo(false)
            }
        }
    }

    fun markProfileEntryVisited() {
        likedMeUsersCache.markProfileEntryVisited()
    }

}
