package hg

import com.google.gson.Gson
import com.zendator.galnoto.data.bean.post.MyPostLikeProfileList
import com.zendator.galnoto.http.api.base.RetryableRequest

/**
 * The users who liked one of one's posts, the page after the timeLine and ninIds cursor: the
 * callback gets a MyPostLikeProfileList.
 */
class MyPostLikeListRequest(
    tag: String,
    private val pid: String,
    private val timeLine: Long?,
    private val ninIds: Array<String?>?
) : RetryableRequest(tag) {
    override fun getUrl(): String = "https://api.example/aos/v2/getmypostlikelist"

    override fun getParams(): MutableMap<String?, Any?> {
        val params = super.getParams()
        params["pid"] = pid
        if (timeLine != null) params["timeLine"] = timeLine
        if (ninIds != null) params["ninIds"] = ninIds
        return params
    }

    override fun onSuccess(data: String) {
        val bean = Gson().fromJson(data, MyPostLikeProfileList::class.java)
        handler.post { callback?.onSuccess(bean) }
    }
}
