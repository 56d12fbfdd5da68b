/*
 * Keeps the liked-me entry count in the session's user manager current by posting GetLikedNumApi
 * requests and writing their results back. fetch merges concurrent callers: while one request is
 * in flight, later callbacks are queued, and all of them are answered together once the request
 * succeeds or fails. refreshInfo is a separate path that also stores the liked user info and runs
 * its own callback directly. The count given to callbacks is read back from the user manager, not
 * taken from the response.
 */
package app.liked

import app.preferences.PreferenceStoreProvider
import com.zendator.shared.data.liked.LikedMeUserInfo
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.beans.LikedNumBean
import com.zendator.galnoto.user.liked.bean.LikedMeEntryUnreadState
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.likedme.GetLikedNumApi

/**
 * 喜欢的人入口数量管理器
 */
class LikedNumManager {
    /**
     * Set from the user manager when fetch is called with cacheLoaded. While it is non-null the
     * request is sent with true, and after a response it is written back together with the new
     * flag. notifyResults clears it.
     */
    private var likedEntry: LikedMeEntryUnreadState.RequestToken? = null

    private fun loadLikedNumInternal(from: String) {
        GetLikedNumApi(from, if (likedEntry != null) true else null).requestPostJson(object : HttpListener<LikedNumBean> {
            override fun requestFailed(errorCode: Int, msg: String) {
                // A failure still answers every queued callback, using whatever count the user
                // manager already holds.
                notifyResults()
            }

            override fun requestSuccess(t: LikedNumBean?) {
                onLikedNumLoaded(t)
            }

            fun onLikedNumLoaded(likedNumBean: LikedNumBean?) {
                GalnoToApplication.userSession.userManager.putEntry(
                    likedEntry,
                    likedNumBean?.new == true
                )
                if (likedNumBean != null) {
                    GalnoToApplication.userSession.userManager.recordPage(
                        likedNumBean.blackLikedNum,
                        resetFetchTime = true
                    )

                    val isNew = likedNumBean.new
                    // new is nullable. Null leaves the override untouched, whereas putEntry above
                    // treats null as false.
                    if (isNew != null) {
                        GalnoToApplication.userSession.userManager.setBlackVipOverride(isNew)
                    }
                    PreferenceStoreProvider.store.putLong("last_get_black_liked", System.currentTimeMillis())
                }
                notifyResults()
            }
        })
    }

    /**
     * True from the start of a request until notifyResults runs. While it is set, fetch only
     * queues callbacks.
     */
    private var isHandleResult = false
    private val callbacks = ArrayList<(Int) -> Unit>()

    private fun notifyResults() {
        // The flag and entry are reset before any callback runs, and the list is copied and then
        // cleared. So a callback that calls fetch again starts a new request, and its callbacks go
        // into the fresh list.
        isHandleResult = false
        likedEntry = null
        val result = getLikedNumCount()
        val list: List<(Int) -> Unit> = callbacks.toList()
        callbacks.clear()
        for (callback in list) {
            callback.invoke(result)
        }
    }

    fun fetch(tag: String, cacheLoaded: Boolean = false, callback: ((Int) -> Unit)?) {
        if (isHandleResult) {
            if (callback != null) {
                callbacks.add(callback)
            }
            return
        }
        val cache = GalnoToApplication.userSession.userManager
        likedEntry = if (cacheLoaded) cache.getEntry() else null
        // With no cached entry and a fresh page, fetch returns at once and neither calls nor keeps
        // the callback.
        if (likedEntry == null && cache.isPageFresh()) return

        callback?.let {
            callbacks.add(callback)
        }

        isHandleResult = true
        loadLikedNumInternal(tag)
    }

    /**
     * When the info is stale, this sends a request with true and runs cb after either outcome.
     * When the info is fresh, cb runs only if the user manager's new flag was set, so cb may never
     * run.
     */
    fun refreshInfo(tag: String, cb: (() -> Unit)?) {
        if (!GalnoToApplication.userSession.userManager.isInfoFresh()) {
            GetLikedNumApi(tag, true).requestPostJson(object : HttpListener<LikedNumBean> {
                override fun requestFailed(errorCode: Int, msg: String) {
                    cb?.invoke()
                }

                override fun requestSuccess(t: LikedNumBean?) {
                    val likedNumBean = t
                    if (likedNumBean != null) {
                        GalnoToApplication.userSession.userManager.recordPage(
                            likedNumBean.blackLikedNum,
                            resetFetchTime = true
                        )
                        GalnoToApplication.userSession.userManager.setBlackVipOverride(likedNumBean.new)

                        PreferenceStoreProvider.store.putLong("last_get_black_liked", System.currentTimeMillis())
                    }
                    // A null bean or null user info records a default LikedMeUserInfo instead.
                    val userInfo = likedNumBean?.likedUserInfo ?: LikedMeUserInfo("", "", "")
                    GalnoToApplication.userSession.userManager.recordUserInfo(userInfo)
                    cb?.invoke()
                }
            })
        } else {
            val hasNew = GalnoToApplication.userSession.userManager.consumeNewFlag()
            if (hasNew) cb?.invoke()
        }
    }

    fun getLikedNumCount(): Int {
        return GalnoToApplication.userSession.userManager.getPageIndex()
    }
}
