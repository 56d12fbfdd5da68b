/*
 * Supplies the adapter with today's like list from the stored response and issues LikeTodayRequest
 * fetches that carry the local timezone offset in hours. The caller must store the response in
 * likeTodayResponseBean itself, and setArguments derives routeFrom for analytics from the
 * "key_from" argument.
 */
package com.zendator.galnoto.recommend.model

import app.analytics.AnalyticsEvents
import android.os.Bundle
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.framework.data.recommend.LikeTodayResponseBean
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.format.TimeFormatter
import app.recommend.request.LikeTodayRequest

class LikeTodayModel : BaseAdapterArrayMvpModel<LikeTodayBean>() {
    companion object {
        const val ROUTE_FROM_LIKE_TODAY = "进心动足迹"
    }

    var likeTodayResponseBean: LikeTodayResponseBean? = null

    /**
     * Returned when no response is stored, so getData never yields null; the same instance is
     * reused across calls.
     */
    private val emptyList: MutableList<LikeTodayBean> = ArrayList()

    override fun getData(): MutableList<LikeTodayBean> {
        return likeTodayResponseBean?.userList ?: emptyList
    }

    fun getLikeToday(httpListener: HttpCallback<Any?>) {
        val timezoneHours = TimeFormatter.instance.timezoneOffsetHours()
        LikeTodayRequest(httpTag, timezoneHours).execute(httpListener)
    }

    /**
     * Passes loadingTime and the chat uids through, dropping null uids; an all-null array becomes
     * empty, while a null array stays null.
     */
    fun getLikeToday(loadingTime: Long, chatUids: Array<String?>?, httpListener: HttpCallback<Any?>) {
        val timezoneHours = TimeFormatter.instance.timezoneOffsetHours()
        LikeTodayRequest(
                httpTag,
                timezoneHours,
                loadingTime,
                chatUids?.filterNotNull()?.toTypedArray()
        ).execute(httpListener)
    }

    var tempInsertList: MutableList<LikeTodayBean>? = null
    var routeFrom: String? = null
    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)
        // getString returns null when "key_from" is absent, and that null is handed to
        // joinWithDash unchanged.
        routeFrom = AnalyticsEvents.instance.joinWithDash(
                arguments.getString(
                        "key_from"
                ), ROUTE_FROM_LIKE_TODAY
        )
    }
}
