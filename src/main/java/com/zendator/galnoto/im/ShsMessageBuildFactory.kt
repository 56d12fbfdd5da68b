/*
 * Creates outgoing chat message objects for the logged-in account. Each nested builder collects
 * the inputs for one kind of message through chained setters, and its build() either hands them to
 * one of the private build* helpers or falls back to an ShsMessageEmpty when required inputs are
 * missing. Most helpers take the sender from the current account and derive a uuid from sender and
 * recipient. The shared create() on ShsMessageBuilder calls build() and then adds push title and
 * content, notification and push flags, local and remote extensions, and session scope to the
 * resulting MessagePacket. Callers are expected to call create(), because build() alone skips all
 * of those steps.
 */
package com.zendator.galnoto.im

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.framework.utils.StringUtils
import com.zendator.galnoto.im.beans.MessagePacket
import com.zendator.galnoto.im.beans.ShsMessageConvert
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.im.beans.message.ShsMessageEmpty
import com.zendator.galnoto.im.beans.message.ShsMessageFaceDetect
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageLevel
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.im.beans.message.ShsMessageMeetIntention
import com.zendator.galnoto.im.beans.message.ShsMessageRevokeTip
import com.zendator.galnoto.im.beans.message.ShsMessageScopes
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageTalkMe
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.im.beans.message.flash.ShsMessageFlashGame
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostBook
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostImage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostLink
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMovie
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMusic
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostVideo
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostWords
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReply
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyAudio
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyImage
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLikePlace
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyLocation
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplySticker
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyText
import com.zendator.galnoto.im.beans.message.reply.ShsMessageReplyVideo
import com.zendator.galnoto.im.beans.message.status.ShsMessageStatusComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.tools.MessageUtils
import java.io.File
import kotlin.time.DurationUnit

/**
 * 消息创建工厂类，大部分消息要通过Builder调用此类创建
 *
 */
object ShsMessageBuildFactory {

    /**
     * The uuid depends on the current account id and the recipient passed in, not on the session
     * id, so the same pair of users feeds MessageUtils.createMessageUuid whichever session the
     * message goes to.
     */
    private fun createUuid(toUid: String): String {
        val fromUid = currentUserId()

        return MessageUtils.createMessageUuid(fromUid, toUid)
    }

    /**
     * Reads the account's user id on every call, so messages built after an account switch take
     * the new id as sender without any cached value.
     */
    private fun currentUserId(): String = AccountRuntimeServices.reader.userId()

    /**
     * There is no sid parameter: uid serves as the session id, the recipient and the input to
     * createUuid, while targetUid is passed separately as the last constructor argument along with
     * the action string.
     */
    private fun build1V1ActionMsg(uid: String, targetUid: String, sessionType: Int, scene: Int, action: String): ShsMessage121Action {
        val msg = ShsMessage121Action(createUuid(uid), uid, sessionType, currentUserId(), uid, 0, scene, action, targetUid)
        msg.status = 10

        return msg
    }

    /**
     * The audio file and duration are stored on the message as given; this helper does no upload
     * and reads nothing from the file.
     */
    private fun buildAudioSingleMsg(sid: String, uid: String, sessionType: Int, scene: Int, file: File, duration: Int): ShsMessageAudio {
        val msg = ShsMessageAudio(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene)
        msg.audioFile = file
        msg.duration = duration
        msg.status = 10

        return msg
    }

