/*
 * Requests one page of comments through the retrying base request. fetchPage stores the page
 * number, getParams adds it to the base parameters, and onSuccess parses a non-empty reply into a
 * CommentListBean, or passes null for an empty body, and posts it to the listener.
 */
package app.api

import com.google.gson.Gson
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.user.edit.beans.CommentListBean

open class CommentListApi(tag: String) : RetryableRequest(tag) {
    private var page = 0

    override fun getUrl(): String {
        return "https://api.app.example/aos/v2/mycomments"
    }

    override fun getParams(): MutableMap<String, Any?> {
        val params = super.getParams()
        params["page"] = page
        return params
    }

    override fun onSuccess(data: String) {
        val list = if (data.isNotEmpty()) Gson().fromJson(data, CommentListBean::class.java) else null
        getHandler().post { getListener()?.onResult(list) }
    }

    fun fetchPage(page: Int, listener: HttpCallback<Any?>) {
        // getParams reads this field, so the page is stored before request is called.
        this.page = page
        request(listener)
    }
}
