/*
 * Model behind the liked-me list. It reads the current list from the app-wide liked-me cache,
 * fetches liked-me info, sends like requests and a hideToWechat settings request, and keeps
 * highlight values taken from the screen's Bundle. Fetch requests carry the cached list's timeLine
 * and ninIds.
 */
package com.zendator.galnoto.user.liked.model

import android.os.Bundle
import androidx.collection.ArrayMap
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.likedme.LikedMeInfoApi
import com.zendator.galnoto.recommend.beans.RecommendMatchBean
import com.zendator.galnoto.screen.liked.bean.LikedMeUsersListBean
import com.zendator.galnoto.user.liked.bean.LikedMeUsersCache
import app.api.SetSettingApi as HttpRequest
import app.recommend.request.LikeRequest

class LikedMeModel : BaseMvpModel() {
    /**
     * Not stored here: every read returns whatever the shared cache holds at that moment.
     */
    val data: LikedMeUsersListBean?
        get() = likedMeUsersCache.getUsersList()

    val likedMeUsersCache: LikedMeUsersCache = GalnoToApplication.getAppRunCache().likedMeUsersCache
    var highlightUid: String? = null
    var highlightTitle: String? = null
    var filter = false

    fun requestLikeMeInfo(refresh: Boolean, more: Boolean, httpListener: HttpCallback<LikedMeUsersListBean?>) {
        // timeLine is sent only on refresh when the cached value is non-zero. If the cached list
        // is null, null != 0L is true, so the expression still yields null.
        val timeLine = if (GalnoToApplication.getAppRunCache().likedMeUsersCache.getUsersList()?.timeLine != 0L && refresh) GalnoToApplication.getAppRunCache().likedMeUsersCache.getUsersList()?.timeLine else null
        // Adapts HttpListener success and failure to the caller's HttpCallback onSuccess and
        // onError.
        val listener = object : HttpListener<LikedMeUsersListBean> {
            override fun requestSuccess(bean: LikedMeUsersListBean) = httpListener.onSuccess(bean)
            override fun requestFailed(code: Int, msg: String) = httpListener.onError(code, msg)
        }
        // Only a plain refresh (refresh true, more false) goes through
        // requestPostJsonForMinDelay(1000). Every other combination uses requestPostJson.
        if (refresh && !more) {
            LikedMeInfoApi(httpTag, timeLine, GalnoToApplication.getAppRunCache().likedMeUsersCache.getUsersList()?.ninIds).requestPostJsonForMinDelay(1000, listener)
        } else {
            LikedMeInfoApi(httpTag, timeLine, GalnoToApplication.getAppRunCache().likedMeUsersCache.getUsersList()?.ninIds).requestPostJson(listener)
        }
    }

    override fun setArguments(arguments: Bundle) {
        // getString returns null when a key is absent, which leaves that highlight value unset.
        highlightUid = arguments.getString("user_id")
        highlightTitle = arguments.getString("key_title")
        super.setArguments(arguments)
    }

    fun toLike(uid: String, ab: Float?, httpListener: HttpCallback<RecommendMatchBean?>) {
        LikeRequest(httpTag, uid, ab, false, liked = true).request(httpListener)
    }

    fun hideToWechat(httpListener: HttpCallback<Any?>) {
        HttpRequest(httpTag, ArrayMap<String, Any>().apply {
            put("hideToWechat", false)
        }).request(httpListener)
    }

}
