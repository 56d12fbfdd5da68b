/*
 * Asks the server whether a newer app version exists for a given version code, and reports the
 * outcome to one HttpCallback. send stores the callback and the code, then passes this object to
 * HttpRequestManager as both the request source and its response callback, so getUrl and getParams
 * read that stored state. Responses arrive in onStatus, which parses them on the background
 * executor and calls the listener from that thread. Transport failures arrive in onFailure and are
 * reported on the calling thread.
 */
package app.api

import com.alibaba.fastjson.JSON
import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.CheckUpdateBean
import app.network.RequestCallback2
import app.preferences.PreferenceStoreProvider
import app.source.UrlSource
import executor.BackgroundExecutor

class AppVersionCheckApi : UrlSource, RequestCallback2 {

    private var code: Int? = null
    private var listener: HttpCallback<Any?>? = null

    private fun notifyFailure(errorCode: Int, msg: String?) {
        listener?.onError(errorCode, msg.orEmpty())
    }

    private fun BaseBean.safeErrCode(): Int = errCode ?: -1

    override fun onStatus(status: Int, result: String?) {
        BackgroundExecutor.getInstance().execute {
            try {
                // A non-200 status is reported with the HTTP status as the error code. A 200 whose
                // body has success false is reported with the body's errCode, or -1 when errCode
                // is absent, along with its err text or the generic network message.
                if (status == 200) {
                    val baseBean = JSON.parseObject(result, BaseBean::class.java)
                    if (baseBean != null && baseBean.success) {
                        // The version object is read from a second parse of the same body, under
                        // the key version.
                        val checkUpdateBean = JSON.parseObject(result).getObject("version", CheckUpdateBean::class.java)
                        listener?.onResult(checkUpdateBean)
                    } else {
                        if (!baseBean.err.isNullOrEmpty()) {
                            notifyFailure(baseBean.safeErrCode(), baseBean.err)
                        } else {
                            notifyFailure(baseBean.safeErrCode(), "哎呀，网络貌似有点差~")
                        }
                    }
                } else {
                    notifyFailure(status, "哎呀，网络貌似有点差~")
                }
            } catch (e: Throwable) {
                // Any exception thrown while parsing or dispatching, including on malformed JSON,
                // ends up here and is reported with code 10001.
                notifyFailure(10001, "数据错误")
            }
        }
    }

    override fun getKey(): String? = null

    /**
     * A stored boolean preference is read on every call and picks between the staging and
     * production endpoints.
     */
    override fun getUrl(): String =
        if (PreferenceStoreProvider.getStore().getBoolean("test_update_switch", false))
            "https://staging.api.example/aos/v2/veriappversion"
        else
            "https://api.example/aos/v2/veriappversion"

    override fun getHeaders(): Map<String, String>? = null

    override fun getParams(): MutableMap<String, Any?> = linkedMapOf<String, Any?>(
        "platform" to "AOS",
        "code" to code.toString()
    )

    fun send(tag: String, code: Int, httpListener: HttpCallback<Any?>) {
        this.listener = httpListener
        this.code = code
        HttpRequestManager.getInstance().sendGetRequest(tag, this, null, this)
    }

    override fun onFailure(errorCode: Int, errorContent: String) {
        notifyFailure(errorCode, "哎呀，网络貌似有点差~")
    }
}
