/*
 * Reports a passed lesson by id in the RequestBase style, and hands the raw reply string to the
 * callback.
 */
package app.unfreeze

import com.zendator.galnoto.http.api.base.RequestBase

class PassLessonApi(
    tag: String,
    private val lessonId: Int
): RequestBase(tag) {

    override fun onResponse(data: String) {
        handler().post { deliverResult(data) }
    }

    private fun deliverResult(data: String) {
        callback()?.onResult(data)
    }

    override fun getUrl(): String = "https://api.example/aos/v2/passlesson"

    override fun params(): MutableMap<String, Any> {
        // Keeps the base parameters and only adds lesson.
        val map = super.params()
        map["lesson"] = lessonId
        return map
    }
}
