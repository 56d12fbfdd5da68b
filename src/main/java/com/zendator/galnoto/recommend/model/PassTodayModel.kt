/*
 * Gives the adapter the pass list read from the stored passTodayResponseBean, fetches that list
 * with the local timezone offset in hours, and sends a LikeRequest for a chosen user. Callers must
 * store the response themselves, and setArguments builds routeFrom for analytics from the
 * "key_from" argument.
 */
package com.zendator.galnoto.recommend.model

import app.analytics.AnalyticsEvents
import android.os.Bundle
import com.zendator.framework.data.recommend.PassTodayBean
import com.zendator.framework.data.recommend.PassTodayResponseBean
import com.zendator.galnoto.base.mvp.apater.BaseAdapterArrayMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.format.TimeFormatter
import app.recommend.request.LikeRequest
import app.recommend.request.PassTodayRequest

class PassTodayModel : BaseAdapterArrayMvpModel<PassTodayBean>() {

    var passTodayResponseBean: PassTodayResponseBean? = null
    /**
     * A shared fallback, so getData returns an empty list rather than null before any response is
     * stored.
     */
    private val emptyList: MutableList<PassTodayBean> = ArrayList()

    override fun getData(): MutableList<PassTodayBean> {
        return passTodayResponseBean?.userList ?: emptyList
    }

    /**获取今日无感的人*/
    fun getPassToday(httpListener: HttpCallback<Any?>) {
        val timezoneHours = TimeFormatter.instance.timezoneOffsetHours()
        PassTodayRequest(
                httpTag,
                timezoneHours
        ).execute(httpListener)
    }

    /**喜欢、喜欢抵消*/
    fun like(uid: String, nudge: Float?, httpListener: HttpCallback<Any?>) {
        // Always sent as a regret (isRegret), because a like made from the pass list undoes the
        // pass.
        LikeRequest(httpTag, uid, nudge, regret = true/*如果是 无感中 喜欢一个人，则为抵消*/).execute(httpListener)
    }

    var routeFrom: String? = null
    /**
     * routeFrom is set only here, so it stays null until arguments are delivered.
     */
    override fun setArguments(arguments: Bundle) {
        super.setArguments(arguments)
        routeFrom = AnalyticsEvents.instance.joinWithDash(
                arguments.getString(
                        "key_from"
                ), "进无感的人"
        )
    }
}
