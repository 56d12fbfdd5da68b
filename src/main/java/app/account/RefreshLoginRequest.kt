/*
 * Exchanges a refresh token for new session tokens at loginWithRefresh. execute first asks
 * HttpRequestManager.tryStartRefresh. When that returns false, the caller gets error 10003 at once
 * and nothing is sent. executeDirectly skips that check. On success the tokens are written to the
 * session manager only when persistTokens is true. Both outcomes report to HttpRequestManager
 * through setRefreshResult.
 */
package app.account

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.http.api.base.RequestBase

class RefreshLoginRequest(
    tag: String,
    private val persistTokens: Boolean,
    refreshToken: String? = null,
    private val accessId: String? = null
) : RequestBase(tag) {
    /**
     * When null or empty, currentRefreshToken falls back to the token stored in the session
     * manager.
     */
    private val refreshToken: String?

    init {
        this.refreshToken = refreshToken
    }

    override fun execute(outerCallback: HttpCallback<*>?) {
        if (HttpRequestManager.getInstance().tryStartRefresh()) {
            super.execute(outerCallback)
        } else {
            // On this path setRefreshResult is not called.
            outerCallback?.onError(10003, "哎呀，网络貌似有点差~")
        }
    }

    /**
     * 不经 tryStartRefresh 检查直接执行
     */
    fun executeDirectly(outerCallback: HttpCallback<*>?) {
        // The outcome is still reported through setRefreshResult in onSuccess or handleFailure.
        super.execute(outerCallback)
    }

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/loginWithRefresh"
    }

    override fun currentRefreshToken(): String? {
        // For example, a request built with refreshToken "" sends the session's stored token
        // instead.
        return if (!refreshToken.isNullOrEmpty()) refreshToken else GalnoToApplication.getSessionManager()
            .getRefreshToken()
    }

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        // accessId is sent only when it is non-empty.
        if (!accessId.isNullOrEmpty()) {
            params["accessId"] = accessId
        }
        // Merged last, so device-info keys overwrite any same-named base or accessId entries.
        params.putAll(HttpRequestManager.getInstance().buildDeviceInfo(false))
        return params
    }

    override fun onSuccess(data: String) {
        if (persistTokens) {
            val dataObject = JSON.parseObject(data)

            val sessionAccessToken = dataObject.getString("accessToken")
            val sessionRefreshToken = dataObject.getString("refreshToken")
            val neteaseToken = dataObject.getString("neteaseToken")
            val sessionManager = GalnoToApplication.getSessionManager()
            // A missing token key makes !! throw here, before setRefreshResult and the callback
            // run.
            sessionManager.updateTokens(sessionAccessToken!!, sessionRefreshToken!!, neteaseToken!!)
        }
        HttpRequestManager.getInstance().setRefreshResult(true)
        if (callback != null) {
            // Unlike failure, success calls the callback directly on the current thread rather
            // than through handler.
            callback.onSuccess(data)
        }
    }

    override fun handleFailure(code: Int, errorContent: String) {
        // The manager is told of the failure before the error callback is posted.
        HttpRequestManager.getInstance().setRefreshResult(false)
        handler.post(Runnable {
            RefreshLoginRequest.Companion.notifyRefreshError(
                this,
                code,
                errorContent
            )
        })
    }

    companion object {
        private fun notifyRefreshError(
            self: RefreshLoginRequest,
            code: Int,
            errorContent: String
        ) {
            if (self.callback != null) {
                self.callback.onError(code, errorContent)
            }
        }
    }
}
