/*
 * Allows only one request for today's recommendations at a time. tryBegin claims a flag, end
 * releases it, and reset cancels any running request and clears the flag.
 */
package com.zendator.galnoto.recommend.presenter

import com.zendator.galnoto.http.GalnoToHttp

/**
 * 今日推荐请求的单飞协调：普通请求去重，零更新请求会取消进行中的同组请求。
 */
object RecommendTodayRequestCoordinator {
    private const val REQUEST_TAG = "RecommendTodayCoordinator"

    @Volatile
    private var inFlight = false

    val requestTag: String
        get() = REQUEST_TAG

    /**
     * Returns true and sets the flag when it is free. Returns false when busy and not zero-update.
     * When busy and zero-update, it cancels the tagged request and returns true, leaving the flag
     * set.
     */
    fun tryBegin(isZeroUpdate: Boolean): Boolean {
        synchronized(this) {
            if (!inFlight) {
                inFlight = true
                return true
            }
            if (!isZeroUpdate) {
                return false
            }
            GalnoToHttp.getInstance().cancel(REQUEST_TAG)
        }
        return true
    }

    fun end() {
        inFlight = false
    }

    fun reset() = synchronized(this) {
        if (inFlight) {
            GalnoToHttp.getInstance().cancel(REQUEST_TAG)
        }
        inFlight = false
    }
}
