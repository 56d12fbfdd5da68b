/*
 * Maps message subclasses to typed text payloads and reply subclasses to reply bodies. The text
 * mapping tries type checks in order and falls back to the content type, returning null for
 * anything else. The reply mapping never returns null: any unmatched reply keeps its raw type in
 * an Unknown body. Null message content becomes an empty string in every text payload.
 */
package com.zendator.galnoto.im.beans.message.payload

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaAnswer
import com.zendator.galnoto.im.beans.message.match.ShsMessageQaQuestion
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyImage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLikePlace
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLocation
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplySticker
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyText
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyVideo

/**
 * 扩展函数：创建文本载荷模型。
 *
 * 所有文本类消息（普通文本、URL 预览、功能链接、QA）均有效；
 * 非文本消息返回 null。
 */
fun ShsMessage.textPayloadOrNull(): TextPayload? =
    when {
        // Type checks come before the contentType test, so a URL, link or QA message is never
        // mapped to Plain, whatever its content type.
        this is ShsMessageUrl -> TextPayload.UrlPreview(
            text = content ?: "",
            urlInfoList = urlInfoList ?: emptyList(),
        )

        // Copies the link fields one to one, with no empty-string defaulting.
        this is ShsMessageLink -> TextPayload.FunctionLink(
            text = text,
            title = title,
            link = link,
            action = action,
            url = url,
            aid = aid,
            img = img,
            w = w,
            h = h,
        )

        // Question and answer map to separate payload types that carry only the content.
        this is ShsMessageQaQuestion -> TextPayload.QaQuestion(
            text = content ?: "",
        )

        this is ShsMessageQaAnswer -> TextPayload.QaAnswer(
            text = content ?: "",
        )

        // A message of no matched subclass becomes Plain only when contentType is 0; any other
        // value yields null.
        contentType == 0 -> TextPayload.Plain(
            text = content ?: "",
        )

        else -> null
    }

/**
 * 扩展属性：创建回复载荷模型。
 */
val ShsMessageReply.replyBody: ReplyBody
    get() = when (this) {
        is ShsMessageReplyText -> ReplyBody.Text(text = text)
        is ShsMessageReplyImage -> ReplyBody.Image(
            url = url,
            w = w,
            h = h,
            ext = ext,
        )

        is ShsMessageReplyAudio -> ReplyBody.Audio(
            url = url,
            dur = dur,
        )

        is ShsMessageReplyVideo -> ReplyBody.Video(
            url = url,
            w = w,
            h = h,
            dur = dur,
            ext = ext,
        )

        is ShsMessageReplySticker -> ReplyBody.Sticker(
            stickerId = stickerId,
        )

        is ShsMessageReplyLocation -> ReplyBody.Location(
            name = name,
        )

        is ShsMessageReplyLikePlace -> ReplyBody.LikePlace(
            comment = comment,
        )

        else -> ReplyBody.Unknown(rawType = type)
    }
