/*
 * Sends a login-with-refresh request and, when mustLogin is set, stores the returned tokens in the
 * session manager. The request is authorized with the refreshToken argument if it is non-empty,
 * otherwise with the session's stored refresh token. requestPostJson and
 * requestPostJsonForMinDelay first ask GalnoToHttp.refreshToken() whether a refresh may start,
 * while requestPostJsonFromRefreshQueue sends without asking. Success and failure both report the
 * outcome through GalnoToHttp.refreshComplete before the listener is told.
 */
package com.zendator.galnoto.http.api.login

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.http.api.base.BaseApi

class RefreshTokenOnlyApi(tag:String, private val mustLogin:Boolean, private val refreshToken: String? = null,private val uid:String? = null):BaseApi<String>(tag) {

    override fun getAccessToken(): String? {
        // isNullOrEmpty means an empty-string argument also falls back to the session's refresh
        // token.
        return if(!refreshToken.isNullOrEmpty()) refreshToken else GalnoToApplication.getSessionManager().getRefreshToken()
    }

    override fun getBody(): MutableMap<String, Any?> {
        val map:MutableMap<String, Any?> = super.getBody()
        if(!uid.isNullOrEmpty()){
            // accessId is sent only for a non-empty uid, and the login body merged next overrides
            // it if it has the same key.
            map["accessId"] = uid
        }
        map.putAll(GalnoToHttp.getInstance().getLoginBody(false))
        return map
    }

    override fun getUrl(): String {
        return "https://server.example/aos/v2/loginWithRefresh"
    }

    override fun onThreadRequestSuccess(data: String) {
        if(mustLogin){
            // The three tokens are read with !!, so a response missing any of them throws before
            // refreshComplete(true) and the listener are reached.
            val jsonObject:JSONObject = JSON.parseObject(data)
            val accessToken = jsonObject.getString("accessToken")
            val refreshToken = jsonObject.getString("refreshToken")
            val neteaseToken = jsonObject.getString("neteaseToken")
            val h = GalnoToApplication.getSessionManager()
            h.updateTokens(accessToken!!, refreshToken!!, neteaseToken!!)
        }
        // Runs whether or not mustLogin is set, so a non-login refresh still counts as a completed
        // refresh.
        GalnoToHttp.getInstance().refreshComplete(true)
        // Called directly from the request thread, unlike the failure path, which posts to the
        // handler.
        getHttpListener()?.requestSuccess(data)
    }

    override fun requestPostJson(httpListener: HttpListener<String>?) {
        // If GalnoToHttp.refreshToken() returns false, nothing is sent and the listener gets error
        // 10003.
        if(GalnoToHttp.getInstance().refreshToken()){
            super.requestPostJson(httpListener)
        }else{
            if(null != httpListener){
                httpListener.requestFailed(10003,"哎呀，网络貌似有点差~")
            }
        }
    }

    override fun requestPostJsonForMinDelay(delayMillisecond: Long, httpListener: HttpListener<String>?) {
        // Same gate as requestPostJson, applied before the minimum-delay variant is sent.
        if(GalnoToHttp.getInstance().refreshToken()){
            super.requestPostJsonForMinDelay(delayMillisecond, httpListener)
        }else{
            if(null != httpListener){
                httpListener.requestFailed(10003,"哎呀，网络貌似有点差~")
            }
        }
    }

    /**
     * 刷新了 accessToken后的请求
     */
    internal fun requestPostJsonFromRefreshQueue(httpListener: HttpListener<String>?){
        // Calls the base send directly and skips the GalnoToHttp.refreshToken() gate used by
        // requestPostJson.
        super.requestPostJson(httpListener)
    }

    override fun onThreadRequestFailure(errorCode: Int, errorContent: String) {
        GalnoToHttp.getInstance().refreshComplete(false)
        // The refresh is marked failed first, then the listener is notified on the handler thread.
        getMyHandler().post {  getHttpListener()?.requestFailed(errorCode,errorContent)  }
    }
}