    /**
     * Turns a comment on a post into a message whose concrete type follows postInfo.post.type. Any
     * type string outside the seven listed cases becomes a plain ShsMessage carrying only the
     * comment text.
     */
    private fun buildCommentPostMsg(sid: String, uid: String, sessionType: Int, scene: Int, comment: String, postInfoBean: PostInfoBean?, imagePosition: Int): ShsMessage {
        // Throws a NullPointerException if setPostInfo was never called before a builder with a
        // non-empty comment reaches this point.
        val postInfo = postInfoBean!!

        return when (postInfo.post.type) {
            "image" -> {
                // 指定位置的图片没有id时使用封面
                val imageId =
                    if (!postInfo.post.images?.getOrNull(imagePosition)?.id.isNullOrEmpty())
                        // The image is chosen only when the requested position exists and its id
                        // is non-empty. For example, with 3 images and imagePosition 5, getOrNull
                        // returns null and hobby.cover is used instead.
                        postInfo.post.images!![imagePosition].id
                    else
                        postInfo.hobby.cover
                // The last argument is the image count; a null image list counts as 1. With 3
                // images it is 3, whichever image was picked above.
                val image = ShsMessagePostImage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, imageId, postInfo.post.images?.size ?: 1)
                image.comment = comment
                image.status = 10
                image
            }
            "video" -> {
                // Video posts use the first image id as cover when there is at least one image.
                // With no images, or a null list, hobby.cover is used.
                val cover =
                    if (!postInfo.post.images.isNullOrEmpty())
                        postInfo.post.images!![0].id
                    else
                        postInfo.hobby.cover
                // A missing video object gives a duration of 0L rather than failing.
                val video = ShsMessagePostVideo(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, cover, postInfo.post.video?.dur ?: 0L)
                video.comment = comment
                video.status = 10
                video
            }
            "words" -> {
                // words must be non-null for a words post; a null value throws here.
                val words = ShsMessagePostWords(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.post.words!!)
                words.comment = comment
                words.status = 10
                words
            }
            "book" -> {
                // For book, music and movie posts, hobby.author and hobby.hobbyId must be
                // non-null. Either one being null throws a NullPointerException and stops the
                // build.
                val book = ShsMessagePostBook(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyId!!)
                book.comment = comment
                book.status = 10
                book
            }
            "music" -> {
                // Music posts also pass hobby.album, which is not force-unwrapped.
                val music = ShsMessagePostMusic(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.album, postInfo.hobby.hobbyId!!)
                music.comment = comment
                music.status = 10
                music
            }
            "movie" -> {
                // Movie posts pass hobby.hobbyTime in the slot where music passes the album.
                val movie = ShsMessagePostMovie(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyTime, postInfo.hobby.hobbyId!!)
                movie.comment = comment
                movie.status = 10
                movie
            }
            "link" -> {
                // post.link is passed through without any null check.
                val link = ShsMessagePostLink(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.post.link)
                link.comment = comment
                link.status = 10
                link
            }
            else -> {
                // This fallback is not a post message, so the ShsMessagePost check in
                // ShsMessagePostFirstBuilder.build skips it and its content stays the raw comment.
                val text = ShsMessage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, 0, scene)
                text.content = comment
                text.status = 10
                text
            }
        }
    }

    private fun buildFaceDetectMsg(sid: String, uid: String, sessionType: Int, scene: Int): ShsMessageFaceDetect {
        val msg = ShsMessageFaceDetect(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene)
        msg.status = 10

        return msg
    }

    /**
     * Follows the same type dispatch and cover rules as buildCommentPostMsg, but stores the emoji
     * code instead of a comment. It is only reached when the comment is empty and the emoji is
     * non-zero.
     */
    private fun buildGoodPostMsg(sid: String, uid: String, sessionType: Int, scene: Int, emoji: Int, postInfoBean: PostInfoBean?, imagePosition: Int): ShsMessage {
        val postInfo = postInfoBean!!

        return when (postInfo.post.type) {
            "image" -> {
                // 指定位置的图片没有id时使用封面
                val imageId =
                    if (!postInfo.post.images?.getOrNull(imagePosition)?.id.isNullOrEmpty())
                        // Uses the same image selection as the comment path: the id at
                        // imagePosition if it is non-empty, otherwise hobby.cover.
                        postInfo.post.images!![imagePosition].id
                    else
                        postInfo.hobby.cover
                val image = ShsMessagePostImage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, imageId, postInfo.post.images?.size ?: 1)
                // The emoji code is stored as given; turning it into a displayed symbol happens in
                // buildReplyTextMsg when the message is later quoted.
                image.emoji = emoji
                image.status = 10
                image
            }
            "video" -> {
                val cover =
                    if (!postInfo.post.images.isNullOrEmpty())
                        postInfo.post.images!![0].id
                    else
                        postInfo.hobby.cover
                val video = ShsMessagePostVideo(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, cover, postInfo.post.video?.dur ?: 0L)
                video.emoji = emoji
                video.status = 10
                video
            }
            "words" -> {
                val words = ShsMessagePostWords(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.post.words!!)
                words.emoji = emoji
                words.status = 10
                words
            }
            "book" -> {
                val book = ShsMessagePostBook(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyId!!)
                book.emoji = emoji
                book.status = 10
                book
            }
            "music" -> {
                val music = ShsMessagePostMusic(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.album, postInfo.hobby.hobbyId!!)
                music.emoji = emoji
                music.status = 10
                music
            }
            "movie" -> {
                val movie = ShsMessagePostMovie(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyTime, postInfo.hobby.hobbyId!!)
                movie.emoji = emoji
                movie.status = 10
                movie
            }
            "link" -> {
                val link = ShsMessagePostLink(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, postInfo.post.pid, postInfo.post.link)
                link.emoji = emoji
                link.status = 10
                link
            }
            else -> {
                val text = ShsMessage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, 0, scene)
                // An unrecognised post type still produces a text message, with this fixed string
                // as its content in place of the emoji.
                text.content = "赞"
                text.status = 10
                text
            }
        }
    }

    /**
     * image and text are nullable here. ShsMessageGroupCommentFirstBuilder only calls this after
     * checking that at least one of them is non-empty.
     */
    private fun buildGroupCommentMsg(sid: String, uid: String, sessionType: Int, scene: Int, comment: String, gid: String, title: String, image: String?, text: String?): ShsMessageGroupComment {
        val msg = ShsMessageGroupComment(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, comment, gid, image, title, text)
        msg.status = 10

        return msg
    }

    /**
     * Width and height arrive in that order and are assigned separately, so callers must not swap
     * them. imageName may be null.
     */
    private fun buildImageMsg(sid: String, uid: String, sessionType: Int, scene: Int, file: File, imageW: Int, imageH: Int, imageName: String?): ShsMessageImage {
        val msg = ShsMessageImage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene)
        msg.imageFile = file
        msg.imageName = imageName
        msg.imageHeight = imageH
        msg.imageWidth = imageW
        msg.status = 10

        return msg
    }

    /**
     * Only the action string distinguishes one invite message from another; its JSON content is
     * filled in afterwards by ShsMessagePelreVoFirstBuilder.
     */
    private fun buildPelreVoMsg(sid: String, uid: String, sessionType: Int, scene: Int, action: String): ShsMessagePelreVoInvite {
        val msg = ShsMessagePelreVoInvite(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, action)
        msg.status = 10

        return msg
    }

    /**
     * Builds a reply that quotes an audio message. The quoted message's id, uuid and createTime
     * are copied so that the reply can point back to it.
     */
    private fun buildReplyAudioMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String, message: ShsMessage): ShsMessageReplyAudio {
        var url = ""
        var duration = 0
        // The url and duration are taken only when the quoted message really is an ShsMessageAudio
        // with contentType 2. Otherwise the reply carries an empty url and a duration of 0.
        if (message.contentType == 2 && message is ShsMessageAudio) {
            url = message.audioFilePayload.url ?: ""
            // The payload duration becomes whole seconds, rounded toward zero, so a duration of
            // 12.7 seconds is stored as 12.
            duration = message.audioFilePayload.duration.toInt(DurationUnit.SECONDS)
        }

        // Which field identifies the quoted side depends on its sessionType. For sessionType 1,
        // direct is kept and fromId is null; for 2, direct is null and fromId is kept; for 3, both
        // are null. The same rule is repeated in every reply helper below.
        val msg = ShsMessageReplyAudio(
            createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
            message.id ?: "", message.uuid, message.createTime,
            if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
            if (message.sessionType == 2) message.fromId else null,
            url, duration, null
        )
        // The reply's own text goes into content, separate from the quoted audio data passed to
        // the constructor.
        msg.content = text
        msg.status = 10

        return msg
    }

    /**
     * The reply to a liked place quotes the original message's comment field, not its place name
     * or poiId.
     */
    private fun buildReplyLikePlaceMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String, message: ShsMessageLikePlace): ShsMessageReplyLikePlace {
        val msg = ShsMessageReplyLikePlace(
            createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
            message.id ?: "", message.uuid, message.createTime,
            if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
            if (message.sessionType == 2) message.fromId else null,
            message.comment, null
        )
        msg.content = text
        msg.status = 10

        return msg
    }

    /**
     * The reply to a location quotes only the place name; latitude, longitude and address are not
     * carried into the reply.
     */
    private fun buildReplyLocationMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String, message: ShsMessageLocation): ShsMessageReplyLocation {
        val msg = ShsMessageReplyLocation(
            createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
            message.id ?: "", message.uuid, message.createTime,
            if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
            if (message.sessionType == 2) message.fromId else null,
            message.name, null
        )
        msg.content = text
        msg.status = 10

        return msg
    }

    /**
     * Chooses the reply type from both contentType and the runtime class. If the two disagree, for
     * example contentType 13 on an object that is not an ShsMessageVideo, the final branch applies
     * and produces a sticker reply with an empty sticker id.
     */
    private fun buildReplyMediaMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String, message: ShsMessage): ShsMessageReply {
        val reply: ShsMessageReply =
            if (message.contentType == 13 && message is ShsMessageVideo)
                // Video replies carry url, size and duration, and the format argument is always
                // the literal "mp4" whatever the original file was.
                ShsMessageReplyVideo(
                    createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
                    message.id ?: "", message.uuid, message.createTime,
                    if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
                    if (message.sessionType == 2) message.fromId else null,
                    message.url ?: "", message.width, message.height, message.duration, "mp4", null
                )
            else if (message.contentType == 1 && message is ShsMessageImage)
                // Image replies copy url, dimensions and imageType; a null url becomes an empty
                // string.
                ShsMessageReplyImage(
                    createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
                    message.id ?: "", message.uuid, message.createTime,
                    if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
                    if (message.sessionType == 2) message.fromId else null,
                    message.url ?: "", message.imageWidth, message.imageHeight, message.imageType, null
                )
            else if (message.contentType == 3 && message is ShsMessageSticker && !message.isOwnSticker)
                // 外部表情按图片回复
                ShsMessageReplyImage(
                    createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
                    message.id ?: "", message.uuid, message.createTime,
                    if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
                    if (message.sessionType == 2) message.fromId else null,
                    message.url ?: "", message.imageWidth, message.imageHeight, message.imageType, null
                )
            else {
                // For stickers from the user's own set, the sticker id is carried over. For any
                // other message reaching this branch, the id is an empty string.
                val shsStickerId =
                    if (message.contentType == 3 && message is ShsMessageSticker && !message.shsStickerId.isNullOrEmpty())
                        message.shsStickerId!!
                    else
                        ""
                // Covers own stickers and every type mismatch left over by the checks above.
                ShsMessageReplySticker(
                    createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
                    message.id ?: "", message.uuid, message.createTime,
                    if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
                    if (message.sessionType == 2) message.fromId else null,
                    shsStickerId, null
                )
            }

        // Content and status are set once on the common ShsMessageReply type, whichever subclass
        // was created.
        reply.content = text
        reply.status = 10

        return reply
    }

    /**
     * Builds a text reply whose quote is a short preview derived from the quoted message. Each
     * contentType is paired with a runtime type check, and anything that fails its pair quotes an
     * empty string.
     */
    private fun buildReplyTextMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String, targetShe: Boolean?, message: ShsMessage): ShsMessageReplyText {
        // 被回复消息展示的文本
        val quote =
            if (message.contentType == 0)
                message.content ?: ""
            else if (message.contentType == 4 && message is ShsMessagePost) {
                // Only a positive emoji produces a symbol; zero or a negative value falls through
                // to the post's comment.
                if (message.emoji > 0) {
                    // Each known code maps to a fixed string literal. A positive code with no
                    // entry, such as 11, gives the bracketed placeholder text instead.
                    when (message.emoji) {
                        60 -> "\ud83d\ude4b\u200d\u2642\ufe0f"
                        61 -> "\ud83d\ude4b"
                        1 -> "\u2764\ufe0f"
                        2 -> "\ud83d\ude0a"
                        3 -> "\ud83d\ude02"
                        4 -> "\ud83d\ude1b"
                        5 -> "\ud83d\udd25"
                        // Only targetShe == true selects the first string. Both false and null,
                        // the default when setTargetShe was never called, select the same string
                        // that code 60 maps to.
                        6 -> if (targetShe == true) "\ud83d\ude4b\u200d\u2640\ufe0f" else "\ud83d\ude4b\u200d\u2642\ufe0f"
                        7 -> "\ud83d\udc4f"
                        8 -> "\ud83e\udd29"
                        9 -> "\ud83c\ude51\ufe0f"
                        10 -> "\ud83c\udf4b"
                        else -> "[动态点赞]"
                    }
                } else {
                    // A post carrying neither an emoji nor a comment quotes an empty string.
                    if (!message.comment.isNullOrEmpty()) message.comment!! else ""
                }
            } else if (message.contentType == 7 && message is ShsMessageUserInfoComment)
                // contentType 7, 8 and 21 quote the stored comment as it is.
                message.comment
            else if (message.contentType == 8 && message is ShsMessageUserImageComment)
                message.comment
            else if (message.contentType == 22 && message is ShsMessageStatusComment)
                "[限时状态] " + message.comment
            else if (message.contentType == 21 && message is ShsMessageGroupComment)
                message.comment
            else if (message.contentType == 14 && message is ShsMessageReply)
                // Replying to a reply quotes that reply's own text, not the text it quoted in
                // turn.
                message.content ?: ""
            else
                ""

        // Unlike the media replies, the quote here is always a string and never null.
        val msg = ShsMessageReplyText(
            createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene,
            message.id ?: "", message.uuid, message.createTime,
            if (message.sessionType != 3 && message.sessionType != 2) message.direct else null,
            if (message.sessionType == 2) message.fromId else null,
            quote, null
        )
        // The new reply text goes into content; the quote stays in the constructor field.
        msg.content = text
        msg.status = 10

        return msg
    }

    /**
     * Like the other action messages, the Soul message stores only its action string; its JSON
     * content is filled in by ShsMessageSoulFirstBuilder.
     */
    private fun buildSoulMsg(sid: String, uid: String, sessionType: Int, scene: Int, action: String): ShsMessageSoul {
        val msg = ShsMessageSoul(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, action)
        msg.status = 10

        return msg
    }

    /**
     * desc and icon may be null. ShsMessageStatusCommentFirstBuilder only calls this when at least
     * one of them is non-empty.
     */
    private fun buildStatusCommentMsg(sid: String, uid: String, sessionType: Int, scene: Int, comment: String, desc: String?, icon: String?): ShsMessageStatusComment {
        val msg = ShsMessageStatusComment(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, comment, desc, icon)
        msg.status = 10

        return msg
    }

    /**
     * Builds a sticker from an external url, as opposed to a sticker id from the user's own set.
     */
    private fun buildStickerOutsideMsg(sid: String, uid: String, sessionType: Int, scene: Int, url: String, imageW: Int, imageH: Int, imageType: String?, useSpam: Boolean): ShsMessageSticker {
        val msg = ShsMessageSticker(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, 3, scene)
        msg.url = url
        msg.imageWidth = imageW
        msg.imageHeight = imageH
        msg.imageType = imageType
        msg.status = 10
        // The JSON is attached only when useSpam is set and the url is non-empty. The result has
        // the form {"type":2,"data":url} and is stored in useSpamContent next to the plain url.
        if (useSpam && !TextUtils.isEmpty(url)) {
            val json = JSONObject()
            json.put("type", 2)
            json.put("data", url)
            msg.useSpamContent = json.toJSONString()
        }

        return msg
    }

    /**
     * An own sticker carries only its id; no url or dimensions are set.
     */
    private fun buildStickerOwnMsg(sid: String, uid: String, sessionType: Int, scene: Int, stickerId: String): ShsMessageSticker {
        val msg = ShsMessageSticker(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, 3, scene)
        msg.shsStickerId = stickerId
        msg.status = 10

        return msg
    }

    /**
     * The action argument is always the literal "need".
     */
    private fun buildTalkMeMsg(sid: String, uid: String, sessionType: Int, scene: Int): ShsMessageTalkMe {
        val msg = ShsMessageTalkMe(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, "need")
        msg.status = 10

        return msg
    }

    /**
     * The plain text message used by ShsMessageTextBuilder; an empty text is accepted as it is.
     */
    private fun buildTextSingleMsg(sid: String, uid: String, sessionType: Int, scene: Int, text: String): ShsMessage {
        val msg = ShsMessage(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, 0, scene)
        msg.content = text
        msg.status = 10

        return msg
    }

    /**
     * mode is -1 when the four-argument ShsMessageTheOneFirstBuilder constructor was used.
     */
    private fun buildTheOneMsg(sid: String, uid: String, sessionType: Int, scene: Int, action: String, mode: Int): ShsMessageTheOne {
        val msg = ShsMessageTheOne(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, action, mode)
        msg.status = 10

        return msg
    }

    /**
     * image is required to be non-empty by the caller, while prompt may be null.
     */
    private fun buildUserImageCommentMsg(sid: String, uid: String, sessionType: Int, scene: Int, comment: String, image: String, prompt: String?): ShsMessageUserImageComment {
        val msg = ShsMessageUserImageComment(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, comment, image, prompt)
        msg.status = 10

        return msg
    }

    /**
     * answer and list are both nullable; the caller requires at least one of them to be non-empty,
     * along with the title.
     */
    private fun buildUserInfoCommentMsg(sid: String, uid: String, sessionType: Int, scene: Int, title: String, answer: String?, comment: String, list: List<String>?): ShsMessageUserInfoComment {
        val msg = ShsMessageUserInfoComment(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, comment, title, answer, list)
        msg.status = 10

        return msg
    }

    /**
     * Public helper that passes the status in directly, unlike the private helpers that assign
     * status 10 after construction; no scene is passed.
     */
    fun buildFlashGame(sid: String, uid: String, sessionType: Int, status: Int, once: Boolean): ShsMessageFlashGame =
        ShsMessageFlashGame(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, status, once)

    /**
     * textId and drawableId are passed through to the message, and no status is assigned here.
     */
    fun buildLevelMsg(sid: String, uid: String, sessionType: Int, textId: Int, drawableId: Int): ShsMessageLevel =
        ShsMessageLevel(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, textId, drawableId)

    /**
     * Public, and also used by ShsMessageLikePlaceCommentFirstBuilder after its four non-empty
     * checks; calling it directly skips those checks.
     */
    fun buildLikePlaceMsg(sid: String, uid: String, sessionType: Int, scene: Int, comment: String, name: String, remark: String, poiId: String): ShsMessageLikePlace {
        val msg = ShsMessageLikePlace(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, comment, name, remark, poiId)
        msg.status = 10

        return msg
    }

    /**
     * Coordinates and names are stored as given; ShsMessageLocationBuilder turns missing PoiBean
     * values into 0.0 and empty strings before calling this.
     */
    fun buildLocationMsg(sid: String, uid: String, sessionType: Int, scene: Int, lat: Double, lng: Double, name: String, address: String, info: String?): ShsMessageLocation {
        val msg = ShsMessageLocation(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene, lat, lng, name, address, info)
        msg.status = 10

        return msg
    }

    /**
     * Builds the message with sender and recipient only: there is no scene, no status and no
     * content.
     */
    fun buildMeetIntentionMsg(sid: String, uid: String, sessionType: Int): ShsMessageMeetIntention =
        ShsMessageMeetIntention(createUuid(uid), sid, uid, sessionType, currentUserId(), uid)

    /**
     * The sender is the fromId argument, not the current account, while sessionId serves as the
     * recipient and the uuid input. direct is reduced to two values: 0 stays 0 and any other
     * value, for example 2 or -1, becomes 1.
     */
    fun buildRevokeTipMsg(sid: String, sessionId: String, fromId: String, sessionType: Int, direct: Int, revokeContent: String?, beRepliesMessageId: String?): ShsMessageRevokeTip =
        ShsMessageRevokeTip(createUuid(sessionId), sid, sessionId, sessionType, fromId, sessionId, if (direct == 0) 0 else 1, revokeContent, beRepliesMessageId)

    /**
     * Width and height are set in the reverse order of their parameters. Only the values matter,
     * so callers must still pass videoW before videoH.
     */
    fun buildVideoMsg(sid: String, uid: String, sessionType: Int, scene: Int, file: File, duration: Long, videoW: Int, videoH: Int): ShsMessageVideo {
        val msg = ShsMessageVideo(createUuid(uid), sid, uid, sessionType, currentUserId(), uid, 0, scene)
        msg.videoFile = file
        msg.height = videoH
        msg.width = videoW
        msg.duration = duration
        // The pretreatment status is reset to 0 for every new video message before it is handed
        // back.
        msg.attachPretreatmentStatus = 0
        msg.status = 10

        return msg
    }

    /**
     * sessionType 2 and 3 share the second format string, and every other value uses the first.
     * Both are filled with the current profile name, read from myProfileStore at the moment this
     * is called.
     */
    fun getPushContent(sessionType: Int): String =
        if (sessionType != 2 && sessionType != 3)
            String.format("%s给你发来了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)
        else
            String.format("%s在群聊内发了一条新消息", AccountRuntimeServices.myProfileStore.get().user.name)

    /**
     * Builds plain text messages with contentType 0. The push content is fixed when the builder is
     * constructed, unless setScene(4) replaces it later.
     */
    class ShsMessageTextBuilder(sid: String, toUid: String, sessionType: Int) : ShsMessageBuilder(sid, toUid, sessionType, 0, getPushContent(sessionType)) {

        private var textContent: String = ""

        fun setText(content: String): ShsMessageTextBuilder {
            this.textContent = content
            return this
        }

        fun getTextContent(): String = textContent

        // Reads textContent at build time, so setText must be called before create(); otherwise an
        // empty text is sent.
        override fun build(): MessagePacket =
            MessagePacket(
                buildTextSingleMsg(sid, toUid, sessionType, scene, textContent),
                false
            )

        // Entries go into the shared localMap and are merged into the message's local extension by
        // create(), not by build().
        fun addLocal(key: String, value: String): ShsMessageTextBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * Builds the first message about a post from a comment, an emoji and post data. The
     * contentType passed in decides whether a post message is attempted at all.
     */
    class ShsMessagePostFirstBuilder(sid: String, toUid: String, sessionType: Int, contentType: Int) : ShsMessageBuilder(sid, toUid, sessionType, contentType, getPushContent(sessionType)) {

        private var postInfoBean: PostInfoBean? = null
        private var textContent: String? = null
        private var comment: String? = null
        /**
         * Index into the post's image list, used only for image posts; out-of-range values fall
         * back to the cover.
         */
        private var imagePosition: Int = 0
        /**
         * Zero means no emoji was chosen, and build only looks at it when the comment is empty.
         */
        private var emoji: Int = 0

        fun setPostInfo(postInfo: PostInfoBean): ShsMessagePostFirstBuilder {
            this.postInfoBean = postInfo

            return this
        }

        fun setText(content: String?): ShsMessagePostFirstBuilder {
            this.textContent = content

            return this
        }

        fun setComment(comment: String?): ShsMessagePostFirstBuilder {
            this.comment = comment

            return this
        }

        fun setImagePosition(imagePosition: Int): ShsMessagePostFirstBuilder {
            this.imagePosition = imagePosition

            return this
        }

        fun setEmoji(emoji: Int): ShsMessagePostFirstBuilder {
            this.emoji = emoji

            return this
        }

        /**
         * For contentType 4, a non-empty comment takes priority over the emoji. If both are given,
         * only the comment is sent, and if neither is given the result is an ShsMessageEmpty.
         * Every other contentType gives an ShsMessageEmpty.
         */
        override fun build(): MessagePacket {
            val msg: ShsMessage = when (contentType) {
                4 -> {
                    if (!comment.isNullOrEmpty())
                        buildCommentPostMsg(sid, toUid, sessionType, scene, comment!!, postInfoBean, imagePosition)
                    else {
                        if (emoji != 0)
                            buildGoodPostMsg(sid, toUid, sessionType, scene, emoji, postInfoBean, imagePosition)
                        else
                            ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                    }
                }
                else -> {
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                }
            }

            // Post messages get their content replaced by a JSON text from ShsMessageConvert. The
            // plain fallback from the post helpers keeps its raw text.
            if (msg is ShsMessagePost) {
                msg.content = ShsMessageConvert.getPostTextJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessagePostFirstBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType 2 is fixed, and the file is passed in through the constructor rather than set
     * later.
     */
    class ShsMessageAudioBuilder(sid: String, sessionId: String, sessionType: Int, private val file: File) : ShsMessageBuilder(sid, sessionId, sessionType, 2, getPushContent(sessionType)) {

        private var duration: Int = 0

        fun setDuration(duration: Int): ShsMessageAudioBuilder {
            this.duration = duration

            return this
        }

        /**
         * duration defaults to 0 when setDuration is not called.
         */
        override fun build(): MessagePacket =
            MessagePacket(
                buildAudioSingleMsg(sid, toUid, sessionType, scene, file, duration),
                false
            )

        fun addLocal(key: String, value: String): ShsMessageAudioBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * fileShowName becomes the image name and may be null; width and height default to 0.
     */
    class ShsMessageImageBuilder(sid: String, toUid: String, sessionType: Int, private val file: File, private val fileShowName: String?) : ShsMessageBuilder(sid, toUid, sessionType, 1, getPushContent(sessionType)) {

        private var width: Int = 0
        private var height: Int = 0

        fun setWidth(width: Int): ShsMessageImageBuilder {
            this.width = width

            return this
        }

        fun setHeight(height: Int): ShsMessageImageBuilder {
            this.height = height

            return this
        }

        override fun build(): MessagePacket =
            MessagePacket(
                buildImageMsg(sid, toUid, sessionType, scene, file, width, height, fileShowName),
                false
            )

        fun addLocal(key: String, value: String): ShsMessageImageBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * Resends an existing message as it is. The builder's sid and toUid are empty strings that
     * build does not read. The true flag in the packet marks the resend, and create() still
     * reapplies push content and flags to the same message object.
     */
    class ShsMessageRetryBuilder(val resendMessage: ShsMessage) : ShsMessageBuilder("",  "", resendMessage.sessionType, resendMessage.contentType, resendMessage.pushContent) {

        /**
         * No uuid or status is regenerated; the original message instance is returned inside the
         * packet.
         */
        override fun build(): MessagePacket =
            MessagePacket(
                resendMessage,
                true
            )
    }

    /**
     * The One消息，accept时单独设置推送内容和推送标题
     */
    class ShsMessageTheOneFirstBuilder : ShsMessageBuilder {
        /**
         * internal, so code in the same module can read which action this builder was created
         * with.
         */
        internal val action: String
        private val mode: Int

        /**
         * The three-argument-plus-action form uses mode -1. For the action "accept" it sets both a
         * special push content and a push title, while any other action keeps the default push
         * content and no title.
         */
        constructor(sid: String, toUid: String, sessionType: Int, action: String) : super(
            sid, toUid, sessionType, 11,
            if (action == "accept")
                String.format("%s接受了你的The One邀请，进入她说，开启你们的专属聊天空间！", AccountRuntimeServices.myProfileStore.get().user.name)
            else
                getPushContent(sessionType)
        ) {
            this.action = action
            this.mode = -1
            if (this.action == "accept") {
                setPushTitle("你已进入The One模式")
            }
        }
        /**
         * This form takes an explicit mode and always uses the default push content and no title,
         * even for "accept".
         */
        constructor(sid: String, toUid: String, sessionType: Int, action: String, mode: Int) : super(sid, toUid, sessionType, 11, getPushContent(sessionType)) {
            this.action = action
            this.mode = mode
        }

        /**
         * contentType is fixed at 11 by both constructors. The message's content is replaced by
         * the JSON from ShsMessageConvert.getTheOneJson before the packet is returned.
         */
        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 11)
                    buildTheOneMsg(sid, toUid, sessionType, scene, action, mode)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessageTheOne) {
                msg.content = ShsMessageConvert.getTheOneJson(msg)
            }

            return MessagePacket(msg, false)
        }
    }

    /**
     * contentType is fixed at 12; the content is set to the Soul JSON after the message is built.
     */
    class ShsMessageSoulFirstBuilder(sid: String, toUid: String, sessionType: Int, private val action: String) : ShsMessageBuilder(sid, toUid, sessionType, 12, getPushContent(sessionType)) {

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 12)
                    buildSoulMsg(sid, toUid, sessionType, scene, action)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessageSoul) {
                msg.content = ShsMessageConvert.getSoulJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }
    }

    /**
     * Serves two kinds of comment, chosen by the contentType the caller passes: 7 for info
     * comments and 8 for image comments. Its setters return nothing, so they are called as
     * separate statements instead of being chained.
     */
    class ShsMessageUserInfoCommentFirstBuilder : ShsMessageBuilder {
        private val comment: String
        private var title: String? = null
        private var list: List<String>? = null
        private var answer: String? = null
        private var image: String? = null
        private var imagePrompt: String? = null

        constructor(sid: String, toUid: String, sessionType: Int, contentType: Int, comment: String) : super(sid, toUid, sessionType, contentType, getPushContent(sessionType)) {
            this.comment = comment
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun setList(list: List<String>?) {
            this.list = list
        }

        fun setAnswer(answer: String?) {
            this.answer = answer
        }

        fun setImage(image: String?) {
            this.image = image
        }

        fun setImagePrompt(imagePrompt: String?) {
            this.imagePrompt = imagePrompt
        }

        /**
         * Any contentType other than 7 or 8 gives an ShsMessageEmpty, whatever fields were set.
         */
        override fun build(): MessagePacket {
            val msg: ShsMessage = when (contentType) {
                7 -> {
                    // Type 7 needs a non-empty title plus either a non-empty list or a non-empty
                    // answer. For example, a title with a null list and an empty answer still
                    // gives an ShsMessageEmpty.
                    if (!title.isNullOrEmpty() && (!list.isNullOrEmpty() || !answer.isNullOrEmpty()))
                        buildUserInfoCommentMsg(sid, toUid, sessionType, scene, title!!, answer, comment, list)
                    else
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                }
                8 -> {
                    // Type 8 needs only a non-empty image; imagePrompt is optional.
                    if (!image.isNullOrEmpty())
                        buildUserImageCommentMsg(sid, toUid, sessionType, scene, comment, image!!, imagePrompt)
                    else
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                }
                else -> {
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                }
            }

            // Each concrete comment type gets its own JSON conversion for content; an
            // ShsMessageEmpty keeps its content untouched.
            if (msg is ShsMessageUserInfoComment) {
                msg.content = ShsMessageConvert.getUserInfoCommentTextJson(msg)
            } else if (msg is ShsMessageUserImageComment) {
                msg.content = ShsMessageConvert.getUserImageCommentTextJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageUserInfoCommentFirstBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * All four strings are required at construction, and contentType is fixed at 19.
     */
    class ShsMessageLikePlaceCommentFirstBuilder(sid: String, toUid: String, sessionType: Int, private val comment: String, private val name: String, private val remark: String, private val poiId: String) : ShsMessageBuilder(sid, toUid, sessionType, 19, getPushContent(sessionType)) {

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 19)
                    // A single empty string among comment, name, remark and poiId turns the whole
                    // message into an ShsMessageEmpty.
                    if (comment.isNotEmpty() && name.isNotEmpty() && remark.isNotEmpty() && poiId.isNotEmpty())
                        buildLikePlaceMsg(sid, toUid, sessionType, scene, comment, name, remark, poiId)
                    else
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessageLikePlace) {
                msg.content = ShsMessageConvert.getLikePlaceJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageLikePlaceCommentFirstBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType is fixed at 21; comment, gid and title are fixed at construction, while image
     * and text are set afterwards.
     */
    class ShsMessageGroupCommentFirstBuilder(sid: String, toUid: String, sessionType: Int, private val comment: String, private val gid: String, private val title: String) : ShsMessageBuilder(sid, toUid, sessionType, 21, getPushContent(sessionType)) {

        /**
         * Public properties rather than chained setters; assign them before calling create().
         */
        var image: String? = null
        var text: String? = null

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 21)
                    // At least one of image or text must be non-empty. Setting only text, for
                    // example, is enough to build a group comment.
                    if (image.isNullOrEmpty() && text.isNullOrEmpty())
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                    else
                        buildGroupCommentMsg(sid, toUid, sessionType, scene, comment, gid, title, image, text)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessageGroupComment) {
                msg.content = ShsMessageConvert.getGroupCommentTestJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageGroupCommentFirstBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType is fixed at 22, and desc and icon can only be set through setDesc and setIcon.
     */
    class ShsMessageStatusCommentFirstBuilder(sid: String, toUid: String, sessionType: Int, private val comment: String) : ShsMessageBuilder(sid, toUid, sessionType, 22, getPushContent(sessionType)) {

        private var desc: String? = null
        private var icon: String? = null

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 22)
                    // With both desc and icon empty or null, the result is an ShsMessageEmpty,
                    // even though a comment was given.
                    if (desc.isNullOrEmpty() && icon.isNullOrEmpty())
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                    else
                        buildStatusCommentMsg(sid, toUid, sessionType, scene, comment, desc, icon)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessageStatusComment) {
                msg.content = ShsMessageConvert.getStatusCommentTestJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageStatusCommentFirstBuilder {
            this.localMap[key] = value

            return this
        }

        /**
         * Returns nothing, unlike addLocal, so it cannot be chained.
         */
        fun setDesc(desc: String) {
            this.desc = desc
        }

        fun setIcon(icon: String) {
            this.icon = icon
        }
    }

    /**
     * Only contentType 6 produces a real message, the face-detect one; every other value gives an
     * ShsMessageEmpty.
     */
    class ShsMessageFirstBuilder(sid: String, toUid: String, sessionType: Int, contentType: Int) : ShsMessageBuilder(sid, toUid, sessionType, contentType, getPushContent(sessionType)) {

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 6)
                    buildFaceDetectMsg(sid, toUid, sessionType, scene)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageFirstBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * Passes an empty sid to the base class. build1V1ActionMsg then uses toUid as the session id,
     * so a later realSid call does not change the built message.
     */
    class ShsMessage1V1ActionFirstBuilder(toUid: String, sessionType: Int, private val targetUid: String, private val action: String) : ShsMessageBuilder("", toUid, sessionType, 17, getPushContent(sessionType)) {

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 17)
                    build1V1ActionMsg(toUid, targetUid, sessionType, scene, action)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            return MessagePacket(
                msg,
                false
            )
        }
    }

    /**
     * contentType 13; width, height and duration all default to 0 until they are set.
     */
    class ShsMessageVideoBuilder(sid: String, toUid: String, sessionType: Int, private val file: File) : ShsMessageBuilder(sid, toUid, sessionType, 13, getPushContent(sessionType)) {

        private var duration: Long = 0
        private var width: Int = 0
        private var height: Int = 0

        fun setDuration(duration: Long): ShsMessageVideoBuilder {
            this.duration = duration

            return this
        }

        fun setWidth(width: Int): ShsMessageVideoBuilder {
            this.width = width

            return this
        }

        fun setHeight(height: Int): ShsMessageVideoBuilder {
            this.height = height

            return this
        }

        override fun build(): MessagePacket =
            MessagePacket(
                buildVideoMsg(sid, toUid, sessionType, scene, file, duration, width, height),
                false
            )

        fun addLocal(key: String, value: String): ShsMessageVideoBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType 3; the builder holds either an own sticker id or an external sticker url with
     * its metadata.
     */
    class ShsMessageStickerBuilder(sid: String, sessionId: String, sessionType: Int) : ShsMessageBuilder(sid, sessionId, sessionType, 3, getPushContent(sessionType)) {

        private var stickerId: String? = null
        private var stickerUrl: String? = null
        private var stickerType: String? = null
        private var stickerUrlUseSpam: Boolean = false
        private var width: Int = 0
        private var height: Int = 0

        fun setStickerId(stickerId: String?): ShsMessageStickerBuilder {
            this.stickerId = stickerId

            return this
        }

        fun setStickerUrl(stickerUrl: String?): ShsMessageStickerBuilder {
            this.stickerUrl = stickerUrl

            return this
        }

        fun setStickerType(stickerType: String?): ShsMessageStickerBuilder {
            this.stickerType = stickerType

            return this
        }

        fun setWidth(width: Int): ShsMessageStickerBuilder {
            this.width = width

            return this
        }

        fun setHeight(height: Int): ShsMessageStickerBuilder {
            this.height = height

            return this
        }

        fun setStickerUrlUseSpam(stickerUrlUseSpam: Boolean): ShsMessageStickerBuilder {
            this.stickerUrlUseSpam = stickerUrlUseSpam

            return this
        }

        /**
         * A non-empty stickerId wins over stickerUrl, so the url, type, size and spam flag are
         * ignored when both are set. With neither set, the result is an ShsMessageEmpty.
         */
        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (!stickerId.isNullOrEmpty())
                    buildStickerOwnMsg(sid, toUid, sessionType, scene, stickerId!!)
                else {
                    if (!stickerUrl.isNullOrEmpty())
                        buildStickerOutsideMsg(sid, toUid, sessionType, scene, stickerUrl!!, width, height, stickerType, stickerUrlUseSpam)
                    else
                        ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)
                }

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageStickerBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType 18. Missing PoiBean values become 0.0 coordinates or empty strings, while info
     * may stay null.
     */
    class ShsMessageLocationBuilder(sid: String, toUid: String, sessionType: Int, private val poiBean: PoiBean) : ShsMessageBuilder(sid, toUid, sessionType, 18, getPushContent(sessionType)) {

        override fun build(): MessagePacket =
            MessagePacket(
                buildLocationMsg(sid, toUid, sessionType, scene, poiBean.lat ?: 0.0, poiBean.lng ?: 0.0, poiBean.name ?: "", poiBean.address ?: "", poiBean.info),
                false
            )

        fun addLocal(key: String, value: String): ShsMessageLocationBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * contentType 15. The push content is built from the current profile name and the text that
     * StringUtils.getGenderText returns for the profile gender, both read at construction time.
     */
    class ShsMessageTalkMeFirstBuilder(sid: String, toUid: String, sessionType: Int) : ShsMessageBuilder(
        sid, toUid, sessionType, 15,
        String.format(
            "%s在等你的消息，别错过%s",
            AccountRuntimeServices.myProfileStore.get().user.name,
            StringUtils.getGenderText(AccountRuntimeServices.myProfileStore.get().user.gender)
        )
    ) {

        /**
         * The push title is also set at construction, so a later setPushTitle call replaces it.
         */
        init {
            setPushTitle(String.format("%s想继续了解你！", StringUtils.getGenderText(AccountRuntimeServices.myProfileStore.get().user.gender)))
        }

        override fun build(): MessagePacket =
            MessagePacket(
                buildTalkMeMsg(sid, toUid, sessionType, scene),
                false
            )
    }

    /**
     * contentType 20; after the invite is built, its content is replaced by the JSON from
     * ShsMessageConvert.getPelreVoJson.
     */
    class ShsMessagePelreVoFirstBuilder(sid: String, toUid: String, sessionType: Int, private val action: String) : ShsMessageBuilder(sid, toUid, sessionType, 20, getPushContent(sessionType)) {

        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (contentType == 20)
                    buildPelreVoMsg(sid, toUid, sessionType, scene, action)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            if (msg is ShsMessagePelreVoInvite) {
                msg.content = ShsMessageConvert.getPelreVoJson(msg)
            }

            return MessagePacket(
                msg,
                false
            )
        }
    }

    /**
     * Builds a reply to an earlier message; the reply type follows the quoted message's
     * contentType.
     */
    class ShsMessageReplyBuilder(sid: String, toUid: String, sessionType: Int) : ShsMessageBuilder(sid, toUid, sessionType, 14, getPushContent(sessionType)) {

        private var textContent: String = ""
        private var beRepliedMessage: ShsMessage? = null
        /**
         * Used only when quoting an emoji of a post; null is treated the same as false.
         */
        private var targetShe: Boolean? = null

        fun getTextContent(): String = textContent

        fun getBeRepliedMessage(): ShsMessage? = beRepliedMessage

        fun setText(content: String): ShsMessageReplyBuilder {
            this.textContent = content

            return this
        }

        fun setBeRepliedMessage(beRepliedMessage: ShsMessage): ShsMessageReplyBuilder {
            this.beRepliedMessage = beRepliedMessage

            return this
        }

        fun setTargetShe(targetShe: Boolean): ShsMessageReplyBuilder {
            this.targetShe = targetShe

            return this
        }

        /**
         * Without a quoted message, the result is an ShsMessageEmpty. contentType 2 goes to the
         * audio reply, 1, 3 and 13 to the media reply, and the listed text-like types to the text
         * reply. 18 and 19 also need a matching runtime type; any other value gives an
         * ShsMessageEmpty.
         */
        override fun build(): MessagePacket {
            val msg: ShsMessage =
                if (beRepliedMessage != null && beRepliedMessage!!.contentType == 2)
                    buildReplyAudioMsg(sid, toUid, sessionType, scene, textContent, beRepliedMessage!!)
                else if (beRepliedMessage != null && (beRepliedMessage!!.contentType == 1 || beRepliedMessage!!.contentType == 3 || beRepliedMessage!!.contentType == 13))
                    buildReplyMediaMsg(sid, toUid, sessionType, scene, textContent, beRepliedMessage!!)
                else if (beRepliedMessage != null && listOf(0, 4, 7, 8, 22, 21, 14).contains(beRepliedMessage!!.contentType))
                    buildReplyTextMsg(sid, toUid, sessionType, scene, textContent, targetShe, beRepliedMessage!!)
                else if (beRepliedMessage != null && beRepliedMessage!!.contentType == 18 && beRepliedMessage is ShsMessageLocation)
                    buildReplyLocationMsg(sid, toUid, sessionType, scene, textContent, beRepliedMessage as ShsMessageLocation)
                else if (beRepliedMessage != null && beRepliedMessage!!.contentType == 19 && beRepliedMessage is ShsMessageLikePlace)
                    buildReplyLikePlaceMsg(sid, toUid, sessionType, scene, textContent, beRepliedMessage as ShsMessageLikePlace)
                else
                    ShsMessageEmpty(sid, toUid, sessionType, currentUserId(), toUid, 0, scene)

            return MessagePacket(
                msg,
                false
            )
        }

        fun addLocal(key: String, value: String): ShsMessageReplyBuilder {
            this.localMap[key] = value

            return this
        }
    }

    /**
     * 只构建消息的基本信息，比如推送内容、推送开关、扩展字段等；
     * 在此基础上根据contentType继续构建真正的消息体；
     */
    abstract class ShsMessageBuilder(sessionId: String, val toUid: String, var sessionType: Int, val contentType: Int, private var pushContent: String?) {

        /**
         * Starts as the constructor's session id; realSid can replace it before build reads it.
         */
        var sid: String = sessionId
            private set
        /**
         * Defaults to 0. Setting it through setScene can also rewrite the push content.
         */
        var scene: Int = 0
            private set
        /**
         * Copied onto the message by create() on every call, whether or not a setter was used.
         */
        private var isEnablePush: Boolean = true
        private var isEnableNotification: Boolean = true
        /**
         * Applied only when non-empty; a null or empty title leaves whatever build() put on the
         * message.
         */
        private var pushTitle: String? = null
        /**
         * Set by applySessionScope with blank values already turned into null; create() applies
         * them only if at least one is non-null.
         */
        private var pendingTeamId: String? = null
        private var pendingPelnoVelId: String? = null

        /**
         * Filled by the subclasses' addLocal methods and merged into the message's local extension
         * in create().
         */
        protected var localMap: MutableMap<String, Any?> = mutableMapOf()
        /**
         * Filled by putRemoteExtension. In create(), it is merged and then passed to
         * ShsMessageScopes.stripBizScopeKeys.
         */
        protected val remoteExtensionMap: MutableMap<String, Any> = mutableMapOf()

        fun setEnableNotification(enableNotification: Boolean): ShsMessageBuilder {
            isEnableNotification = enableNotification

            return this
        }

        fun setEnablePush(enablePush: Boolean): ShsMessageBuilder {
            isEnablePush = enablePush

            return this
        }

        fun setPushTitle(title: String?): ShsMessageBuilder {
            pushTitle = title

            return this
        }

        /**
         * Scene 4 replaces the push content with a fixed string, even one set by a constructor
         * such as the The One accept form. Calling setScene(4) therefore changes what is pushed,
         * while any other scene leaves the push content unchanged.
         */
        fun setScene(scene: Int): ShsMessageBuilder {
            this.scene = scene

            if (scene == 4) {
                pushContent = "盲盒局同桌伙伴发来了一条新消息"
            }

            return this
        }

        /**
         * Blank or empty ids are stored as null. For example, applySessionScope("  ", "v1") keeps
         * only the second id.
         */
        fun applySessionScope(teamId: String? = null, pelnoVelId: String? = null): ShsMessageBuilder {
            pendingTeamId = teamId?.takeIf { it.isNotBlank() }
            pendingPelnoVelId = pelnoVelId?.takeIf { it.isNotBlank() }

            return this
        }

        /**
         * Changes the sid that later build() calls read. It must be called before create() to have
         * any effect.
         */
        fun realSid(sid: String): ShsMessageBuilder {
            this.sid = sid

            return this
        }

        /**
         * Entries are added to the message's remote extension in create(), then passed through
         * stripBizScopeKeys.
         */
        fun putRemoteExtension(key: String, value: Any): ShsMessageBuilder {
            this.remoteExtensionMap[key] = value

            return this
        }

        /**
         * Subclasses create only the message body here; everything shared is added afterwards by
         * create().
         */
        abstract fun build(): MessagePacket

        /**
         * The order of steps matters. The message is built first, then push fields and flags are
         * copied onto it. The local and remote maps are merged next, and the session scope is
         * applied last, after stripBizScopeKeys has already run on the remote extension.
         */
        fun create(): MessagePacket {
            val mp = build()
            // Empty or null push values never overwrite what the message already holds, such as a
            // pushContent carried by a resent message.
            if (!pushTitle.isNullOrEmpty()) {
                mp.message.pushTitle = pushTitle
            }
            if (!pushContent.isNullOrEmpty()) {
                mp.message.pushContent = pushContent
            }
            // Both flags are always written, so a message passed back in through
            // ShsMessageRetryBuilder takes on this builder's defaults of true unless a setter
            // changed them.
            mp.message.isEnableNotification = isEnableNotification
            mp.message.isEnablePush = isEnablePush
            if (localMap.isNotEmpty()) {
                // When the message has no local extension yet, it receives this builder's map
                // object itself rather than a copy. Later addLocal calls on the same builder
                // therefore change that map as well.
                if (mp.message.localExtension.isEmpty()) {
                    mp.message.localExtension = localMap
                } else {
                    mp.message.localExtension.putAll(localMap)
                }
            }
            if (remoteExtensionMap.isNotEmpty()) {
                mp.message.remoteExtension.putAll(remoteExtensionMap)
                // Runs only when remote entries were added, and runs on the whole merged map,
                // including any entries the message already had.
                ShsMessageScopes.stripBizScopeKeys(mp.message.remoteExtension)
            }
            // Runs after the strip step, so the scope set through applySessionScope is applied to
            // the message after stripBizScopeKeys has already run.
            if (pendingTeamId != null || pendingPelnoVelId != null) {
                mp.message.applySessionScope(pendingTeamId, pendingPelnoVelId)
            }

            return mp
        }
    }
}
