/*
 * Builds a request for one user's posts: getBody adds uid and withComment to the base body, and
 * onThreadRequestSuccess parses the reply into PostsTabBean and hands it to httpListener through
 * myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.GsonBuilder
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.post.beans.PostsTabBean
import com.zendator.galnoto.tools.MyGsonTypeAdapterFactory

class UserPostsApi(tag: String, private val withComment: Boolean, private val uid: String) :
    BaseRefreshTokenApi<PostsTabBean>(tag) {

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        map["uid"] = uid
        map["withComment"] = withComment
        return map
    }

    override fun getUrl(): String {
        return "https://api.example/aos/v2/userposts"
    }


    override fun onThreadRequestSuccess(data: String) {
        // The custom adapter factory is registered here, unlike the plain Gson used by the
        // question-answer requests.
        val bean: PostsTabBean = GsonBuilder().registerTypeAdapterFactory(MyGsonTypeAdapterFactory()).create().fromJson(
            data,
            PostsTabBean::class.java
        )

        myHandler.post {
            httpListener?.requestSuccess(bean)
        }
    }
}
