/*
 * Updates or deletes the user's audio and passes the raw response string to the listener through
 * myHandler. The delete flag decides which fields go into the body.
 */
package com.zendator.galnoto.http.api.user

import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class UpdateMyAudioApi(
    tag: String,
    private val audio: String?,
    private val audioMs: Int?,
    private val delete: Boolean?
) :
    BaseRefreshTokenApi<String>(tag){

    override fun getUrl(): String = "https://api.app.example/aos/v2/updateaudio"

    override fun getBody(): MutableMap<String, Any?> {
        val paras = super.getBody()
        // Only true selects deletion; false or null both take the update branch, and delete then
        // sends no audio fields.
        if (delete == true) {
            paras["delete"] = true
        } else {
            // audio and audioMs are written via tryPut, and the delete key is left out.
            paras.tryPut("audio", audio)
            paras.tryPut("audioMs", audioMs)
        }

        return paras
    }

    override fun onThreadRequestSuccess(data: String) {
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
