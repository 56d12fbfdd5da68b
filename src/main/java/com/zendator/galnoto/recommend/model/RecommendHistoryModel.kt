/*
 * Holds state for a view hosting LikeTodayFragment and PassTodayFragment: references to both
 * fragments, super-like counters, and routeFrom taken from the launching intent's "key_from"
 * extra. exchangeSuper and getSuperInfo only start requests, their results arrive through the
 * caller's HttpCallback, and nothing here writes canSuper or superNum.
 */
package com.zendator.galnoto.recommend.model

import android.content.Intent
import app.api.GetViewSuperRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.fragment.LikeTodayFragment
import com.zendator.galnoto.recommend.fragment.PassTodayFragment
import app.format.TimeFormatter
import app.recommend.request.LikeTodayRequest

class RecommendHistoryModel : BaseMvpModel() {

    var viewMonth: Int = 0

    var canSuper: Int = 0
    var superNum: Int = 0
    var likeTodayFragment: LikeTodayFragment? = null
    var passTodayFragment: PassTodayFragment? = null

    /*
    * 前台追踪：入口
    * */
    var routeFrom: String? = null
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        routeFrom = intent.getStringExtra("key_from")
    }

    /*兑换超级喜欢*/
    fun exchangeSuper(httpListener: HttpCallback<Any?>) {
        GetViewSuperRequest(httpTag).execute(httpListener)
    }

    /*获取超级喜欢数量*/
    fun getSuperInfo(httpListener: HttpCallback<Any?>) {
        val timezoneHours = TimeFormatter.instance.timezoneOffsetHours()
        // Super-like info comes from the same LikeTodayRequest used for the like-today list, sent
        // with the local timezone offset in hours.
        LikeTodayRequest(
                httpTag,
                timezoneHours
        ).execute(httpListener)
    }
    companion object{
        const val TYPE_LIKE = 1
        const val TYPE_PASS = 2
    }
}
