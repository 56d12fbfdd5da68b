/*
 * Maps a message to a numeric view type, and a view type to a new bubble instance, in a text
 * family and a file family. resolveViewType tries the text family first and falls back to the file
 * family. createBubble chains the two create functions the same way, so a type handled by neither
 * yields null. Each constant returned by a resolver has a matching branch in a create function,
 * and isTextFamilyViewType lists exactly the eight types that createTextFamilyBubble builds. These
 * three lists must be changed together when a type is added.
 */
package com.zendator.galnoto.message.bubble

import android.content.Context
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.payload.ReplyBody
import com.zendator.galnoto.im.beans.message.payload.TextPayload
import com.zendator.galnoto.im.beans.message.payload.replyBody
import com.zendator.galnoto.im.beans.message.payload.textPayloadOrNull
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.message.bubble.link.TextFunctionLinkBubbleProvider
import com.zendator.galnoto.message.bubble.link.TextLinkInfoBubbleProvider
import com.zendator.galnoto.message.bubble.reply.ReplyAudioBubbleProvider
import com.zendator.galnoto.message.bubble.reply.ReplyMediaBubbleProvider
import com.zendator.galnoto.message.bubble.reply.ReplyTextBubbleProvider
import com.zendator.galnoto.message.bubble.reply.ReplyUnKnowBubbleProvider

object MessageBubbleRegistry {

    /**
     * View type ids shared by resolvers and factories; each must stay distinct, because a
     * duplicate would send both kinds to whichever when branch comes first.
     */
    const val VIEW_TYPE_TEXT = 1
    const val VIEW_TYPE_TEXT_LINK = 14
    const val VIEW_TYPE_LINK_INFO = 33
    const val VIEW_TYPE_QA_SNAPSHOT = 22684
    const val VIEW_TYPE_REPLY_TEXT = 26
    const val VIEW_TYPE_REPLY_AUDIO = 27
    const val VIEW_TYPE_REPLY_MEDIA = 28
    const val VIEW_TYPE_REPLY_UNKNOW = 29
    const val VIEW_TYPE_AUDIO = 3

    fun createBubble(
        viewType: Int,
        context: Context,
        provider: MessageBubble.MessageBubbleProvider,
    ): MessageBubble? {
        return createTextFamilyBubble(viewType, context, provider)
            ?: createFileBubble(viewType, context, provider)
    }

    fun isTextFamilyViewType(viewType: Int): Boolean {
        return when (viewType) {
            VIEW_TYPE_TEXT,
            VIEW_TYPE_TEXT_LINK,
            VIEW_TYPE_LINK_INFO,
            VIEW_TYPE_QA_SNAPSHOT,
            VIEW_TYPE_REPLY_TEXT,
            VIEW_TYPE_REPLY_AUDIO,
            VIEW_TYPE_REPLY_MEDIA,
            VIEW_TYPE_REPLY_UNKNOW,
            -> true
            else -> false
        }
    }

    fun resolveTextFamilyViewType(
        message: ShsMessage,
        qaSnapshotForFemale: Boolean,
    ): Int? = when (message.contentType) {
        0 -> {
            val urlPreviewPayload = message.textPayloadOrNull() as? TextPayload.UrlPreview
            // The link preview bubble is used only when the payload is a UrlPreview with exactly
            // one url entry. A null or empty list, two or more entries, or another payload kind
            // all render as plain text; for example, a preview with 2 urls gives VIEW_TYPE_TEXT.
            if (!urlPreviewPayload?.urlInfoList.isNullOrEmpty() && urlPreviewPayload?.urlInfoList?.size == 1) {
                VIEW_TYPE_LINK_INFO
            } else {
                VIEW_TYPE_TEXT
            }
        }

        9 -> VIEW_TYPE_TEXT_LINK

        14 -> {
            // Content type 14 is treated as a reply only when the object really is a
            // ShsMessageReply; otherwise it falls back to plain text rather than null.
            if (message is ShsMessageReply) {
                // replyBody may be null, which resolveReplyViewType maps to
                // VIEW_TYPE_REPLY_UNKNOW.
                message.replyBody.resolveReplyViewType()
            } else {
                VIEW_TYPE_TEXT
            }
        }

        118, 119 -> {
            // Types 118 and 119 get the snapshot bubble only when the caller passes true;
            // otherwise they show as plain text, so they never resolve to null.
            if (qaSnapshotForFemale) {
                VIEW_TYPE_QA_SNAPSHOT
            } else {
                VIEW_TYPE_TEXT
            }
        }

        else -> {
            null
        }
    }

