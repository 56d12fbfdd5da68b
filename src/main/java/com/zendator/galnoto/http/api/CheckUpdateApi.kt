/*
 * Checks for an app update by sending the platform and the current version code to the
 * veriappversion endpoint. One object serves GalnoToHttp as both the request description and the
 * engine callback. request must run first: it stores the listener and the version code that
 * getBody and the callbacks read, then starts the call. Responses are parsed with fastjson on the
 * TaskExecutor, and the listener is called on that executor's thread with no handler post.
 */
package com.zendator.galnoto.http.api

import com.alibaba.fastjson.JSON
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.library.http.HttpEngineListener
import com.zendator.library.http.request.IRequest
import com.zendator.galnoto.base.BaseBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.GalnoToHttp
import com.zendator.galnoto.user.beans.CheckUpdateBean
import executor.TaskExecutor

/**
 * Talks to GalnoToHttp directly instead of through BaseApi, with no header and no access token.
 */
class CheckUpdateApi : IRequest, HttpEngineListener {

    private var versionCode: Int? = null
    private var httpListener: HttpListener<CheckUpdateBean?>? = null

    override fun getUrl(): String {
        // If the stored test_update_switch preference is true, the test host is used; otherwise it
        // defaults to false and the production host is used.
        return if (PreferenceServices.getStore().getBoolean("test_update_switch", false)) {
            "https://test.api.example/aos/v2/veriappversion"
        } else {
            "https://api.example/aos/v2/veriappversion"
        }
    }

    private fun failureCallback(errorCode: Int, msg: String?) {
        httpListener?.requestFailed(errorCode, msg ?: "")
    }

    override fun getBody(): MutableMap<String, Any>? {
        val jsonMap: MutableMap<String, Any> = LinkedHashMap()
        jsonMap["platform"] = "AOS"
        // The version code is sent as a string, so 57 becomes "57".
        jsonMap["code"] = versionCode.toString()
        return jsonMap
    }

    override fun getHeader(): MutableMap<String, String>? {
        return null
    }

    override fun getAccessToken(): String? {
        return null
    }

    override fun onSuccess(resultCode: Int, result: String?) {
        TaskExecutor.getInstance().execute {
            try {
                if (resultCode == 200) {
                    val baseBean = JSON.parseObject(result, BaseBean::class.java)
                    // Success needs HTTP 200 and a base bean whose success flag is true. The
                    // update details are then read from the "version" object, and the listener
                    // receives null if that object is absent.
                    if (baseBean != null && baseBean.success) {
                        val jsonObject = JSON.parseObject(result)
                        val checkUpdateBean =
                            jsonObject.getObject("version", CheckUpdateBean::class.java)
                        // 请求成功
                        httpListener?.requestSuccess(checkUpdateBean)
                    } else {
                        // A missing bean throws here and is reported as a data error below
                        if (baseBean.err.isNullOrEmpty()) {
                            // 返回错误
                            failureCallback(getFailCode(baseBean), "哎呀，网络貌似有点差~")
                        } else {
                            // 返回错误
                            failureCallback(getFailCode(baseBean), baseBean.err)
                        }
                    }
                } else {
                    // A non-200 status is passed to the listener as the error code, together with
                    // the generic network message.
                    failureCallback(resultCode, "哎呀，网络貌似有点差~")
                }
            } catch (e: Throwable) {
                // Any exception in the block, such as a parse failure or a null base bean, is
                // reported as code 10001 with a data-error message.
                failureCallback(10001, "数据错误")
            }
        }
    }

    private fun getFailCode(baseBean: BaseBean):Int{
        // An absent errCode is reported as -1.
        return baseBean.errCode?:-1
    }

    /**
     * Engine-level failures keep their error code, but their content is replaced by the generic
     * network message.
     */
    override fun onFailure(errorCode: Int, errorContent: String) {
        failureCallback(errorCode, "哎呀，网络貌似有点差~")
    }

    fun request(tag: String, versionCode: Int, httpListener: HttpListener<CheckUpdateBean?>) {
        this.httpListener = httpListener
        this.versionCode = versionCode
        GalnoToHttp.getInstance().getJson(tag, this, null, this)
    }

}
