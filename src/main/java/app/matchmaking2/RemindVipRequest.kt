package app.matchmaking2

import app.view3.putIfNotNull
import com.google.gson.JsonParser
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Reminds the other side of a match (tid) with a status: 2 the questions of a female remind, 3 a
 * male remind with his answers. The result is the "restartmatch" value, or null when the reply has
 * none. The same request as http.api.session.RemindSessionApi, on this request family.
 */
class RemindVipRequest(
    tag: String,
    private val tid: String,
    private val status: Int,
    private val answers: List<String?>? = null,
    private val scene: String? = null
) : RetryableRequest(tag) {
    private var questions: List<String>? = null
    private var skipQuestion: Boolean? = null

    override fun getUrl(): String = "https://api.example/aos/v2/remindothervip"

    /**
     * A female remind that asks the given questions.
     */
    fun sendWithQuestions(questions: List<String>?, callback: HttpCallback<*>?) {
        this.questions = questions
        this.skipQuestion = false
        execute(callback)
    }

    /**
     * A female remind that skips the questions.
     */
    fun sendSkippingQuestions(callback: HttpCallback<*>?) {
        this.questions = null
        this.skipQuestion = true
        execute(callback)
    }

    /**
     * questions and answers go out only when not empty; skipQuestion only when one of the two
     * female reminds set it.
     */
    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["tid"] = tid
        it["status"] = status
        questions?.takeIf { list -> list.isNotEmpty() }?.let { list -> it["questions"] = list }
        answers?.takeIf { list -> list.isNotEmpty() }?.let { list -> it["answers"] = list }
        it.putIfNotNull("skipQuestion", skipQuestion)
        it.putIfNotNull("scene", scene)
    }

    override fun parseResponse(data: String) {
        val json = JsonParser.parseString(data).asJsonObject
        val restartMatch: Int? = if (json.has("restartmatch")) json.get("restartmatch").asInt else null
        handler.post { callback?.onResult(restartMatch) }
    }
}
