/*
 * Uploads the user's photo list and maps the response to an UpdatePhotoBean delivered through
 * handler.post.
 */
package app.user.request

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

class UpdatePhotoRequest(
    tag: String,
    private var photos: List<PictureNarrateItem>
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/updatemyphoto"

    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            // Each photo becomes a map holding path and prompt, with a null prompt sent as an
            // empty string; live is added only when livePath is non-null. For example, an item
            // with prompt null and livePath null becomes {path, prompt: ""}.
            val photoArr = photos.map { bean ->
                mutableMapOf(
                    "path" to bean.path,
                    "prompt" to (bean.prompt ?: ""),
                ).also {
                    bean.livePath?.let { live ->
                        it["live"] = live
                    }
                }
            }
            // photoArr keeps the order of photos, and an empty list puts an empty list under
            // photoArr.
            this["photoArr"] = photoArr
        }
    }

    override fun parseResponse(data: String) {
        val bean = if (data.isNotEmpty()) {
            Gson().fromJson(data, UpdatePhotoBean::class.java)
        } else {
            null
        }
        handler.post { notifyListener(bean) }
    }

    private fun notifyListener(bean: UpdatePhotoBean?) {
        httpListener?.onSuccess(bean)
    }
}
