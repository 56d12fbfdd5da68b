/*
 * A sealed set of text message variants that toTextPayload builds. Each variant carries text, so
 * callers can read it directly, and an exhaustive when over TextPayload must handle all five
 * subclasses.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.message.beans.MessageUrlInfoBean

/**
 * text message variants
 */
sealed class TextPayload : NotProguard {
    /**
     * Non-null in every variant; toTextPayload substitutes an empty string for missing content.
     */
    abstract val text: String

    data class Plain(
        override val text: String,
    ) : TextPayload()

    data class UrlPreview(
        override val text: String,
        val urlInfoList: List<MessageUrlInfoBean>
    ) : TextPayload()

    data class FunctionLink(
        override val text: String,
        val title: String?,
        val link: String?,
        val action: String?,
        val url: String?,
        val aid: String?,
        val img: String?,
        val w: Int?,
        val h: Int?
    ) : TextPayload()

    data class QaQuestion(override val text: String) : TextPayload()
    data class QaAnswer(override val text: String) : TextPayload()
}
