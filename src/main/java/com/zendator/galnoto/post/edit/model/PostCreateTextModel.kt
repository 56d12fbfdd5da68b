/*
 * Model behind creating a text post. setIntent reads the post type, theme, hobby, image path and
 * source from the launching Intent. Each other method sends one network call tagged with
 * getHttpTag() and reports the outcome through the caller's HttpCallback. setIntent must run
 * before type or theme is read, because both are lateinit. The background colour starts at
 * DEFAULT_BACKGROUND and is only stored here; none of these methods sends it.
 */
package com.zendator.galnoto.post.edit.model

import android.content.Intent
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.post.beans.HobbiesListBean
import com.zendator.galnoto.post.beans.PostCreateParams
import app.api.FetchImageColorApi
import app.matchmaking2.UrlInfoRequest
import feed.http.CreatePostRequest

class PostCreateTextModel : BaseMvpModel() {


    /**
     * Reading theme or type before setIntent has run throws UninitializedPropertyAccessException.
     */
    lateinit var theme: String
    lateinit var type: String
    /**
     * 背景颜色
     */
    var background: String = DEFAULT_BACKGROUND
    var hobby: HobbiesListBean.Hobbies? = null
    var imageFile: String? = null
    var routeFrom: String? = null


    override fun setIntent(intent: Intent) {
        // If an extra is missing, type falls back to "book" and theme falls back to "文字". The
        // hobby, image path and source simply stay null when their extras are absent.
        type = intent.getStringExtra("post_type") ?: "book"
        theme = intent.getStringExtra("post_user_theme") ?: "文字"
        hobby = intent.getParcelableExtra("hobby_info")
        imageFile = intent.getStringExtra("post_image_path")
        routeFrom = intent.getStringExtra("key_from")
    }

    fun createPost(postCreateParams: PostCreateParams, httpListener: HttpCallback<Any?>) {
        CreatePostRequest(getHttpTag()).createPost(postCreateParams, httpListener)
    }

    /**
     * Sends the words, theme and optional POI as separate arguments instead of packing them into a
     * PostCreateParams.
     */
    fun createWordsPost(
        words: String,
        theme: String,
        poiBean: PoiBean?,
        httpListener: HttpCallback<Any?>
    ) {
        CreatePostRequest(getHttpTag()).createPostWithWords(words, theme, poiBean, httpListener)
    }

    fun getCoverColor(httpListener: HttpCallback<Any?>) {
        // If the hobby is null, or its cover is null or empty, the method fails at once with code
        // -1 and an empty message and sends no request. Otherwise the !! assertions hold, because
        // this check has just shown the cover to be non-empty.
        if (hobby?.cover.isNullOrEmpty()) {
            httpListener.onError(-1, "")
        } else FetchImageColorApi(hobby!!.cover!!)
            .fetch(getHttpTag(), httpListener)
    }

    /**
     * Asks for information on all the given URLs in a single request, passing "post" as a fixed
     * argument.
     */
    fun getUrlInfo(urls: Array<String>, httpListener: HttpCallback<Any?>) {
        UrlInfoRequest(getHttpTag(), urls, "post").request(httpListener)
    }

    companion object {
        const val DEFAULT_BACKGROUND= "#cdcdcd"
    }
}
