/*
 * Updates or deletes the user's audio and forwards the raw response text to the listener through
 * handler.post.
 */
package app.user.request

import com.zendator.galnoto.http.api.base.RetryableRequest
import app.view3.putIfNotNull

class UpdateAudioRequest(
    tag: String, private val audio: String?,
    private val audioMs: Int?, private val delete: Boolean?
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/updateaudio"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // When delete is true, only delete is sent and audio and audioMs are dropped even if
            // given. When delete is null or false, audio and audioMs go through putIfNotNull and
            // no delete key is added.
            if (delete == true) {
                put("delete", true)
            } else {
                putIfNotNull("audio", audio)
                putIfNotNull("audioMs", audioMs)
            }
        }
    }

    override fun parseResponse(data: String) {
        handler.post { notifyListener(data) }
    }

    private fun notifyListener(data: String?) {
        httpListener?.onSuccess(data)
    }
}