    fun resolveFileFamilyViewType(message: ShsMessage): Int? = when (message.contentType) {
        // Only content type 2 belongs to the file family here, and it maps to the audio bubble.
        2 -> VIEW_TYPE_AUDIO

        else -> {
            null
        }
    }

    fun resolveViewType(
        message: ShsMessage,
        qaSnapshotForFemale: Boolean,
    ): Int? {
        return resolveTextFamilyViewType(message, qaSnapshotForFemale)
            ?: resolveFileFamilyViewType(message)
    }

    fun createFileBubble(
        viewType: Int,
        context: Context,
        provider: MessageBubble.MessageBubbleProvider,
    ): MessageBubble? {
        return when (viewType) {
            VIEW_TYPE_AUDIO -> {
                // A new bubble instance is built on every call; nothing is cached here.
                AudioBubbleProvider(context, provider)
            }

            else -> {
                null
            }
        }
    }

    fun createTextFamilyBubble(
        viewType: Int,
        context: Context,
        provider: MessageBubble.MessageBubbleProvider,
    ): MessageBubble? {
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                TextBubbleProvider(context, provider)
            }

            VIEW_TYPE_TEXT_LINK -> {
                TextFunctionLinkBubbleProvider(context, provider)
            }

            VIEW_TYPE_LINK_INFO -> {
                TextLinkInfoBubbleProvider(context, provider)
            }

            VIEW_TYPE_QA_SNAPSHOT -> {
                QaSnapshotBubbleProvider(context, provider)
            }

            VIEW_TYPE_REPLY_TEXT -> {
                ReplyTextBubbleProvider(context, provider)
            }

            VIEW_TYPE_REPLY_AUDIO -> {
                ReplyAudioBubbleProvider(context, provider)
            }

            VIEW_TYPE_REPLY_MEDIA -> {
                ReplyMediaBubbleProvider(context, provider)
            }

            VIEW_TYPE_REPLY_UNKNOW -> {
                ReplyUnKnowBubbleProvider(context, provider)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Every reply body resolves to one of the four reply view types, never null, so a
     * content-type-14 reply always gets a reply bubble.
     */
    fun ReplyBody?.resolveReplyViewType(): Int = when (this) {
        null -> {
            VIEW_TYPE_REPLY_UNKNOW
        }

        is ReplyBody.Image, is ReplyBody.Video, is ReplyBody.Sticker -> {
            VIEW_TYPE_REPLY_MEDIA
        }

        is ReplyBody.Audio -> {
            VIEW_TYPE_REPLY_AUDIO
        }

        is ReplyBody.Text, is ReplyBody.Location, is ReplyBody.LikePlace -> {
            VIEW_TYPE_REPLY_TEXT
        }

        // Unparsed bodies fall back to their raw type name
        is ReplyBody.Unknown -> {
            // The raw names map onto the same three groups as the parsed subclasses, so an
            // unparsed "audio" body still gets the audio reply bubble; any other name, including
            // an unexpected one, gets the unknown reply bubble.
            when (rawType) {
                "txt", "opMap", "geo" -> {
                    VIEW_TYPE_REPLY_TEXT
                }

                "audio" -> {
                    VIEW_TYPE_REPLY_AUDIO
                }

                "img", "video", "sticker" -> {
                    VIEW_TYPE_REPLY_MEDIA
                }

                else -> {
                    VIEW_TYPE_REPLY_UNKNOW
                }
            }
        }
    }
}
