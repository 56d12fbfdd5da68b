/*
 * Adds a token-refresh retry to RequestBase. Each new execute or executeDelayed resets the counter
 * to zero, and tryRefreshToken hands the request to a RetryLoginRequest while the count is below
 * two.
 */
package com.zendator.galnoto.http.api.base

import app.account.RetryLoginRequest
import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager

abstract class RetryableRequest(tag: String) : RequestBase(tag) {

    private var retryCount = 0

    override fun execute(callback: HttpCallback<*>?) {
        resetRetry()
        super.execute(callback)
    }

    override fun executeDelayed(delay: Long, callback: HttpCallback<*>?) {
        resetRetry()
        super.executeDelayed(delay, callback)
    }

    fun incrementRetry() {
        retryCount += 1
    }

    fun resetRetry() {
        retryCount = 0
    }

    override fun tryRefreshToken(bean: BaseBean?): Boolean {
        // Once the count reaches 2 this returns false without retrying. A null bean throws here.
        if (bean!!.tokenRefresh() && retryCount < 2) {
            val retry = RetryLoginRequest(tag, this)
            HttpRequestManager.getInstance().handleTokenRequest(retry)
            return true
        }
        return false
    }
}
