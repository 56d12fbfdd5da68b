/*
 * Models a reply body as a sealed set of cases, each holding only the fields its kind needs and
 * reporting its wire tag through wireType.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.shared.data.proguard.NotProguard

sealed class ReplyBody : NotProguard {
    /**
     * Returns the tag for this case; every fixed case returns its own distinct literal, while
     * Unknown returns the raw type it was built with.
     */
    abstract fun wireType(): String

    /** txt — 文本回复 */
    data class Text(val text: String) : ReplyBody() {
        override fun wireType() = "txt"
    }

    /** img — 图片回复 */
    data class Image(
        val url: String,
        val w: Int,
        val h: Int,
        val ext: String?,
    ) : ReplyBody() {
        override fun wireType() = "img"
    }

    /** video — 视频回复 */
    data class Video(
        val url: String,
        val w: Int?,
        val h: Int?,
        val dur: Long,
        val ext: String?,
    ) : ReplyBody() {
        /**
         * Here dur is a Long, while Audio below stores dur as an Int.
         */
        override fun wireType() = "video"
    }

    /** audio — 语音回复 */
    data class Audio(
        val url: String,
        val dur: Int,
    ) : ReplyBody() {
        override fun wireType() = "audio"
    }

    /** geo — 位置回复 */
    data class Location(val name: String) : ReplyBody() {
        override fun wireType() = "geo"
    }

    /** opMap — 点赞 reply_body（仅 comment，无消息体字段） */
    data class LikePlace(val comment: String) : ReplyBody() {
        override fun wireType() = "opMap"
    }

    /** sticker — 表情贴纸回复 */
    data class Sticker(val stickerId: String) : ReplyBody() {
        override fun wireType() = "sticker"
    }

    /** 其他类型，仅记录类型标识 */
    data class Unknown(val rawType: String) : ReplyBody() {
        /**
         * Returning rawType unchanged keeps an unrecognized tag intact, and nothing stops it from
         * equalling one of the fixed tags.
         */
        override fun wireType() = rawType
    }
}
