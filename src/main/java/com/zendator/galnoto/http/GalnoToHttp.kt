/*
 * Singleton wrapper over HttpManager that shapes requests and coordinates token refreshes. GET
 * calls encode the request body into the URL query. JSON, form and SSE posts send a copied body
 * with an MD5 accessSign, computed over the sorted keys and the token. init installs a global
 * ASCII-only User-Agent header. Token refresh state is shared under refreshLock: the first caller
 * runs the refresh, callers arriving meanwhile are queued, and refreshComplete must follow every
 * refresh so that queued callers are released.
 */
package com.zendator.galnoto.http

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.alibaba.fastjson.JSON
import com.zendator.library.http.DownloadListener
import com.zendator.library.http.HttpEngineListener
import com.zendator.library.http.HttpManager
import com.zendator.library.http.request.IRequest
import com.zendator.library.http.sse.HttpSseEngineListener
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.DeviceUtils
import com.zendator.library.uniqueidentifier.UniqueIdentifierManager
import com.zendator.galnoto.GalnoToApplication
import app.crypto.HashUtil
import net.DebugChecker
import java.io.File
import java.net.URLEncoder
import java.util.LinkedList
import kotlin.LazyThreadSafetyMode

class GalnoToHttp private constructor(){

    /**
     * Every refresh method synchronizes on this lock, and it guards the four fields below.
     */
    private val refreshLock = Object()

    /**
     * elapsedRealtime of the last refreshComplete, whether it succeeded or failed; 0 means no
     * refresh has completed yet.
     */
    private var refreshTokenSuccessTime = 0L
    /**
     * Outcome of the last completed refresh, replayed to callers that arrive within 10 seconds of
     * it.
     */
    private var lastRefreshTokenResult = false

    /**
     * True from the moment a caller claims the refresh until refreshComplete runs.
     */
    private var isRefreshToke = false
    /**
     * Callers that asked while a refresh was running. Adding the same listener twice stores it
     * once, so it is notified once.
     */
    private val refreshTokenSet: MutableSet<IRefreshToken> = ArraySet()


    companion object{
        @get:JvmName("lazyInstance")
        private val instance: GalnoToHttp by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GalnoToHttp()
        }

