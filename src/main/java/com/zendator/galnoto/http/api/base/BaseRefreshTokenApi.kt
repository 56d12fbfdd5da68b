/*
 * Adds a bounded token refresh to token-based APIs: a response bean that asks for a refresh makes
 * the request pass itself to a refresh call, and refreshTime limits how often that happens, reset
 * on each new post.
 */
package com.zendator.galnoto.http.api.base

import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.login.RefreshTokenWithBaseApi

/**
 *  token 相关 api 继承此类
 */
abstract class BaseRefreshTokenApi<T>(tag: String) : BaseApi<T>(tag) {
    /**
     * Raised only through refreshSuccess; once it reaches 2, no further refresh is started.
     */
    private var refreshTime = 0

    override fun onThreadRequestBaseBeanInterceptor(baseBean: BaseBean?): Boolean {
        // Returns true, marking the bean as intercepted, only when it starts a refresh; with
        // refreshTime at 2 it returns false even if tokenRefresh is set.
        if (baseBean!!.tokenRefresh() && refreshTime < 2) {
            val refreshTokenWithBaseApi = RefreshTokenWithBaseApi(tag, this)
            GalnoToHttp.getInstance().refreshToke(refreshTokenWithBaseApi)
            return true
        }
        return false
    }


    fun refreshSuccess() {
        refreshTime++
    }


    /**
     * Clearing the counter first stops earlier refreshes from using up this request's allowance.
     */
    override fun requestPostJson(httpListener: HttpListener<T>?) {
        resetRefreshTime()
        super.requestPostJson(httpListener)
    }

    override fun requestPostJsonForMinDelay(
        delayMillisecond: Long,
        httpListener: HttpListener<T>?
    ) {
        resetRefreshTime()
        super.requestPostJsonForMinDelay(delayMillisecond, httpListener)
    }

    fun resetRefreshTime() {
        refreshTime = 0
    }
}
