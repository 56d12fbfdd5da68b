/*
 * Refreshes the session on behalf of a RetryableRequest, targetApi, and then replays that request.
 * As an IRefreshToken, refreshToken runs this request with no outer callback. onSuccess stores the
 * new tokens, reports success to HttpRequestManager and retries targetApi. It then saves
 * sourceVersions and hands them to pushManager. On failure targetApi is marked not running: code
 * -2 is passed to targetApi.onFailure, and any other code restarts the app to the login screen.
 */
package app.account

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.IRefreshToken
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.SourceVersion
import app.preferences.PreferenceStoreProvider

class RetryLoginRequest(thisTag: String, private val targetApi: RetryableRequest) :
    RequestBase(thisTag), IRefreshToken {
    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/loginWithRefresh"
    }

    override fun currentRefreshToken(): String? {
        // Always uses the stored session token; unlike RefreshLoginRequest, there is no override.
        return GalnoToApplication.getSessionManager().getRefreshToken()
    }

    /**
     * A failed refresh marks targetApi as not running and does not retry it.
     */
    override fun refreshTokenFailure() {
        targetApi.running.set(false)
    }

    override fun refreshTokenSuccess() {
        // The retry count is raised before retry, in the same order as in onSuccess.
        targetApi.incrementRetry()
        targetApi.retry()
    }

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        params.putAll(HttpRequestManager.getInstance().buildDeviceInfo(false))
        return params
    }

    override fun onSuccess(data: String) {
        val dataObject = JSON.parseObject(data)

        val accessToken = dataObject.getString("accessToken")
        val refreshToken = dataObject.getString("refreshToken")
        val neteaseToken = dataObject.getString("neteaseToken")
        val sessionManager = GalnoToApplication.getSessionManager()
        // The tokens are stored, and the refresh result is set, before the retry below, so a retry
        // that reads the session sees the new tokens.
        sessionManager.updateTokens(accessToken!!, refreshToken!!, neteaseToken!!)
        HttpRequestManager.getInstance().setRefreshResult(true)

        targetApi.incrementRetry()
        targetApi.retry()

        // sourceVersions is parsed only after targetApi has been retried, so a failure from here
        // on does not undo that retry.
        val sourceVersions = JSON.parseArray(
            dataObject.getString("sourceVersions"),
            SourceVersion::class.java
        )
        // Saved as a JSON string under "source_versions".
        PreferenceStoreProvider.getStore().putString(
            "source_versions", JSON.toJSONString(
                sourceVersions
            )
        )
        // pushManager may be null; then the sources are only persisted.
        if (GalnoToApplication.getInstance().pushManager != null) {
            GalnoToApplication.getInstance().pushManager!!.updateSources(sourceVersions)
        }
    }

    override fun handleFailure(code: Int, errorContent: String) {
        // targetApi is released first, so it is no longer flagged running while the error is
        // handled.
        targetApi.running.set(false)
        HttpRequestManager.getInstance().setRefreshResult(false)
        handler.post(Runnable {
            RetryLoginRequest.handleRefreshError(
                code,
                this,
                errorContent
            )
        })
    }

    override fun refreshToken() {
        // This caller performs the refresh, with no outer callback.
        execute(null)
    }

    companion object {
        private fun handleRefreshError(code: Int, self: RetryLoginRequest, errorContent: String?) {
            // -2 lets targetApi report its own failure; every other code ends the session by
            // restarting to login.
            if (code == -2) {
                self.targetApi.onFailure(code, errorContent)
            } else {
                GalnoToApplication.getInstance().restartToLogin(false, true)
            }
        }
    }
}
