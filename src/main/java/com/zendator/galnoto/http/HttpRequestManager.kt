/*
 * Builds and sends the app's HTTP requests through the shared HttpClient and coordinates token
 * refreshes among concurrent callers. The singleton keeps one refresh state under lock.
 * handleTokenRequest either queues a caller, replays a result under 10 seconds old, or hands the
 * refresh to the caller, and setRefreshResult ends it and answers every queued caller. For POST
 * and upload, iRequest.params become string headers while iRequest.headers are signed and sent as
 * requestParams. GET appends iRequest.headers to the URL instead and is not signed.
 */
package com.zendator.galnoto.http

import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import app.crypto.HashUtil
import app.device.ShumengManager
import app.log.AppLog
import app.network.DownloadCallback
import app.network.HttpClient
import app.network.RequestCallback2
import app.source.UrlSource
import app.util.DeviceUtils
import com.alibaba.fastjson.JSON
import com.zendator.galnoto.GalnoToApplication
import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlin.LazyThreadSafetyMode
import net.DebugChecker
import session.callbacks.SessionListener

class HttpRequestManager private constructor() {

    /**
     * Callers that arrived during a refresh; being a set, an equal caller queued twice is answered
     * once.
     */
    private val pendingTokens = ArraySet<IRefreshToken>()
    private val lock = Any()
    private var refreshing = false
    private var lastRefreshTime = 0L //最后一次刷新token的时间。
    private var refreshSucceeded = false

    companion object {
        val instance: HttpRequestManager
            @JvmName("sharedInstance") get() = getInstance()

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        fun getInstance() = lazyInstance.value
        fun getLazyInstance() = getInstance()

        private fun createInstance() = HttpRequestManager()
    }

    /**
     * Claims the refresh without the queue or the 10-second cache. True means the caller owns it
     * and must end it with setRefreshResult, since until then handleTokenRequest queues every
     * caller.
     */
    fun tryStartRefresh(): Boolean {
        synchronized(lock) {
            if (refreshing) return false
            refreshing = true
            return true
        }
    }

    /**
     * Callbacks run while the lock is held. A caller told refreshToken owns the refresh and must
     * report through setRefreshResult.
     */
    fun handleTokenRequest(iRefreshToken: IRefreshToken) {
        synchronized(lock) {
            if (refreshing) {
                pendingTokens.add(iRefreshToken)
                return
            }
            // Example: a refresh that finished at elapsedRealtime 100000 is replayed to a request
            // at 105000, while one at 110001 (10001 ms later) starts a new refresh. A
            // lastRefreshTime of 0 means none has finished yet.
            if (lastRefreshTime != 0L &&
                SystemClock.elapsedRealtime() - lastRefreshTime <= 10_000
            ) {
                if (refreshSucceeded) {
                    iRefreshToken.refreshTokenSuccess()
                } else {
                    iRefreshToken.refreshTokenFailure()
                }
                return
            }
            refreshing = true
            // Because the lock is reentrant on the same thread, refreshToken may call
            // setRefreshResult synchronously without deadlock.
            iRefreshToken.refreshToken()
        }
    }

    fun setRefreshResult(success: Boolean) {
        synchronized(lock) {
            // Cleared and timestamped before notifying, so a queued caller that re-enters
            // handleTokenRequest from its callback gets the fresh result replayed instead of being
            // queued again.
            refreshing = false
            lastRefreshTime = SystemClock.elapsedRealtime()
            refreshSucceeded = success
            if (pendingTokens.isNotEmpty()) {
                for (token in pendingTokens) {
                    if (success) {
                        token.refreshTokenSuccess()
                    } else {
                        token.refreshTokenFailure()
                    }
                }
                pendingTokens.clear()
            }
        }
    }

    // 签名写入请求自带的 map 中
    private fun buildRequestParams(iRequest: UrlSource): MutableMap<String, Any?> {
        // When the request has headers, that same map is signed and receives accessSign, so the
        // request object itself changes; otherwise a new map is used. The sign is computed before
        // accessSign is added, and an empty map yields an empty sign and no accessSign.
        @Suppress("UNCHECKED_CAST")
        val requestParams = iRequest.headers as MutableMap<String, Any?>? ?: LinkedHashMap()

        val signStr = generateSign(requestParams, iRequest.key)
        if (signStr.isNotBlank()) {
            requestParams["accessSign"] = signStr
        }
        return requestParams
    }

    fun buildDeviceInfo(isLOG: Boolean): MutableMap<String, Any?> {
        val paramsMap = createEmptyMap()
        paramsMap["authType"] = 2
        paramsMap["model"] = Build.BRAND + "-" + Build.MODEL
        paramsMap["system"] = "android " + Build.VERSION.RELEASE
        paramsMap["application"] =
            GalnoToApplication.getSessionManager().getAppChannel() + " 8.2.1"
        paramsMap["netType"] = DebugChecker.getNetType(GalnoToApplication.getInstance())
        val mApp = GalnoToApplication.getInstance()
        // The emulator flag and the device-identifier fields are added only when present, so
        // absent values are left out rather than sent as false or empty.
        if (DeviceUtils.isEmulator(mApp)) {
            paramsMap["emulator"] = true
        }
        with(ShumengManager.instance) {
            val uniqueId = this.uniqueId
            if (uniqueId.isNotEmpty()) {
                paramsMap["deviceId"] = uniqueId
            }
            val netCode = this.netCode
            if (netCode.isNotEmpty()) {
                paramsMap["netCode"] = netCode
            }
            val deviceLabel = this.deviceLabel
            if (deviceLabel.isNotEmpty()) {
                paramsMap["deviceLabel"] = deviceLabel
            }
        }
        return paramsMap
    }

