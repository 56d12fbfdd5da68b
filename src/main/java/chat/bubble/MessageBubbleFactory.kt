/*
 * Translates a message into an integer bubble type and turns that type into a bubble instance.
 * resolveBubbleType tries mapMessageToType first and mapImageContentToType second, and create
 * tries createByType first and createFallback second; each step returns null when it has no match.
 * Content types and bubble types are separate number spaces. Content type 14 resolves to reply
 * bubbles 26 to 29, while bubble type 14 is the link bubble reached from content type 9.
 */
package chat.bubble

import android.content.Context
import app.chat.audio.ReplyAudioBubble
import app.chat.audio.ReplyBubbleHolder
import app.chat.audio.ReplyMessageBubble
import app.chat.audio.ReplyMessageHolder
import app.chat.url.LinkMessageBubble
import app.chat.url.UrlMessageHolder
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.payload.ReplyBody
import com.zendator.galnoto.im.beans.message.payload.TextPayload
import com.zendator.galnoto.im.beans.message.payload.toReplyBody
import com.zendator.galnoto.im.beans.message.payload.toTextPayload
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply

object MessageBubbleFactory {

    /**
     * 创建消息气泡
     */
    fun create(type: Int, context: Context, provider: MessageBubble.MessageBubbleProvider): MessageBubble? {
        // Returns null for any type neither table knows, so callers must handle a missing bubble.
        return createByType(type, context, provider)
            ?: createFallback(type, context, provider)
    }

    /**
     * 创建默认气泡
     */
    fun createFallback(type: Int, context: Context, provider: MessageBubble.MessageBubbleProvider): MessageBubble? {
        return when (type) {
            // Type 3 is only built here; mapImageContentToType produces it for content type 2.
            3 -> AudioMessageItem(context, provider)
            else -> null
        }
    }

    /**
     * 按类型创建
     */
    fun createByType(type: Int, context: Context, provider: MessageBubble.MessageBubbleProvider): MessageBubble? {
        return when (type) {
            // 普通文字气泡: the adapter's text bubble (TextMessageBubble draws the centred tips)
            1 -> RichBubble(context, provider)

            // 链接/媒体气泡
            14 -> LinkMessageBubble(context, provider)
            33 -> UrlMessageHolder(context, provider)

            // Only reached for content types 118 and 119 when proactiveEnabled is true.
            22684 -> QaQuestionBubble(context, provider)

            // 引用气泡
            26 -> ReplyMessageBubble(context, provider)
            27 -> ReplyAudioBubble(context, provider)
            28 -> ReplyMessageHolder(context, provider)
            29 -> ReplyBubbleHolder(context, provider)

            else -> null
        }
    }

    /**
     * 将消息内容类型映射到气泡类型
     */
    fun mapImageContentToType(message: ShsMessage): Int? {
        return when (message.contentType) {
            2 -> 3
            else -> null
        }
    }

    /**
     * Unknown bodies are grouped by their raw type string exactly like the typed cases, so "video"
     * and ReplyBody.Video both give 28. A null body or an unrecognised raw type gives 29, the
     * ReplyBubbleHolder.
     */
    fun mapReplyBodyToType(body: ReplyBody?): Int {
        return when (body) {
            is ReplyBody.Image -> 28
            is ReplyBody.Video -> 28
            is ReplyBody.Sticker -> 28
            is ReplyBody.Audio -> 27
            is ReplyBody.Text -> 26
            is ReplyBody.Location -> 26
            is ReplyBody.LikePlace -> 26
            is ReplyBody.Unknown -> {
                when (body.rawType) {
                    "img", "video", "sticker" -> 28
                    "audio" -> 27
                    "txt", "geo", "opMap" -> 26
                    else -> 29
                }
            }
            null -> 29
        }
    }

    /**
     * 根据消息解析气泡类型
     */
    fun mapMessageToType(message: ShsMessage, proactiveEnabled: Boolean): Int? {
        return when (message.contentType) {
            0 -> {
                val payload = message.toTextPayload()
                // Example: a UrlPreview with one URL gives 33 and the URL bubble. With two URLs,
                // or any other payload, it falls back to the text bubble 1.
                if (payload is TextPayload.UrlPreview && payload.urlInfoList.size == 1) {
                    33
                } else {
                    1
                }
            }
            14 -> {
                // A content type 14 message that is not a ShsMessageReply is shown as plain text
                // rather than dropped.
                val reply = message as? ShsMessageReply
                if (reply != null) {
                    mapReplyBodyToType(reply.toReplyBody())
                } else {
                    1
                }
            }
            9 -> 14
            118, 119 -> {
                if (proactiveEnabled) {
                    22684
                } else {
                    1
                }
            }
            else -> null
        }
    }

    /**
     * 根据显示优先级解析气泡类型
     */
    fun resolveBubbleType(message: ShsMessage, proactiveEnabled: Boolean): Int? {
        mapMessageToType(message, proactiveEnabled)?.let { return it }
        // The two mappers cover disjoint content types (0, 14, 9, 118 and 119 versus 2), so this
        // order only matters if they start to overlap.
        mapImageContentToType(message)?.let { return it }
        return null
    }
}
