package com.zendator.galnoto.search.model

import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchResultBean

class UserSearchCallback(
    private val httpListener: HttpCallback<Any?>,
    private val model: SearchUserModel
) : HttpCallback<Any?> {

    override fun onError(i: Int, msg: String) {
        httpListener.onError(i, msg)
    }

    override fun onSuccess(o: Any?) {
        onResult(o as SearchResultBean?)
    }


    fun onResult(bean: SearchResultBean?) {
        // page moves on only while more results remain. A null bean is treated as not ended, and
        // page stays where it is so the next request asks for the same page again.
        model.isEnd = if (bean != null) bean.isEnd else false
        if (bean != null && !model.isEnd) {
            ++model.page
        }
        httpListener.onSuccess(bean)
    }
}
