package review

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Sends a man's answers to the questions of a session (sid) that a woman reviews. The raw answer
 * goes to the callback.
 */
class MaleQaAnswerRequest(tag: String) : RetryableRequest(tag) {
    private var sid: String = ""
    private var answers: List<String> = emptyList()

    override fun getUrl(): String = "https://api.example/aos/v2/maleqaanswer"

    fun submit(sid: String, answers: List<String>, callback: HttpCallback<*>?) {
        this.sid = sid
        this.answers = answers
        execute(callback)
    }

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["sid"] = sid
        it["answers"] = answers
    }
}
