/*
 * Keeps the liked-me count and user info in the app run cache fresh, calling GetLikedNumApi only
 * when the cache is not usable or a profile unread check is asked for. Count requests are
 * coalesced: while one is in flight, later callers only queue their listeners. On completion,
 * success or failure, every queued listener receives the cached count once. User info requests are
 * separate and not coalesced, and they invoke their listener after every response.
 */
package com.zendator.galnoto.user.liked

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.likedme.GetLikedNumApi
import com.zendator.shared.data.liked.LikedMeUserInfo
import com.zendator.galnoto.user.beans.LikedNumBean
import com.zendator.galnoto.user.liked.bean.LikedMeEntryUnreadState

class LikedMeNumController {

    private val likedNumListeners = ArrayList<(Int) -> Unit>()
    /**
     * Set only while a count request is pending; it decides whether new callers join that request
     * or may start their own.
     */
    private var likedNumRequestInFlight = false
    /**
     * Non-null only when the pending request was started with checkProfileUnread; it marks the
     * request as an unread check and is handed back to the cache along with the result.
     */
    private var profileEntryUnreadToken: LikedMeEntryUnreadState.RequestToken? = null

    fun checkLikedNum(tag: String, checkProfileUnread: Boolean = false, listener: ((Int) -> Unit)?) {
        // A caller that joins a pending request starts no new one, even if it asked for a profile
        // unread check.
        if (likedNumRequestInFlight) {
            listener?.let(likedNumListeners::add)
            return
        }
        val cache = GalnoToApplication.getAppRunCache().likedMeUsersCache
        profileEntryUnreadToken = if (checkProfileUnread) cache.beginProfileEntryUnreadRequest() else null
        // When the cached count is usable and no unread check is needed, the method returns
        // without calling the listener.
        if (profileEntryUnreadToken == null && cache.availabilityLikedMeNum()) {
            return
        }
        listener?.let(likedNumListeners::add)
        likedNumRequestInFlight = true
        fetchLikedNum(tag)
    }

    fun checkLikedUserInfo(tag: String, listener: (() -> Unit)?) {
        if (!GalnoToApplication.getAppRunCache().likedMeUsersCache.availabilityLikedMeUserInfo()) {
            fetchLikedUserInfo(tag, listener)
        } else if (GalnoToApplication.getAppRunCache().likedMeUsersCache.checkLikedMeUserInfoLocalRefresh()) {
            listener?.invoke()
        }
    }

    fun currentLikedNum(): Int = GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeNum

    private fun completeLikedNumRequest() {
        likedNumRequestInFlight = false
        profileEntryUnreadToken = null
        val likedNum = currentLikedNum()
        // The listeners are copied and cleared before being called, and the in-flight flag is
        // already reset, so a listener that calls checkLikedNum again starts a fresh request
        // instead of being dropped.
        val listeners = likedNumListeners.toList()
        likedNumListeners.clear()
        listeners.forEach { it(likedNum) }
    }

    private fun fetchLikedNum(tag: String) {
        // The extra argument is true for an unread check and null otherwise.
        GetLikedNumApi(tag, if (profileEntryUnreadToken != null) true else null)
            .requestPostJson(object : HttpListener<LikedNumBean> {
                override fun requestSuccess(bean: LikedNumBean?) {
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.applyProfileEntryUnreadResult(
                        profileEntryUnreadToken,
                        bean?.new == true
                    )
                    bean?.let { result ->
                        GalnoToApplication.getAppRunCache().likedMeUsersCache.updateLikedMeNum(
                            result.blackLikedNum,
                            true
                        )
                        // The unread flag is only overwritten when the response carries a value.
                        result.new?.let { isNew ->
                            GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead = isNew
                        }
                        PreferenceServices.getStore()
                            .put("last_get_black_liked", System.currentTimeMillis())
                    }
                    completeLikedNumRequest()
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Failure still completes the request, so waiting listeners get the previously
                    // cached count.
                    completeLikedNumRequest()
                }
            })
    }

    private fun fetchLikedUserInfo(tag: String, listener: (() -> Unit)?) {
        GetLikedNumApi(tag, true).requestPostJson(object : HttpListener<LikedNumBean> {
            override fun requestSuccess(bean: LikedNumBean?) {
                bean?.let { result ->
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.updateLikedMeNum(
                        result.blackLikedNum,
                        true
                    )
                    GalnoToApplication.getAppRunCache().likedMeUsersCache.likedMeUnRead = result.new
                    PreferenceServices.getStore()
                        .put("last_get_black_liked", System.currentTimeMillis())
                }
                // Missing info in the response is replaced by a LikedMeUserInfo of empty fields,
                // so updateLikedMeUserInfo always receives a value.
                val userInfo = bean?.likedUserInfo ?: LikedMeUserInfo("", "", "")
                GalnoToApplication.getAppRunCache().likedMeUsersCache.updateLikedMeUserInfo(userInfo)
                listener?.invoke()
            }

            override fun requestFailed(code: Int, msg: String) {
                listener?.invoke()
            }
        })
    }
}