    fun setUserAgent() {
        val mHeaders = LinkedHashMap<String, String>()
        AppLog.debug("http_header", mHeaders.toString())
        val headerInfo =
            "Android/8.2.1/" + Build.BRAND + Build.MODEL + "/" + Build.VERSION.RELEASE
        val sb = StringBuilder()
        for (i in headerInfo.indices) {
            val c = headerInfo[i]
            if (c.code > 31 && c.code < 127) {  //正常ASCII范围内
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        mHeaders["User-Agent"] = sb.toString()
        HttpClient.getInstance().setGlobalHeaders(mHeaders)
    }

    fun generateSign(params: Map<String, Any?>?, apiKey: String?): String {
        if (params.isNullOrEmpty()) return ""
        // Keys are sorted by natural String order, so uppercase sorts before lowercase and the
        // sign does not depend on map order.
        val keys = LinkedList(params.keys)
        keys.sort()
        val builder = StringBuilder()
        for (paramName in keys) {
            // Each line is name, space, JSON value, newline, with .0 stripped before a comma,
            // bracket, brace or the end: JSON text 2.0 becomes 2, and [1.0,2.5] becomes [1,2.5].
            // Example: {b=1, a="x"} hashes the lines a "x" and b 1, followed by apiKey.
            builder.append(paramName).append(" ").append(
                JSON.toJSONString(params[paramName]).replace(".0,", ",").replace(".0]", "]")
                    .replace(".0}", "}")
                    .removeSuffix(".0")
            ).append("\n")
        }
        if (!TextUtils.isEmpty(apiKey)) {
            builder.append(apiKey)
        }
        return HashUtil.md5(builder.toString())
    }

    private fun createEmptyMap(): MutableMap<String, Any?> = ArrayMap()

    /** Header values go out as text: 2 as "2", null as "null". */
    private fun toHeaders(map: Map<String, Any?>): MutableMap<String, String> =
        map.mapValuesTo(LinkedHashMap()) { it.value.toString() }

    fun sendUploadRequest(
        tag: String,
        iRequest: UrlSource,
        mListener: SessionListener?
    ) {
        val paramMap = LinkedHashMap<String, Any?>()
        paramMap.putAll(createEmptyMap())
        @Suppress("UNCHECKED_CAST")
        paramMap.putAll(iRequest.params as Map<String, Any?>? ?: emptyMap())
        val requestParams = buildRequestParams(iRequest)
        HttpClient.getInstance().postEventSource(
            tag,
            iRequest.getUrl(), toHeaders(paramMap),
            requestParams, mListener
        )
    }

    fun sendGetRequest(
        tag: String, iRequest: UrlSource,
        params: Map<String, Any?>?, callback: RequestCallback2?
    ) {
        val urlBuilder = StringBuilder(iRequest.getUrl())
        //获取url链接上的参数信息
        val headerParams = iRequest.headers
        if (headerParams != null && !headerParams.isEmpty()) {
            // Adds ? unless the URL already ends with one, then writes key=value& per entry and
            // drops the last &. For example, /list with {id=5, t=a} becomes /list?id=5&t=a. Values
            // are written with toString as they are.
            val joinSyb = urlBuilder.toString().substring(urlBuilder.toString().length - 1)
            if ("?" != joinSyb) {
                urlBuilder.append("?")
            }
            for ((key, value) in iRequest.headers!!) {
                //拼接请求URL
                urlBuilder.append(key)
                    .append("=").append(value.toString())
                    .append("&")
            }
            val paramsSyb = urlBuilder[urlBuilder.length - 1]
            if ('&' == paramsSyb) {
                urlBuilder.deleteCharAt(urlBuilder.toString().length - 1)
            }
        }
        // Only the params argument becomes headers here; no sign is computed for GET.
        val paramMap = createEmptyMap()
        if (params != null) {
            paramMap.putAll(params)
        }
        HttpClient.getInstance().get(
            tag, urlBuilder.toString(), toHeaders(paramMap), callback
        )
    }

    fun sendPostRequest(tag: String, iRequest: UrlSource, callback: RequestCallback2?) {
        val paramMap = LinkedHashMap<String, Any?>()
        paramMap.putAll(createEmptyMap())
        @Suppress("UNCHECKED_CAST")
        paramMap.putAll(iRequest.params as Map<String, Any?>? ?: emptyMap())
        val requestParams = buildRequestParams(iRequest)
        HttpClient.getInstance().post(
            tag,
            iRequest.getUrl(), toHeaders(paramMap),
            requestParams, callback
        )
    }

    fun downloadFile(
        tag: String,
        url: String,
        offset: Long,
        savePath: File,
        header: Map<String, String>?,
        downloadListener: DownloadCallback?
    ) {
        // The header map is copied into a mutable map; null passes on as null, and offset is
        // forwarded as given.
        HttpClient.getInstance().downloadFile(
            tag,
            url,
            offset,
            savePath,
            header?.toMutableMap(),
            downloadListener
        )
    }

    fun cancelRequest(tag: String?) {
        HttpClient.getInstance().cancel(tag)
    }
}
