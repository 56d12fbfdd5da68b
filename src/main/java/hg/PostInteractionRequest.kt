package hg

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.post.PostInteractionList
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * The likes and comments on one's posts, the page after the timeLine and ninIds cursor: the
 * callback gets a PostInteractionList.
 */
class PostInteractionRequest(
    tag: String,
    private val timeLine: Long?,
    private val ninIds: Array<String?>?
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getpostinteraction"

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        if (timeLine != null) params["timeLine"] = timeLine
        if (ninIds != null) params["ninIds"] = ninIds
        return params
    }

    override fun onSuccess(data: String) {
        val bean = Gson().fromJson(data, PostInteractionList::class.java)
        handler.post { callback?.onSuccess(bean) }
    }
}
