/*
 * Converts raw message beans into payload types. toReplyBody maps each known reply subclass to a
 * ReplyBody variant and falls back to ReplyBody.Unknown carrying the raw type, so it never returns
 * null. toTextPayload matches URL, link and QA messages by their class. Any other message counts
 * as plain text only when its contentType is 0, and toTextPayload returns null for everything
 * else.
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
 * Convert a reply message into a small, explicit ReplyBody.
 */
fun ShsMessageReply.toReplyBody(): ReplyBody = when (this) {
    is ShsMessageReplyText ->
        ReplyBody.Text(text = this.text)

    is ShsMessageReplyImage ->
        ReplyBody.Image(
            url = this.url,
            w = this.w,
            h = this.h,
            ext = this.ext
        )

    is ShsMessageReplyAudio ->
        ReplyBody.Audio(
            url = this.url,
            dur = this.dur
        )

    is ShsMessageReplyVideo ->
        ReplyBody.Video(
            url = this.url,
            w = this.w,
            h = this.h,
            dur = this.dur,
            ext = this.ext
        )

    is ShsMessageReplySticker ->
        ReplyBody.Sticker(stickerId = this.stickerId)

    is ShsMessageReplyLocation ->
        ReplyBody.Location(name = this.name)

    is ShsMessageReplyLikePlace ->
        ReplyBody.LikePlace(comment = this.comment)

    else ->
        ReplyBody.Unknown(rawType = type)
}

/**
 * Normalize text-only payloads (plain text, URL, link, QA, ...).
 */
fun ShsMessage.toTextPayload(): TextPayload? = when {
    // Branches are tried in order, so class checks win over contentType: a ShsMessageUrl whose
    // contentType is 0 still becomes UrlPreview, not Plain. A null content or URL list becomes
    // empty.
    this is ShsMessageUrl ->
        TextPayload.UrlPreview(
            text = content.orEmpty(),
            urlInfoList = urlInfoList.orEmpty()
        )

    // Link fields are copied across one to one, and unlike the other branches, text is passed on
    // without orEmpty.
    this is ShsMessageLink ->
        TextPayload.FunctionLink(
            text = text,
            title = title,
            link = link,
            action = action,
            url = url,
            aid = aid,
            img = img,
            w = w,
            h = h
        )

    // QA questions and answers are matched before the contentType check, and a null content
    // becomes empty text.
    this is ShsMessageQaQuestion ->
        TextPayload.QaQuestion(
            text = content.orEmpty()
        )

    this is ShsMessageQaAnswer ->
        TextPayload.QaAnswer(
            text = content.orEmpty()
        )

    // content type 0 is plain text
    contentType == 0 ->
        TextPayload.Plain(
            text = content.orEmpty()
        )

    else ->
        null
}
