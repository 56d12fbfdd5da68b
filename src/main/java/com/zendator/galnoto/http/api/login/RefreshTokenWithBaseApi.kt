/*
 * Refreshes the session tokens on behalf of a BaseRefreshTokenApi (targetApi) and then makes
 * targetApi send its request again. On success it stores the new tokens, reports
 * refreshComplete(true), and resumes targetApi. It also saves the returned sourceVersions in
 * preferences and passes them to the push manager. On failure it clears targetApi's running flag
 * and reports refreshComplete(false), then either hands error -2 to targetApi or restarts to
 * login. refreshToken() sends the request with no listener, so results arrive only through these
 * overrides.
 */
package com.zendator.galnoto.http.api.login

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.IRefreshToken
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.SourceVersion

class RefreshTokenWithBaseApi(thisTag:String, private val targetApi: BaseRefreshTokenApi<*>):BaseApi<Any>(thisTag),IRefreshToken {

    override fun getAccessToken(): String? {
        // The stored refresh token is sent as the access token of this request.
        return GalnoToApplication.getSessionManager().getRefreshToken()
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map:MutableMap<String, Any?> = super.getBody()
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return map
    }

    override fun getUrl(): String {
        return "https://server.example/aos/v2/loginWithRefresh"
    }


    override fun onThreadRequestSuccess(data: String) {

        val jsonObject:JSONObject = JSON.parseObject(data)
        val accessToken = jsonObject.getString("accessToken")
        val refreshToken = jsonObject.getString("refreshToken")
        val neteaseToken = jsonObject.getString("neteaseToken")

        val h = GalnoToApplication.getSessionManager()
        // Tokens are stored before targetApi is resumed, so its retried request picks up the new
        // access token.
        h.updateTokens(accessToken!!, refreshToken!!, neteaseToken!!)

        GalnoToHttp.getInstance().refreshComplete(true)
        targetApi.refreshSuccess()
        targetApi.requestForRefreshToken()

        // sourceVersions is parsed only after targetApi has been resumed, and the list is saved
        // under "source_versions" as JSON.
        val source = JSON.parseArray(
            jsonObject.getString("sourceVersions"),
            SourceVersion::class.java
        )
        val store = PreferenceServices.getStore()
        store.put("source_versions",JSON.toJSONString(source))

        // pushManager is optional; when it is null the sources are only saved to preferences.
        GalnoToApplication.getInstance().pushManager?.updateSources(source)



    }

    override fun refreshToken() {
        // A null listener means the outcome is handled only by onThreadRequestSuccess and
        // onThreadRequestFailure.
        requestPostJson(null)
    }

    override fun refreshTokenFailure() {
        // Clears targetApi's running flag so it is no longer marked as in flight.
        targetApi.isRunning().set(false)
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        // The flag is cleared on the request thread before the outcome is dispatched on the
        // handler.
        targetApi.isRunning().set(false)
        GalnoToHttp.getInstance().refreshComplete(false)

        getMyHandler().post {
            // Only error -2 goes back to targetApi. Every other code calls restartToLogin(false, true)
            // instead.
            if(errorCode == -2){
                targetApi.onFailure(errorCode,errorContent)
            }else{
                GalnoToApplication.getInstance().restartToLogin(false, true)
            }
        }

    }

    override fun refreshTokenSuccess() {
        // Resumes targetApi the same way as a successful response, but without storing tokens.
        targetApi.refreshSuccess()
        targetApi.requestForRefreshToken()
    }
}
