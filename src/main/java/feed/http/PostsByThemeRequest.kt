/*
 * Fetches the post stream for one theme. The uid and theme are fixed at construction, while
 * requestPosts stores the paging and option flags in fields and then sends. Calling request
 * directly instead would send false flags and no timeLine. The reply is parsed into a PostsBean
 * and posted to the listener.
 */
package feed.http

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.post.beans.PostsBean

/**
 * 获取某个 theme 的动态流数据
 *
 * ##  key                 type                    desc
 * **     uid             string                  用户uid
 * **     themes          []string               想要请求的theme
 * **     timeLine        int64               	时间线
 * **     withComment     bool             是否需要携带帖子的评论
 * **     refresh          bool                是否刷新TimeLine
 * **     isAll           bool                    是否拉取所有
 * */
class PostsByThemeRequest(tag:String,uid:String,theme:String):RetryableRequest(tag){
    private val uid = uid
    private val theme = theme
    /**
     * This stays null until requestPosts runs, and it is set from then on because requestPosts
     * takes a non-null Long.
     */
    private var timeLine:Long? = null
    private var withComment = false
    private var refresh = false
    private var isAll = false

    override fun parseResponse(data: String) {
        var postsBean: PostsBean? = null
        if (data.length > 0) {
            postsBean = Gson().fromJson(data, PostsBean::class.java)
        }
        handler.post(Runnable {
            listener?.onSuccess(postsBean)
        })
    }

    fun requestPosts(isAll: Boolean, timeLine: Long, isWithComment: Boolean, refresh: Boolean, delayTime: Long, httpListener: HttpCallback<Any?>) {
        // These fields must be assigned before sending, because buildParams reads them only when
        // the request is built.
        this.timeLine = timeLine
        this.withComment = isWithComment
        this.refresh = refresh
        this.isAll = isAll
        // A zero or negative delay sends right away; any positive value goes through
        // executeDelayed.
        if (delayTime <= 0) {
            request(httpListener)
        } else {
            executeDelayed(delayTime, httpListener)
        }
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/postsbytheme"
    }

    override fun buildParams(): MutableMap<String, Any>  {
        val params = super.buildParams()
        params["uid"] = uid
        // The single theme is wrapped in a one-element array, for example theme "x" becomes ["x"].
        params["themes"] = arrayOf(theme)
        if (timeLine != null) {
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            params["timeLine"] = timeLine!!
        }
        params["withComment"] = withComment
        params["refresh"] = refresh
        params["isAll"] = isAll
        return params
    }
}
