/*
 * Base for chat messages that share a post: each subclass fixes the style string and copies its
 * own fields into a PostInfoBean through fillPostInfo.
 */
package com.zendator.galnoto.im.beans.message.post

import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Every post style passes the same fixed 4 to ShsMessage; style is always one of the constants
 * below.
 */
open class ShsMessagePost(uuid: String, sid: String, sessionId: String, msgType: Int, fromId: String, toId: String, readState: Int, sendState: Int, val pid: String, val style: String)
    : ShsMessage(uuid, sid, sessionId, msgType, fromId, toId, readState, 4, sendState){

    /**
     * Not constructor arguments: these start as false, null and 0 and are set later.
     */
    var showComment = false
    var comment: String? = null
    var emoji = 0

    /**
     * Writes nothing here; overrides call it first, so shared fields added here get set before
     * subclass fields.
     */
    open fun fillPostInfo(postInfoBean: PostInfoBean){

    }

    companion object{
        const val POST_STYLE_IMAGE = "image"
        const val POST_STYLE_VIDEO = "video"
        const val POST_STYLE_LINK = "link"
        const val POST_STYLE_WORDS = "words"
        const val POST_STYLE_MUSIC = "music"
        const val POST_STYLE_MOVIE = "movie"
        const val POST_STYLE_BOOK = "book"
    }
}
