/*
 * Updates the AI helper settings and posts the raw response string through myHandler.
 */
package com.zendator.galnoto.http.api.session

import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class SetAiSettingApi(
    tag: String,
    private val auth: Boolean?,
    private val authRelation: Boolean?,
    private val bestieAwake: Boolean? = null,
    private val bestieGuideShown: Boolean? = null
) : BaseRefreshTokenApi<String>(tag){
    override fun getBody(): MutableMap<String, Any?> {
        val body = super.getBody()
        // A null argument leaves its key out of the body; e.g. SetAiSettingApi(tag, true, null)
        // sends auth but none of authRelation, bestieAwake or bestieGuideShown.
        auth?.let { body["auth"] = it }
        authRelation?.let { body["authRelation"] = it }
        bestieAwake?.let { body["bestieAwake"] = it }
        bestieGuideShown?.let { body["bestieGuideShown"] = it }
        return body
    }
    override fun getUrl() = "https://api.example/aos/v2/setaihelpersettings"

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post { httpListener?.requestSuccess(data) }
    }
}
