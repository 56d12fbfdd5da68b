/*
 * Creates a post from a PostCreateParams object. Each entry point stores the params in a field and
 * then calls requestPostJson, and getBody reads that field, so the params are in place before the
 * body is built. Every body entry comes from the params through tryPut. The parsed PostCreateBean,
 * or null for an empty response, is posted to the listener through myHandler.
 */
package com.zendator.galnoto.http.api.post

import com.google.gson.Gson
import com.zendator.framework.data.location.PoiBean
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostCreateParams

class PostsCreateApi(
    tag: String,
) : BaseRefreshTokenApi<PostCreateBean>(tag) {
    /**
     * Null until createWordsPost or request runs. getBody reads it with safe calls, so while it is
     * null every value passed to tryPut is null.
     */
    private var postCreateParams: PostCreateParams? = null

    override fun getUrl(): String = "https://api.datingapp.example/aos/v2/createpost"

    override fun getBody(): MutableMap<String, Any?> {
        return super.getBody().apply {
            tryPut("type", postCreateParams?.type)
            tryPut("theme", postCreateParams?.theme)
            // Body keys do not match the property names here: images comes from imageSingles and
            // video comes from videoSingle.
            tryPut("images", postCreateParams?.imageSingles)
            tryPut("video", postCreateParams?.videoSingle)
            tryPut("words", postCreateParams?.words)
            tryPut("background", postCreateParams?.background)
            tryPut("hobbyId", postCreateParams?.hobbyId)
            tryPut("title", postCreateParams?.title)
            tryPut("author", postCreateParams?.author)
            tryPut("cover", postCreateParams?.cover)
            tryPut("link", postCreateParams?.link)
            tryPut("isProfile", postCreateParams?.isProfile)
            tryPut("poi", postCreateParams?.poi)
        }
    }

    override fun onThreadRequestSuccess(responseData: String) {
        val createPostData =
            if (responseData.isNotEmpty()) Gson().fromJson(responseData, PostCreateBean::class.java) else null
        // 在主线程中回调结果
        myHandler.post { httpListener?.requestSuccess(createPostData) }
    }

    /**
     * 创建文字动态
     */
    fun createWordsPost(
            words: String,
            theme: String,
            poi: PoiBean?,
            httpListener: HttpListener<PostCreateBean>
    ) {
        // Builds fresh params from the string "words" and then sets only words, theme and poi.
        // Every other property keeps its PostCreateParams default.
        this.postCreateParams = PostCreateParams("words").apply {
            this.words = words
            this.theme = theme
            this.poi = poi
        }
        this@PostsCreateApi.requestPostJson(httpListener)
    }

    fun request(postCreateParams: PostCreateParams, httpListener: HttpListener<PostCreateBean>) {
        this.postCreateParams = postCreateParams
        this@PostsCreateApi.requestPostJson(httpListener)
    }
}