        fun getInstance(): GalnoToHttp = instance
    }


    /**
     * 补充完整的body
     */
    private fun fullBody(iRequest: IRequest): MutableMap<String, Any> {
        // A copy of the request body is signed and extended. An empty body gets no accessSign
        // because the sign is then blank.
        val body = iRequest.getBody()?.toMutableMap() ?: mutableMapOf()
        // The sign is computed before accessSign is added, so the sign never covers itself.
        val sign = getAccessSign(body, iRequest.getAccessToken())
        if (sign.isNotBlank()) {
            body["accessSign"] = sign
        }
        return body
    }

    /**
     * Returns a new empty map on each call, so each request can add headers without affecting
     * another.
     */
    private fun getTempHeader(): MutableMap<String, String> {
        val header = ArrayMap<String,String>()
        return header
    }

    fun refreshHeader(){
        init()
    }

    fun init(){
        val map = LinkedHashMap<String,String>()
        Logger.d("http_header",map.toString())
        // Build.BRAND and Build.MODEL may contain characters that are not ASCII.
        var userAgent = "Android/8.1.0/${Build.BRAND}${Build.MODEL}/${Build.VERSION.RELEASE}"
        val sb = StringBuilder()
        for (index in userAgent.indices) {
            val c = userAgent[index]
            if (c.code > 31 && c.code < 127) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        userAgent = sb.toString()
        map.put("User-Agent", userAgent)
        HttpManager.instance.setAlwaysHeader(map)
    }

    fun cancel(tag:String?){
        HttpManager.instance.cancel(tag)
    }

    @Throws(Exception::class)
    fun getSync(iRequest: IRequest):String{
        // getUrl must not be null. The body is sent as a query string rather than being signed.
        val urlBuilder = StringBuilder(iRequest.getUrl()!!)
        iRequest.getBody()?.let {
            if (it.isNotEmpty()) {
                // Adds '?' unless the URL already ends with one. For example, url/list with
                // {page=1, q=a b} becomes url/list?page=1&q=a+b, with pairs in the map's iteration
                // order.
                val lastChars = urlBuilder.toString().substring(urlBuilder.toString().length - 1)
                if ("?" != lastChars) {
                    urlBuilder.append("?")
                }
                for ((k, v) in it) {
                    urlBuilder.append(URLEncoder.encode(k, "UTF-8"))
                    urlBuilder.append("=")
                    // Values pass through toString, so a null value is sent as the text null.
                    urlBuilder.append(URLEncoder.encode(v.toString(), "UTF-8"))
                    urlBuilder.append("&")
                }
                //移除最后一个"&"
                if ('&' == urlBuilder[urlBuilder.length - 1]) {
                    urlBuilder.deleteCharAt(urlBuilder.toString().length - 1)
                }
            }
        }
        // No accessSign is added here. Exceptions from HttpManager pass straight to the caller.
        return HttpManager.instance.getSync(urlBuilder.toString(),getTempHeader())
    }

    fun getJson(tag:String, iRequest: IRequest, header: Map<String, String>?, httpEngineListener: HttpEngineListener?){
        // Builds the query string the same way as getSync.
        val urlBuilder = StringBuilder(iRequest.getUrl()!!)
        iRequest.getBody()?.let {
            if (it.isNotEmpty()) {
                val lastChars = urlBuilder.toString().substring(urlBuilder.toString().length - 1)
                if ("?" != lastChars) {
                    urlBuilder.append("?")
                }
                for ((k, v) in it) {
                    urlBuilder.append(URLEncoder.encode(k, "UTF-8"))
                    urlBuilder.append("=")
                    urlBuilder.append(URLEncoder.encode(v.toString(), "UTF-8"))
                    urlBuilder.append("&")
                }
                //移除最后一个"&"
                if ('&' == urlBuilder[urlBuilder.length - 1]) {
                    urlBuilder.deleteCharAt(urlBuilder.toString().length - 1)
                }
            }
        }
        val tempHeader = getTempHeader()
        if (header != null) {
            // Caller headers are merged last, so they override any key with the same name.
            tempHeader.putAll(header)
        }
        HttpManager.instance.get(tag, urlBuilder.toString(),tempHeader,httpEngineListener)
    }

    fun postFile(tag: String, file: File, iRequest: IRequest, httpEngineListener: HttpEngineListener?){
        // The body is passed as is, without an accessSign.
        HttpManager.instance.postFile(tag,iRequest.getUrl()!!,file,getTempHeader(),iRequest.getBody(),httpEngineListener)
    }

    fun postJson(tag: String, iRequest: IRequest, httpEngineListener: HttpEngineListener?){
        val header = mutableMapOf<String,String>()
        header.putAll(getTempHeader())
        // Headers from the request override the base headers. The body is signed in fullBody.
        iRequest.getHeader()?.let { header.putAll(it) }
        HttpManager.instance.postJson(tag,iRequest.getUrl()!!,header,fullBody(iRequest),httpEngineListener)
    }

    fun postForm(tag: String, iRequest: IRequest, httpEngineListener: HttpEngineListener?){
        // Only the base headers are sent here, and iRequest.getHeader is not used.
        HttpManager.instance.postForm(tag,iRequest.getUrl()!!,getTempHeader(),fullBody(iRequest),httpEngineListener)
    }

    fun postSse(tag: String, iRequest: IRequest, httpEngineListener: HttpSseEngineListener?) {
        val header = mutableMapOf<String,String>()
        header.putAll(getTempHeader())
        iRequest.getHeader()?.let { header.putAll(it) }
        // Same as postJson, but responses go to an SSE listener.
        HttpManager.instance.postSse(tag, iRequest.getUrl()!!, header, fullBody(iRequest), httpEngineListener)
    }

    fun download(tag: String, url: String, startPoint: Long, file: File, header: Map<String, String>?, downloadListener: DownloadListener?){
        HttpManager.instance.download(tag, url, startPoint, file, header, downloadListener)
    }

//=====================工具方法
    /***
     * 根据传入的参数生成Md5验证字符
     *
     * @param map 请求参数
     * @param token accessToken
     * @return 正确的验证字符
     */
    fun getAccessSign(map: Map<String, Any?>?, token: String?): String {
        // A null or empty map gives "", which fullBody treats as no sign.
        if (map.isNullOrEmpty()) {
            return ""
        }
        val keySet = LinkedList<String>(map.keys)
        // Keys are sorted in case-sensitive String order, so the sign does not depend on map
        // order.
        keySet.sort()
        val sb = StringBuilder()
        for (key in keySet) {
            sb.append(key)
            sb.append(" ")
            // Whole-number doubles lose their trailing .0, so 3.0 and 3 sign the same; for
            // example, price=3.0 adds the line "price 3" and [1.0,2.0] becomes [1,2].
            val jsonString = JSON.toJSONString(map[key]).replace(".0,", ",")
                .replace(".0]", "]")
                .replace(".0}", "}")
                .removeSuffix(".0")
            sb.append(jsonString)
            sb.append("\n")
        }
        // 追加token
        if (!TextUtils.isEmpty(token)) {
            // The token follows the last newline with no separator. A null or empty token is left
            // out.
            sb.append(token)
        }
        return HashUtil.md5(sb.toString())
    }

    //===========刷新token

    fun refreshToken(): Boolean {
        synchronized(refreshLock){
            if (!isRefreshToke){
                isRefreshToke = true
                return true
            }

            return false
        }
    }

    fun refreshToke(iRefreshToken: IRefreshToken){
        synchronized(refreshLock){
            if (isRefreshToke){
                // A refresh is running, so this listener waits for refreshComplete.
                refreshTokenSet.add(iRefreshToken)
            }else{
                //判断上次刷新成功时间，防止请求过量
                if (refreshTokenSuccessTime != 0L && (SystemClock.elapsedRealtime() - refreshTokenSuccessTime) <= 10 * 1000){
                    if (lastRefreshTokenResult){
                        iRefreshToken.refreshTokenSuccess()
                    }else{
                        iRefreshToken.refreshTokenFailure()
                    }
                }else{
                    // This listener runs the refresh and must finish with refreshComplete, or
                    // later callers stay queued. Its callback runs while the lock is held. The
                    // lock is reentrant, so the same thread may call refreshComplete, but slow
                    // work blocks other threads.
                    isRefreshToke = true
                    iRefreshToken.refreshToken()
                }
            }
        }

    }

    fun refreshComplete(isSuccess:Boolean){
        synchronized(refreshLock){
            // State is reset before listeners are notified, so a listener that calls refreshToke
            // again gets the cached result instead of being queued.
            isRefreshToke = false
            refreshTokenSuccessTime = SystemClock.elapsedRealtime()
            lastRefreshTokenResult = isSuccess
            if (refreshTokenSet.isNotEmpty()){
                for (token in refreshTokenSet) {
                    if (isSuccess){
                        token.refreshTokenSuccess()
                    }else{
                        token.refreshTokenFailure()
                    }
                }
                // Cleared after notifying, so each queued listener hears exactly one outcome.
                refreshTokenSet.clear()
            }
        }

    }

    fun getLoginBody(signup: Boolean): Map<String, Any>{
        //-------------------添加必要字段
        val body = ArrayMap<String,Any>()
        body["authType"] = 2
        body["model"] = Build.BRAND + "-" + Build.MODEL
        body["system"] = "android " + Build.VERSION.RELEASE
        // The app channel followed by a fixed version number.
        body["application"] = "${GalnoToApplication.getSessionManager().getAppChannel()} 8.1.0"
        body["netType"] = DebugChecker.getNetType(GalnoToApplication.getInstance())
        if (DeviceUtils.isEmulator(GalnoToApplication.getInstance())) {
            body["emulator"] = true
        }
        val identifier = UniqueIdentifierManager.instance.getIdentifier()
        if (identifier.isNotEmpty()) {
            body["deviceId"] = identifier
        }
        val netCode = UniqueIdentifierManager.instance.getNetCode()
        if (netCode.isNotEmpty()) {
            body["netCode"] = netCode
        }
        val deviceLabel = UniqueIdentifierManager.instance.getDeviceLabel()
        if (deviceLabel.isNotEmpty()) {
            body["deviceLabel"] = deviceLabel
        }
        return body
    }


}
