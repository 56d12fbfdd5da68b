/*
 * Submits a new group post with a title, content and optional images to creategroupingpost. The
 * raw response text is passed unparsed to httpListener through myHandler.
 */
package com.zendator.galnoto.http.api.group

import com.zendator.framework.data.base.ImageSingleInfo
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi

class GroupCreateApi(tag: String, private val title: String, private val content: String, private val images: List<ImageSingleInfo>?) :
    BaseRefreshTokenApi<String>(tag) {

    override fun getUrl(): String {
        return "https://app.example/aos/v2/creategroupingpost"
    }

    override fun getBody(): MutableMap<String, Any> {
        val map = super.getBody()
        // tryPut returns the map, so the three puts chain, and images may be null.
        map.tryPut("title", title).tryPut("content", content).tryPut("images", images)
        return map
    }

    override fun onThreadRequestSuccess(data: String) {
        // Nothing is parsed, so an empty reply arrives as an empty string, not as null.
        myHandler.post {
            httpListener?.requestSuccess(data)
        }
    }
}
