package hobby

import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * Asks which hobby each of a user's posts (pids) belongs to. The raw answer goes to the callback.
 */
class HobbyPostRequest(
    tag: String,
    private val uid: String,
    private val pids: List<String>
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/hobbypost"

    override fun buildParams(): MutableMap<String, Any> = super.buildParams().also {
        it["uid"] = uid
        it["pids"] = pids
    }
}
