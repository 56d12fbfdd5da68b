/*
 * Builds outgoing chat messages of many kinds for the current account: text, audio, image, video,
 * sticker, location, post reactions, quoted replies, profile comments and several action messages.
 * Each kind has a nested builder that extends BaseBuilder. A caller creates the builder, calls its
 * setters, then calls build(). build() runs the subclass's createResult() and then copies the push
 * text, the push and notification switches, the local and remote extensions and the session scope
 * onto the result. Most createResult() methods delegate to a private build* function, which takes
 * the sender from the cached access id, derives the message id from sender and recipient, and sets
 * status 10. Missing inputs or a mismatched content type usually yield ShsMessageEmpty, and every
 * result is wrapped in MessageWithFlag, whose flag is true only for ResendBuilder.
 */
package app.di

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.location.PoiBean
import com.zendator.framework.data.post.PostInfoBean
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
import com.zendator.galnoto.message.beans.QaPushContext
import com.zendator.galnoto.tools.ChatHelper
import app.format.GenderFormatter
import chat.message.MessageSerializer
import chat.message.MessageWithFlag
import chat.scope.SessionScope

import java.io.File

import kotlin.time.DurationUnit

/**
 * 消息创建工厂
 */
object MessageFactory {
    @JvmField
    val instance: MessageFactory = this


    /**
     * 121 动作
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param action     动作
     * @param targetUid  目标 uid
     */
    private fun build121Action(toUid: String, targetUid: String, sessionType: Int, sourceType: Int, action: String): ShsMessage121Action {
        // This constructor has no separate session-id slot, so toUid fills the position after the
        // generated id as well as the recipient position.
        return ShsMessage121Action(
            generateMessageId(toUid), toUid, sessionType, currentUid(), toUid, 0, sourceType, action, targetUid
        ).apply { this.status = 10 }
    }

    /**
     * 创建音频消息
     *
     * @param toUid       用户uid
     * @param sourceType  当前会话模式
     * @param audioFile   音频文件
     * @param audioLength 音频长度
     */
    private fun buildAudio(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, audioFile: File, audioLength: Int): ShsMessageAudio {
        // Arguments follow the order most factories here share: generated id, session id,
        // recipient, session type, sender from currentUid(), recipient again, a literal 0, then
        // the source type.
        return ShsMessageAudio(
            generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType
        ).apply {
            this.audioFile = audioFile
            this.duration = audioLength
            this.status = 10
        }
    }

    /**
     * 帖子评论消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param comment    评论内容
     * @param postInfo   帖子信息
     * @param imgID      图片下标
     */
    private fun buildPostComment(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, comment: String, postInfo: PostInfoBean, imgID: Int): ShsMessage {
        // Chooses the message class from the post's type string and sets the comment on it. A type
        // not listed below falls through to a plain ShsMessage whose content is the comment text.
        if ("image" == postInfo.post.type) {
            // The picture is the id of the image at imgID when that entry exists and has a
            // non-empty id; otherwise it is the hobby cover. For example, with 3 images and imgID
            // 5, getOrNull gives null, so the cover is used and the count is 3. The count becomes
            // 1 when the image list is null.
            return ShsMessagePostImage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                if (postInfo.post.images?.getOrNull(imgID)?.id.isNullOrEmpty()) postInfo.hobby.cover else postInfo.post.images!![imgID].id,
                postInfo.post.images?.size ?: 1
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("video" == postInfo.post.type) {
            // Video posts always use the first image's id, or the hobby cover when there are no
            // images. The duration is 0 when the post carries no video object.
            return ShsMessagePostVideo(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                if (postInfo.post.images.isNullOrEmpty()) postInfo.hobby.cover else postInfo.post.images!![0].id,
                postInfo.post.video?.dur ?: 0
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("words" == postInfo.post.type) {
            // words!! throws a NullPointerException when a words-type post has no words, so
            // callers must supply them.
            return ShsMessagePostWords(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                postInfo.post.words!!
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("book" == postInfo.post.type) {
            // author and hobbyId are force-unwrapped here and in the music and movie branches, so
            // those hobby fields must be non-null for these post types.
            return ShsMessagePostBook(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyId!!
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("music" == postInfo.post.type) {
            // Same as the book branch, plus the hobby's album.
            return ShsMessagePostMusic(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.album, postInfo.hobby.hobbyId!!
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("movie" == postInfo.post.type) {
            // Same as the book branch, plus hobbyTime in place of the album.
            return ShsMessagePostMovie(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyTime, postInfo.hobby.hobbyId!!
            ).apply {
                this.comment = comment
                this.status = 10
            }
        } else if ("link" == postInfo.post.type) {
            // Link posts carry only the post id and its link, with no cover image.
            return ShsMessagePostLink(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.post.link
            ).apply {
                this.comment = comment
                this.status = 10
            }
        }
        // This fallback passes two literal zeros before the source type, which is the same
        // constructor form buildText uses, so an unknown post type is sent as a plain text message
        // carrying the comment.
        return ShsMessage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, 0, sourceType).apply {
            this.content = comment
            this.status = 10
        }
    }

    /**
     * 帖子点赞消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param emoji      表情
     * @param postInfo   帖子信息
     * @param imgID      图片下标
     */
    private fun buildPost(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, emoji: Int, postInfo: PostInfoBean, imgID: Int): ShsMessage {
        // Mirrors buildPostComment branch for branch, but stores the emoji code instead of a
        // comment. The image-index, cover and force-unwrap rules are the same.
        if ("image" == postInfo.post.type) {
            return ShsMessagePostImage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                if (postInfo.post.images?.getOrNull(imgID)?.id.isNullOrEmpty()) postInfo.hobby.cover else postInfo.post.images!![imgID].id,
                postInfo.post.images?.size ?: 1
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("video" == postInfo.post.type) {
            return ShsMessagePostVideo(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                if (postInfo.post.images.isNullOrEmpty()) postInfo.hobby.cover else postInfo.post.images!![0].id,
                postInfo.post.video?.dur ?: 0
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("words" == postInfo.post.type) {
            return ShsMessagePostWords(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid,
                postInfo.post.words!!
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("book" == postInfo.post.type) {
            return ShsMessagePostBook(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyId!!
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("music" == postInfo.post.type) {
            return ShsMessagePostMusic(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.album, postInfo.hobby.hobbyId!!
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("movie" == postInfo.post.type) {
            return ShsMessagePostMovie(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.hobby.cover, postInfo.hobby.background, postInfo.hobby.title, postInfo.hobby.author!!, postInfo.hobby.hobbyTime, postInfo.hobby.hobbyId!!
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        } else if ("link" == postInfo.post.type) {
            return ShsMessagePostLink(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                postInfo.post.pid, postInfo.post.link
            ).apply {
                this.emoji = emoji
                this.status = 10
            }
        }
        // For an unrecognised post type, a plain message with a fixed text is sent in place of the
        // emoji.
        return ShsMessage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, 0, sourceType).apply {
            this.content = "赞"
            this.status = 10
        }
    }

    /**
     * 群聊评论消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param comment    评论内容
     */
    private fun buildGroupComment(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, comment: String, imgUrl: String, authorName: String, preId: String?, preContent: String?): ShsMessageGroupComment {
        // The positional order after the source type is comment, image url, pre id, author name,
        // pre content. GroupCommentBuilder relies on this order when it maps its own fields in.
        return ShsMessageGroupComment(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            comment, imgUrl, preId, authorName, preContent
        ).apply { this.status = 10 }
    }

    /**
     * 创建图片消息
     *
     * @param toUid      用户uid
     * @param sourceType 当前会话模式
     * @param imageFile  图片文件
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param imageType  图片名称
     */
    private fun buildImage(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, imageFile: File, imageWidth: Int, imageHeight: Int, imageType: String?): ShsMessageImage {
        // The imageType parameter is stored in the message's imageName field; width and height are
        // stored as given.
        return ShsMessageImage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType).apply {
            this.imageFile = imageFile
            this.imageName = imageType
            this.imageHeight = imageHeight
            this.imageWidth = imageWidth
            this.status = 10
        }
    }

    /**
     * 邀请消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param action     动作
     */
    private fun buildPelreVoInvite(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, action: String): ShsMessagePelreVoInvite {
        // Carries only the action string. PelreVoInviteBuilder then serialises the result into its
        // content.
        return ShsMessagePelreVoInvite(
            generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType, action
        ).apply { this.status = 10 }
    }

    /**
     * 灵魂伴侣 动作
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param action     动作
     */
    private fun buildSoul(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, action: String): ShsMessageSoul {
        // The action string is the only payload. SoulBuilder turns the finished message into JSON
        // content.
        return ShsMessageSoul(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType, action).apply {
            this.status = 10
        }
    }

    /**
     * 创建表情消息
     *
     * @param toUid        用户uid
     * @param sourceType   当前会话模式
     * @param url          表情 URL
     * @param imageWidth   图片宽度
     * @param imageHeight  图片高度
     * @param imageType    图片格式
     * @param useSpamPlate 是否使用spam协议
     */
    private fun buildSticker(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, url: String, imageWidth: Int, imageHeight: Int, imageType: String?, useSpamPlate: Boolean): ShsMessageSticker {
        // Passes 3 in the slot where buildText passes 0. 3 is also the content type StickerBuilder
        // declares.
        return ShsMessageSticker(
            generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, 3, sourceType
        ).apply {
            this.url = url
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.imageType = imageType
            this.status = 10
            // The JSON is attached only when the flag is on and the url is non-empty. It then
            // holds the integer 2 under "type" and the url under "data".
            if (useSpamPlate && !TextUtils.isEmpty(url)) {
                val spamPlate = JSONObject().apply {
                    put("type", 2)
                    put("data", url)
                }
                this.useSpamContent = spamPlate.toJSONString()
            }
        }
    }

    /**
     * 创建表情消息
     *
     * @param toUid         用户uid
     * @param sourceType    当前会话模式
     * @param shsStickerId  表情Id
     */
    private fun buildShsSticker(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, shsStickerId: String): ShsMessageSticker {
        // The sticker is identified only by its id. Url, size and image type are left at the
        // message class defaults, and no JSON for useSpamContent is built on this path.
        return ShsMessageSticker(
            generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, 3, sourceType
        ).apply {
            this.shsStickerId = shsStickerId
        }.apply { this.status = 10 }
    }

    /**
     * TalkMe 消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     */
    private fun buildTalkMe(sessionId: String, toUid: String, sessionType: Int, sourceType: Int): ShsMessageTalkMe {
        // Always sends the fixed action "need". ReminderBuilder is the only caller shown.
        return ShsMessageTalkMe(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType, "need").apply {
            this.status = 10
        }
    }

    /**
     * 创建文字消息
     *
     * @param toUid      用户uid
     * @param sourceType 当前会话模式
     * @param content    文字内容
     */
    private fun buildText(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String): ShsMessage {
        // The text goes into content unchanged; an empty string is accepted.
        return ShsMessage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, 0, sourceType).apply {
            this.content = content
            this.status = 10
        }
    }

    /**
     * The One 动作
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param action     动作
     * @param mode       类型
     */
    private fun buildTheOne(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, action: String, mode: Int): ShsMessageTheOne {
        // mode is -1 when TheOneBuilder is built with its four-argument constructor.
        return ShsMessageTheOne(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType, action, mode).apply {
            this.status = 10
        }
    }

    /**
     * 用户照片文字评论
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param comment    评论内容
     * @param imgUrl     图片的 url
     */
    private fun buildUserImageComment(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, comment: String, imgUrl: String, sign: String?): ShsMessageUserImageComment {
        // The sign argument is filled from UserInfoCommentBuilder's imageTitle and may be null.
        return ShsMessageUserImageComment(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            comment, imgUrl, sign
        ).apply { this.status = 10 }
    }

    /**
     * 用户信息文字评论
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param comment    评论内容
     * @param name       该用户的名字
     * @param extra      额外信息
     * @param tags       该用户的标签
     */
    private fun buildUserInfoComment(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, comment: String, name: String, extra: String?, tags: List<String>?): ShsMessageUserInfoComment {
        // extra and tags may each be null; UserInfoCommentBuilder only calls this when at least
        // one of them is non-empty.
        return ShsMessageUserInfoComment(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            comment, name, extra, tags
        ).apply { this.status = 10 }
    }

    /**
     * 人脸检测消息
     */
    private fun buildFaceDetect(sessionId: String, toUid: String, sessionType: Int, sourceType: Int): ShsMessageFaceDetect {
        // Carries no payload beyond the common header fields.
        return ShsMessageFaceDetect(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType).apply {
            this.status = 10
        }
    }

    /** 由当前用户与对方 uid 生成本地消息 id */
    private fun generateMessageId(uid: String): String {
        // Combines the current account id with the other party's uid. Most callers pass the
        // recipient, but newRevokeTip passes its sessionId argument.
        return ChatHelper.generateMessageId(currentUid(), uid)
    }

    private fun currentUid(): String {
        // Every message's sender comes from here, read from the cache through getAccessIdOrEmpty()
        // each time a message is built.
        return RuntimeRegistry.appInfoCache.getAccessIdOrEmpty()
    }

    /**
     * 引用消息创建音频
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param content    评论内容
     * @param message    被引用消息
     */
    private fun buildReplyAudio(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String, message: ShsMessage): ShsMessageReplyAudio {
        // The quoted header copies the quoted message's id (or "" when null), uuid and createTime.
        // direct is copied only when the quoted sessionType is neither 2 nor 3, and fromId only
        // when it is 2. The audio url and duration are filled only when the quoted message is an
        // ShsMessageAudio with content type 2; otherwise they are "" and 0. The duration is whole
        // seconds with the fraction dropped, so 2.9 s gives 2.
        return ShsMessageReplyAudio(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
            if (message.sessionType == 2) message.fromId else null,
            if (message.contentType == 2 && message is ShsMessageAudio) message.audioFilePayload.url ?: "" else "",
            if (message.contentType == 2 && message is ShsMessageAudio) message.audioFilePayload.duration.toInt(DurationUnit.SECONDS) else 0, null
        ).apply {
            this.content = content
            this.status = 10
        }
    }

    /**
     * 回复心仪地点
     *
     * @param content      评论内容
     * @param likePlace   被回复消息
     */
    private fun buildReplyLikePlace(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String, likePlace: ShsMessageLikePlace): ShsMessageReplyLikePlace {
        // Uses the same quoted-header rules as buildReplyAudio; the quoted text is the liked
        // place's comment.
        return ShsMessageReplyLikePlace(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            likePlace.id ?: "", likePlace.uuid, likePlace.createTime, if (likePlace.sessionType == 2 || likePlace.sessionType == 3) null else likePlace.direct,
            if (likePlace.sessionType == 2) likePlace.fromId else null,
            likePlace.comment, null
        ).apply {
            this.content = content
            this.status = 10
        }
    }

    /**
     * 引用消息创建地点
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param content    评论内容
     * @param message    被引用消息
     */
    private fun buildReplyLocation(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String, message: ShsMessageLocation): ShsMessageReplyLocation {
        // Uses the same quoted-header rules as buildReplyAudio; the location's name becomes the
        // quoted text.
        return ShsMessageReplyLocation(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
            if (message.sessionType == 2) message.fromId else null,
            message.name, null
        ).apply {
            this.content = content
            this.status = 10
        }
    }

    /**
     * 引用消息创建视频/图片/表情
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param content    评论内容
     * @param message    被引用消息
     */
    private fun buildReply(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String, message: ShsMessage): ShsMessageReply {
        // Checks content type and runtime class together. A video becomes ShsMessageReplyVideo
        // with the format fixed to "mp4". An image becomes ShsMessageReplyImage. A sticker that is
        // not the user's own is also quoted as an image, using its url and size. Anything else,
        // including the user's own stickers, becomes ShsMessageReplySticker carrying the sticker
        // id or "".
        val result = if (message.contentType == 13 && message is ShsMessageVideo) {
            ShsMessageReplyVideo(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
                if (message.sessionType == 2) message.fromId else null,
                message.url ?: "", message.width, message.height, message.duration, "mp4", null
            )
        } else if (message.contentType == 1 && message is ShsMessageImage) {
            ShsMessageReplyImage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
                if (message.sessionType == 2) message.fromId else null,
                message.url ?: "", message.imageWidth, message.imageHeight, message.imageType, null
            )
        } else if (message.contentType == 3 && message is ShsMessageSticker && !message.isOwnSticker) {
            ShsMessageReplyImage(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
                if (message.sessionType == 2) message.fromId else null,
                message.url ?: "", message.imageWidth, message.imageHeight, message.imageType, null
            )
        } else {
            // This branch is also reached when the content type and the class disagree, for
            // example type 1 on an object that is not ShsMessageImage. The sticker id is then "".
            ShsMessageReplySticker(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
                message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
                if (message.sessionType == 2) message.fromId else null,
                if (message.contentType == 3 && message is ShsMessageSticker && !message.shsStickerId.isNullOrEmpty()) message.shsStickerId!! else "", null
            )
        }
        // Content and status are set after the branch because result is typed as the common
        // ShsMessageReply parent.
        result.content = content
        result.status = 10
        return result
    }

    /**
     * 引用消息创建文字消息
     *
     * @param toUid      接受者 uid
     * @param sourceType 当前会话的模式
     * @param content    评论内容
     * @param female    被回复消息性别
     * @param message    被引用消息
     */
    @Suppress("LocalVariableName")
    private fun buildReplyText(sessionId: String, toUid: String, sessionType: Int, sourceType: Int, content: String, female: Boolean?, message: ShsMessage): ShsMessageReplyText {
        // Derives the quoted text from the quoted message's content type. When the type does not
        // match the expected class, or no rule exists, the text is "".
        val _content = when (message.contentType) {
            0 -> message.content ?: ""
            // For a post, a positive emoji code is mapped to a fixed emoji string. A code of 0 or
            // below falls back to the post's comment, or "" when it has none.
            4 -> if (message is ShsMessagePost) {
                if (message.emoji > 0) {
                    when (message.emoji) {
                        1 -> "\u2764\uFE0F"
                        2 -> "\uD83D\uDE0A"
                        3 -> "\uD83D\uDE02"
                        4 -> "\uD83D\uDE1B"
                        5 -> "\uD83D\uDD25"
                        // Code 6 uses the first variant only when female is exactly true; false or
                        // null picks the second.
                        6 -> if (female == true) "\uD83D\uDE4B\u200D\u2640\uFE0F" else "\uD83D\uDE4B\u200D\u2642\uFE0F"
                        7 -> "\uD83D\uDC4F"
                        8 -> "\uD83E\uDD29"
                        9 -> "\uD83C\uDE51\uFE0F"
                        10 -> "\uD83C\uDF4B"
                        60 -> "\uD83D\uDE4B\u200D\u2642\uFE0F"
                        61 -> "\uD83D\uDE4B"
                        else -> "[动态点赞]"
                    }
                } else if (!message.comment.isNullOrEmpty()) message.comment!! else ""
            } else ""
            7 -> if (message is ShsMessageUserInfoComment) message.comment else ""
            8 -> if (message is ShsMessageUserImageComment) message.comment else ""
            // A status comment is shown with a fixed tag prefixed to its comment.
            22 -> if (message is ShsMessageStatusComment) "[限时状态] ${message.comment}" else ""
            21 -> if (message is ShsMessageGroupComment) message.comment else ""
            // Quoting a reply (type 14) quotes that reply's own content, not the text it quoted.
            14 -> if (message is ShsMessageReply) message.content ?: "" else ""
            else -> ""
        }

        // Uses the same quoted-header rules as buildReplyAudio. The reply's own text is content,
        // while _content holds the quoted text.
        return ShsMessageReplyText(generateMessageId(toUid), sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType,
            message.id ?: "", message.uuid, message.createTime, if (message.sessionType == 2 || message.sessionType == 3) null else message.direct,
            if (message.sessionType == 2) message.fromId else null,
            _content, null
        ).apply {
            this.content = content
            this.status = 10
        }
    }

    /**
     * 视频消息
     *
     * @param uid           用户uid
     * @param sourceType    当前会话模式
     * @param file          视频文件
     * @param duration      视频时长
     */
    fun newVideo(sid: String, uid: String, sessionType: Int, sourceType: Int,
                 file: File, duration: Long, width: Int, height: Int): ShsMessageVideo {
        // Public because VideoBuilder calls it from a nested class. attachPretreatmentStatus
        // starts at 0 and status at 10.
        return ShsMessageVideo(generateMessageId(uid), sid, uid, sessionType, currentUid(), uid, 0, sourceType).apply {
            this.videoFile = file
            this.height = height
            this.width = width
            this.duration = duration
            this.attachPretreatmentStatus = 0
            this.status = 10
        }
    }

    /**
     * 地图消息
     *
     * @param uid           用户uid
     * @param sourceType    当前会话模式
     * @param latitude      纬度
     * @param longitude     经度
     * @param name          地址名字
     * @param address       详细地址
     * @param image         静态图片
     */
    fun newLocation(sid: String, uid: String, sessionType: Int, sourceType: Int, latitude: Double, longitude: Double, name: String, address: String, image: String?): ShsMessageLocation {
        // The coordinates, name, address and optional image are passed straight to the
        // constructor; LocationBuilder supplies defaults for missing values.
        return ShsMessageLocation(generateMessageId(uid), sid, uid, sessionType, currentUid(), uid, 0, sourceType, latitude, longitude, name, address, image).apply {
            this.status = 10
        }
    }

    /**
     * 面基信息
     *
     * @param uid           用户uid
     */
    fun newMeetIntention(sid: String, uid: String, sessionType: Int): ShsMessageMeetIntention {
        // Unlike the build* functions, this passes no source type and sets no status, so both keep
        // their class defaults.
        return ShsMessageMeetIntention(generateMessageId(uid), sid, uid, sessionType, currentUid(), uid)
    }

    /**
     * 创建撤销提示
     *
     * @param sessionType   会话类型
     * @param flag          为 0 时类型为 0，否则为 1
     */
    fun newRevokeTip(sid: String, sessionId: String, fromId: String, sessionType: Int, flag: Int, text: String?, extension: String?): ShsMessageRevokeTip {
        // The sender is the caller's fromId, not currentUid(), and the id is derived from
        // sessionId. flag is normalised so that 0 stays 0 and any other value, for example 5 or
        // -1, becomes 1.
        return ShsMessageRevokeTip(generateMessageId(sessionId), sid, sessionId, sessionType, fromId,
            sessionId, if (flag == 0) 0 else 1, text, extension)
    }

    /**
     * 闪聊
     *
     * @param uid           用户uid
     * @param sourceType    当前会话模式
     * @param flag          当前闪聊游戏的状态
     */
    fun newFlashGame(sid: String, uid: String, sessionType: Int, sourceType: Int, flag: Boolean): ShsMessageFlashGame {
        // Sets no status and passes no literal 0 before the source type, unlike the build*
        // functions.
        return ShsMessageFlashGame(generateMessageId(uid), sid, uid, sessionType, currentUid(), uid, sourceType,
            flag)
    }

    /**
     * 等级
     *
     * @param uid           用户uid
     * @param sourceType    当前会话模式
     * @param level         层级
     */
    fun newLevel(sid: String, uid: String, sessionType: Int, sourceType: Int, level: Int): ShsMessageLevel {
        // Same construction form as newFlashGame, with the level number as payload.
        return ShsMessageLevel(generateMessageId(uid), sid, uid, sessionType, currentUid(), uid, sourceType,
            level)
    }

    /**
     * 根据会话类型生成推送文案
     */
    fun buildPushTitle(sessionType: Int): String {
        // Reads the current user's profile name at call time. Builders call this while
        // constructing their superclass, so the name is captured when the builder is created. The
        // result goes into BaseBuilder's content argument, which build() writes to pushContent,
        // not pushTitle.
        return when (sessionType) {
            2, 3 -> String.format("%s在群聊内发了一条新消息", RuntimeRegistry.userRuntime().profile().user.name)
            else -> String.format("%s给你发来了一条新消息", RuntimeRegistry.userRuntime().profile().user.name)
        }
    }

    /**
     * 121 动作
     */
    class Action121Builder(toUid: String, sessionType: Int, private val targetUid: String, private val action: String) :
        BaseBuilder("", toUid, sessionType, 17, buildPushTitle(sessionType)) {
        /**
         * Builds the 121 action only when the content type is 17, otherwise an empty message.
         */
        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 17) {
                build121Action(toUid, targetUid, sessionType, sourceType, action)
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            return MessageWithFlag(result, false)
        }
    }

    /**
     * 音频消息
     */
    class AudioBuilder(sid: String, sessionId: String, sessionType: Int, private val file: File) :
        BaseBuilder(sid, sessionId, sessionType, 2, buildPushTitle(sessionType)) {
        /**
         * Stays 0 unless setDuration is called before build().
         */
        private var duration = 0

        /**
         * The constructor's sessionId argument is passed to BaseBuilder as toUid, and sid becomes
         * the session id.
         */
        override fun createResult(): MessageWithFlag {
            return MessageWithFlag(buildAudio(sessionId, toUid, sessionType, sourceType, file, duration), false)
        }

        fun setDuration(duration: Int): AudioBuilder {
            this.duration = duration
            return this
        }
    }

    /**
     * content holds the push content, which build() copies to the message. setSourceType can
     * replace it, and sessionType can be changed after construction.
     */
    abstract class BaseBuilder(sessionId: String, val toUid: String, var sessionType: Int, val contentType: Int, private var content: String?) {
        /**
         * Starts as the constructor's session id and can be replaced through setSessionId;
         * sessionId only exposes it for reading.
         */
        private var currentSessionId: String = sessionId
        val sessionId: String
            get() = currentSessionId
        /**
         * Stays 0 until setSourceType is called, so call it before build().
         */
        private var currentSourceType = 0
        val sourceType: Int
            get() = currentSourceType
        /**
         * While null or empty, build() leaves the message's push title as createResult() produced
         * it.
         */
        private var pushTitle: String? = null
        /** The context as set, unchecked (QaPushDecider reads it); getPushContext() checks it. */
        @get:JvmName("getRawPushContext")
        var pushContext: QaPushContext? = null
            private set
        private var enablePush = true
        private var enableNotification = true
        private var scopeSid: String? = null
        private var scopeUid: String? = null

        /**
         * Filled by subclasses through localExtension2 and merged into the message in build().
         */
        private val localExtension = mutableMapOf<String, Any?>()
        private val remoteExtension = mutableMapOf<String, Any?>()

        /**
         * A protected view of the private map, letting subclasses such as VideoBuilder add
         * entries.
         */
        protected val localExtension2 get() = localExtension

        /** 仅当推送上下文与当前会话和对象一致时返回 */
        fun getPushContext(): QaPushContext? {
            // Returns the stored context only when its sid equals this builder's current sessionId
            // and its uid equals toUid. For example, after setSessionId("b") a context with sid
            // "a" yields null.
            val value = pushContext ?: return null
            if (value.sid != sessionId || value.uid != toUid) return null
            return value
        }

        abstract fun createResult(): MessageWithFlag

        /**
         * createResult() runs first, and then the builder's settings overwrite the matching fields
         * on the new message, so these values win over anything createResult() set.
         */
        fun build(): MessageWithFlag {
            val result = createResult()
            if (!pushTitle.isNullOrEmpty()) {
                result.message.pushTitle = pushTitle
            }
            if (!content.isNullOrEmpty()) {
                result.message.pushContent = content
            }
            // Both switches are always written, so with no setter calls they become true, even on
            // a resent message.
            result.message.isEnableNotification = enableNotification
            result.message.isEnablePush = enablePush
            if (localExtension.isNotEmpty()) {
                // When the message has no local extension entries, the builder's map is assigned
                // directly. Otherwise its entries are merged with putAll, and builder values
                // replace equal keys.
                if (result.message.localExtension.isEmpty()) {
                    result.message.localExtension = localExtension
                } else {
                    result.message.localExtension.putAll(localExtension)
                }
            }
            if (remoteExtension.isNotEmpty()) {
                result.message.remoteExtension.putAll(remoteExtension)
                // Runs after the merge and before applySessionScope below, so scope keys added
                // through the remote map are stripped before the message's scope is applied.
                SessionScope.removeScopeKeys(result.message.remoteExtension)
            }
            // Skipped when both scope values are null, which includes blank input filtered out by
            // applySessionScope().
            if (scopeSid != null || scopeUid != null) {
                result.message.applySessionScope(scopeSid, scopeUid)
            }
            return result
        }

        /**
         * Returns BaseBuilder, so in a chain, call subclass-specific setters before this one or
         * cast back.
         */
        fun setSessionId(sessionId: String): BaseBuilder {
            this.currentSessionId = sessionId
            return this
        }

        /**
         * Also returns BaseBuilder, with the same chaining caveat as setSessionId.
         */
        fun setPushTitle(pushTitle: String?): BaseBuilder {
            this.pushTitle = pushTitle
            return this
        }

        fun setSourceType(sourceType: Int): BaseBuilder {
            this.currentSourceType = sourceType
            // Source type 4 replaces the push content with a fixed text. Calling setSourceType
            // again with another value does not restore the earlier content.
            if (sourceType == 4) {
                content = "盲盒局同桌伙伴发来了一条新消息"
            }
            return this
        }

        /**
         * Stores the context unchecked; the matching against session and recipient happens only in
         * getPushContext().
         */
        fun setPushContext(pushContext: QaPushContext?) = apply { this.pushContext = pushContext }

        fun setEnablePush(enablePush: Boolean) = apply { this.enablePush = enablePush }

        fun setEnableNotification(enableNotification: Boolean) = apply { this.enableNotification = enableNotification }

        /** 记录会话范围，空白值视为未设置，在 build() 时写入消息 */
        fun applySessionScope(sid: String? = null, uid: String? = null) = apply {
            // Blank values such as "  " are stored as null, and calling with no arguments clears
            // both scope values.
            this.scopeSid = sid?.takeIf { it.isNotBlank() }
            this.scopeUid = uid?.takeIf { it.isNotBlank() }
        }
    }

    /**
     * 人脸检测消息
     */
    class FaceDetectBuilder(sid: String, toUid: String, sessionType: Int, contentType: Int) :
        BaseBuilder(sid, toUid, sessionType, contentType, buildPushTitle(sessionType)) {

        /**
         * The caller chooses the content type, and only 6 produces a face-detect message; any
         * other value gives an empty message.
         */
        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 6) {
                buildFaceDetect(sessionId, toUid, sessionType, sourceType)
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            return MessageWithFlag(result, false)
        }
    }

    /**
     * 群聊评论消息
     */
    class GroupCommentBuilder(sid: String, toUid: String, sessionType: Int, private val comment: String, private val gid: String, private val title: String) :
        BaseBuilder(sid, toUid, sessionType, 21, buildPushTitle(sessionType)) {

        /**
         * Both stay null unless their setters are called, and then createResult() returns an empty
         * message.
         */
        private var replyAuthor: String? = null
        private var replyText: String? = null

        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 21) {
                // An empty message is produced when neither a reply author nor reply text was set.
                // At least one must be non-empty for a group comment to be built.
                if (replyAuthor.isNullOrEmpty() && replyText.isNullOrEmpty()) {
                    ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
                } else {
                    // Maps the builder's fields onto buildGroupComment's positions: gid fills the
                    // image url, title fills the author name, replyAuthor fills the pre id and
                    // replyText fills the pre content.
                    buildGroupComment(sessionId, toUid, sessionType, sourceType, comment, gid, title, replyAuthor, replyText)
                }
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            if (result is ShsMessageGroupComment) {
                // The group comment's content is replaced by the JSON form that MessageSerializer
                // produces for it.
                result.content = MessageSerializer.groupCommentToJson(result)
            }
            return MessageWithFlag(result, false)
        }

        /**
         * This setter and setReplyText return Unit, so they cannot be chained.
         */
        fun setReplyAuthor(replyAuthor: String?) {
            this.replyAuthor = replyAuthor
        }

        fun setReplyText(replyText: String?) {
            this.replyText = replyText
        }
    }

    /**
     * 创建图片消息
     */
    class ImageBuilder(sid: String, toUid: String, sessionType: Int, private val file: File, private val imageName: String?) :
        BaseBuilder(sid, toUid, sessionType, 1, buildPushTitle(sessionType)) {

        /**
         * Width and height stay 0 unless their setters are called.
         */
        private var width = 0
        private var height = 0

        override fun createResult(): MessageWithFlag {
            // The constructor's imageName reaches buildImage as its imageType parameter, which is
            // stored back into the message's imageName.
            val result = buildImage(sessionId, toUid, sessionType, sourceType, file, width, height, imageName)
            return MessageWithFlag(result, false)
        }

        fun setHeight(height: Int): ImageBuilder {
            this.height = height
            return this
        }

        fun setWidth(width: Int): ImageBuilder {
            this.width = width
            return this
        }
    }

    /**
     * 构建邀请
     */
    class PelreVoInviteBuilder(sid: String, toUid: String, sessionType: Int, private val action: String) :
        BaseBuilder(sid, toUid, sessionType, 20, buildPushTitle(sessionType)) {

        /**
         * Builds the invite only when the content type is 20, otherwise an empty message.
         */
        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 20) {
                buildPelreVoInvite(sessionId, toUid, sessionType, sourceType, action)
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            if (result is ShsMessagePelreVoInvite) {
                // The invite's content becomes its serialised JSON, produced by MessageSerializer.
                result.content = MessageSerializer.pelreVoInviteToJson(result)
            }
            return MessageWithFlag(result, false)
        }
    }

    /**
     * 动态消息
     */
    class PostBuilder(sid: String, toUid: String, sessionType: Int, contentType: Int) :
        BaseBuilder(sid, toUid, sessionType, contentType, buildPushTitle(sessionType)) {

        /**
         * Holds the reaction inputs; setPostInfo must be called for a comment or emoji message,
         * because createResult() force-unwraps postInfo.
         */
        private var emoji = 0
        private var comment: String? = null
        private var postInfo: PostInfoBean? = null
        private var imgID = 0

        override fun createResult(): MessageWithFlag {
            // Requires content type 4. A non-empty comment takes priority over the emoji: with
            // comment "nice" and emoji 2, only the comment message is built. With neither set, the
            // result is an empty message.
            val result = if (contentType == 4) {
                if (!comment.isNullOrEmpty()) {
                    buildPostComment(sessionId, toUid, sessionType, sourceType, comment!!, postInfo!!, imgID)
                } else if (emoji != 0) {
                    buildPost(sessionId, toUid, sessionType, sourceType, emoji, postInfo!!, imgID)
                } else {
                    ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
                }
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            if (result is ShsMessagePost) {
                // Post messages carry their serialised JSON as content.
                result.content = MessageSerializer.postToJson(result)
            }
            return MessageWithFlag(result, false)
        }

        fun setComment(comment: String?): PostBuilder {
            this.comment = comment
            return this
        }

        fun setEmoji(emoji: Int): PostBuilder {
            this.emoji = emoji
            return this
        }

        fun setImgID(imgID: Int): PostBuilder {
            this.imgID = imgID
            return this
        }

        fun setPostInfo(postInfo: PostInfoBean): PostBuilder {
            this.postInfo = postInfo
            // The push context uses the post's session sid and author uid, and it is null when
            // either is null or blank. Because getPushContext() compares these with the builder's
            // session id and toUid, the context only takes effect when they match.
            val sid = postInfo.session.sid
            val uid = postInfo.user?.uid
            // A later setPushContext call replaces the context set here.
            setPushContext(
                if (sid.isNullOrBlank() || uid.isNullOrBlank()) {
                    null
                } else {
                    QaPushContext(sid, uid, QaPushContext.Source.POST, postInfo.session.allowPush371, true, null)
                }
            )
            return this
        }
    }

    /**
     * 引用消息
     */
    class ReplyTextBuilder(sid: String, toUid: String, sessionType: Int) :
        BaseBuilder(sid, toUid, sessionType, 14, buildPushTitle(sessionType)) {

        /**
         * Stays null unless setBeRepliedMessage is called, and createResult() then returns an
         * empty message.
         */
        private var beRepliedMessage: ShsMessage? = null
        /**
         * Holds the reply text, which defaults to "" when setContent is never called.
         */
        private var content2 = ""
        private var female: Boolean? = null

        override fun createResult(): MessageWithFlag {
            val message = beRepliedMessage
            val result: ShsMessage
            // Type 2 always goes to the audio reply. Audio details are copied only when the quoted
            // object is really an ShsMessageAudio.
            if (message != null && message.contentType == 2) {
                result = buildReplyAudio(sessionId, toUid, sessionType, sourceType, content2, message)
            } else if (message != null && (message.contentType == 1
                            || message.contentType == 3 || message.contentType == 13)) {
                // Types 1, 3 and 13 go to buildReply, which checks the runtime class again.
                result = buildReply(sessionId, toUid, sessionType, sourceType, content2, message)
            } else if (message != null && (message.contentType == 0 || message.contentType == 4
                            || message.contentType == 7 || message.contentType == 8
                            || message.contentType == 22 || message.contentType == 21
                            || message.contentType == 14)) {
                // The types listed here are the ones buildReplyText has rules for; the female flag
                // matters there only for post emoji code 6.
                result = buildReplyText(sessionId, toUid, sessionType, sourceType, content2, female, message)
            } else if (message != null && message.contentType == 18 && message is ShsMessageLocation) {
                result = buildReplyLocation(sessionId, toUid, sessionType, sourceType, content2, message)
            } else if (message != null && message.contentType == 19 && message is ShsMessageLikePlace) {
                result = buildReplyLikePlace(sessionId, toUid, sessionType, sourceType, content2, message)
            } else {
                result = ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            return MessageWithFlag(result, false)
        }

        fun setBeRepliedMessage(beRepliedMessage: ShsMessage): ReplyTextBuilder {
            this.beRepliedMessage = beRepliedMessage
            return this
        }

        /**
         * Only influences the quoted text for post emoji code 6; left unset, it is null.
         */
        fun setFemale(female: Boolean): ReplyTextBuilder {
            this.female = female
            return this
        }

        fun setContent(content: String): ReplyTextBuilder {
            this.content2 = content
            return this
        }
    }

    /**
     * 重发已有消息
     */
    class ResendBuilder(resendMessage: ShsMessage) :
        BaseBuilder("", "", resendMessage.sessionType, resendMessage.contentType, resendMessage.pushContent) {
        /**
         * The empty sid and toUid passed to BaseBuilder mean sessionId and toUid are blank here.
         * The original message's pushContent becomes the push content that build() writes back.
         */
        val message: ShsMessage

        init {
            message = resendMessage
        }

        /**
         * Returns the same message object with the flag true, so build() overwrites that existing
         * message's push fields, switches and extensions.
         */
        override fun createResult() =  MessageWithFlag(message, true)
    }

    /**
     * 灵魂伴侣
     */
    class SoulBuilder(sid: String, toUid: String, sessionType: Int, private val action: String) :
        BaseBuilder(sid, toUid, sessionType, 12, buildPushTitle(sessionType)) {

        /**
         * Builds the soul message only when the content type is 12, otherwise an empty message.
         */
        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 12) {
                buildSoul(sessionId, toUid, sessionType, sourceType, action)
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            if (result is ShsMessageSoul) {
                // Soul messages carry their serialised JSON as content.
                result.content = MessageSerializer.soulToJson(result)
            }
            return MessageWithFlag(result, false)
        }
    }

    /**
     * 表情消息
     */
    class StickerBuilder(sid: String, sessionId: String, sessionType: Int) :
        BaseBuilder(sid, sessionId, sessionType, 3, buildPushTitle(sessionType)) {

        private var shsStickerId: String? = null
        private var stickerUrl: String? = null
        private var imageType: String? = null
        private var useSpamContent = false
        private var imageWidth = 0
        private var imageHeight = 0

        /**
         * A non-empty sticker id wins over a url, and then the size, image type and JSON flag are
         * not used. With neither set, the result is an empty message.
         */
        override fun createResult(): MessageWithFlag {
            val result: ShsMessage
            if (!shsStickerId.isNullOrEmpty()) {
                result = buildShsSticker(sessionId, toUid, sessionType, sourceType, shsStickerId!!)
            } else if (!stickerUrl.isNullOrEmpty()) {
                result = buildSticker(sessionId, toUid, sessionType, sourceType, stickerUrl!!, imageWidth, imageHeight, imageType, useSpamContent)
            } else {
                result = ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            return MessageWithFlag(result, false)
        }

        fun setImageHeight(imageHeight: Int): StickerBuilder {
            this.imageHeight = imageHeight
            return this
        }

        fun setShsStickerId(stickerId: String?): StickerBuilder {
            this.shsStickerId = stickerId
            return this
        }

        fun setImageType(imageType: String?): StickerBuilder {
            this.imageType = imageType
            return this
        }

        fun setStickerUrl(stickerUrl: String?): StickerBuilder {
            this.stickerUrl = stickerUrl
            return this
        }

        fun setUseSpamContent(useSpamContent: Boolean): StickerBuilder {
            this.useSpamContent = useSpamContent
            return this
        }

        fun setImageWidth(imageWidth: Int): StickerBuilder {
            this.imageWidth = imageWidth
            return this
        }
    }

    /**
     * 提醒消息
     */
    class ReminderBuilder(sid: String, toUid: String, sessionType: Int) :
        BaseBuilder(
            sid, toUid, sessionType, 15,
            String.format("%s在等你的消息，别错过%s", RuntimeRegistry.userRuntime().profile().user.name, GenderFormatter.pronoun(RuntimeRegistry.userRuntime().profile().user.gender))
        ) {

        init {
            // Sets a push title from the same pronoun. A later setPushTitle call replaces it.
            setPushTitle(String.format("%s想继续了解你！", GenderFormatter.pronoun(RuntimeRegistry.userRuntime().profile().user.gender)))
        }

        override fun createResult(): MessageWithFlag {
            // Always produces the TalkMe message, whatever the content type.
            return MessageWithFlag(buildTalkMe(sessionId, toUid, sessionType, sourceType), false)
        }
    }

    /**
     * 文字消息
     */
    class TextBuilder(sid: String, toUid: String, sessionType: Int) :
        BaseBuilder(sid, toUid, sessionType, 0, buildPushTitle(sessionType)) {

        private var text: String = ""

        /**
         * Exposes the message text set through setContent. It is separate from BaseBuilder's
         * private push content.
         */
        val content: String
            get() = text

        override fun createResult(): MessageWithFlag {
            // The text defaults to "", so a builder without setContent still produces a text
            // message.
            return MessageWithFlag(buildText(sessionId, toUid, sessionType, sourceType, text), false)
        }

        fun setContent(content: String): TextBuilder {
            this.text = content
            return this
        }
    }

    /**
     * The one
     */
    class TheOneBuilder : BaseBuilder {
        val action: String
        private val mode: Int

        /**
         * When the action is "accept", the push content is a fixed acceptance message built from
         * the user's name, and the push title is set to a fixed line. Any other action uses the
         * standard push text. mode is -1.
         */
        constructor(sid: String, toUid: String, sessionType: Int, action: String) : super(
            sid, toUid, sessionType, 11,
            if (action == "accept")
                String.format("%s接受了你的The One邀请，进入她说，开启你们的专属聊天空间！", RuntimeRegistry.userRuntime().profile().user.name)
            else buildPushTitle(sessionType)
        ) {
            this.action = action
            mode = -1
            if (action == "accept") {
                setPushTitle("你已进入The One模式")
            }
        }

        /**
         * Takes an explicit mode and always uses the standard push text, even when the action is
         * "accept".
         */
        constructor(sid: String, toUid: String, sessionType: Int, action: String, mode: Int) :
                super(sid, toUid, sessionType, 11, buildPushTitle(sessionType)) {
            this.action = action
            this.mode = mode
        }

        override fun createResult(): MessageWithFlag {
            val result = if (contentType == 11) {
                buildTheOne(sessionId, toUid, sessionType, sourceType, action, mode)
            } else {
                ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
            }
            if (result is ShsMessageTheOne) {
                // The One messages carry their serialised JSON as content.
                result.content = MessageSerializer.theOneToJson(result)
            }
            return MessageWithFlag(result, false)
        }
    }

    /**
     * 用户信息/照片评论
     */
    class UserInfoCommentBuilder(sid: String, toUid: String, sessionType: Int, contentType: Int, private val comment: String) :
        BaseBuilder(sid, toUid, sessionType, contentType, buildPushTitle(sessionType)) {

        private var userName: String? = null
        private var userExtra: String? = null
        private var imageUrl: String? = null
        private var imageTitle: String? = null
        private var tags: List<String>? = null

        override fun createResult(): MessageWithFlag {
            // Type 7 needs a non-empty user name plus non-empty tags or extra. Type 8 needs a
            // non-empty image url. Anything else, including a missing requirement, gives an empty
            // message.
            val result = when (contentType) {
                7 -> {
                    if (!userName.isNullOrEmpty() && (!tags.isNullOrEmpty() || !userExtra.isNullOrEmpty())) {
                        buildUserInfoComment(sessionId, toUid, sessionType, sourceType, comment, userName!!, this.userExtra, this.tags)
                    } else {
                        ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
                    }
                }
                else -> if (8 == contentType) {
                    if (!imageUrl.isNullOrEmpty()) {
                        // imageTitle is passed as the sign argument and may be null.
                        buildUserImageComment(sessionId, toUid, sessionType, sourceType, comment, imageUrl!!, this.imageTitle)
                    } else {
                        ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
                    }
                } else {
                    ShsMessageEmpty(sessionId, toUid, sessionType, currentUid(), toUid, 0, sourceType)
                }
            }
            // The content of either comment type is replaced by its JSON form from
            // MessageSerializer.
            if (result is ShsMessageUserInfoComment) {
                result.content = MessageSerializer.userInfoCommentToJson(result)
            } else if (result is ShsMessageUserImageComment) {
                result.content = MessageSerializer.userImageCommentToJson(result)
            }
            return MessageWithFlag(result, false)
        }

        /**
         * These setters return Unit, so they cannot be chained.
         */
        fun setUserExtra(userExtra: String?) {
            this.userExtra = userExtra
        }

        fun setImageUrl(imageUrl: String?) {
            this.imageUrl = imageUrl
        }

        fun setImageTitle(imageTitle: String?) {
            this.imageTitle = imageTitle
        }

        fun setTags(tags: List<String>?) {
            this.tags = tags
        }

        fun setUserName(userName: String?) {
            this.userName = userName
        }
    }

    /**
     * 视频消息
     */
    class VideoBuilder(sid: String, toUid: String, sessionType: Int, private val file: File) :
        BaseBuilder(sid, toUid, sessionType, 13, buildPushTitle(sessionType)) {

        private var width = 0
        private var height = 0
        /**
         * Width, height and duration stay 0 unless set; the duration is passed to newVideo
         * unchanged.
         */
        private var duration = 0L

        override fun createResult(): MessageWithFlag {
            val result = newVideo(sessionId, toUid, sessionType, sourceType, file, duration, width, height)
            return MessageWithFlag(result, false)
        }

        fun putExtension(key: String, value: String): VideoBuilder {
            // Writes into BaseBuilder's local extension, and build() merges it into the message.
            localExtension2[key] = value
            return this
        }

        fun setDuration(duration: Long): VideoBuilder {
            this.duration = duration
            return this
        }

        fun setHeight(height: Int): VideoBuilder {
            this.height = height
            return this
        }

        fun setWidth(width: Int): VideoBuilder {
            this.width = width
            return this
        }
    }

    /**
     * 发送地址消息
     */
    class LocationBuilder(sid: String, toUid: String, sessionType: Int, private val poiBean: PoiBean) :
        BaseBuilder(sid, toUid, sessionType, 18, buildPushTitle(sessionType)) {

        override fun createResult(): MessageWithFlag {
            // A missing latitude or longitude becomes 0.0, and a missing name or address becomes
            // "". The optional info is passed through as the image and may be null.
            val result: ShsMessage = newLocation(sessionId,
                toUid,
                sessionType,
                sourceType,
                poiBean.lat ?: 0.0,
                poiBean.lng ?: 0.0,
                poiBean.name ?: "",
                poiBean.address ?: "",
                poiBean.info)
            return MessageWithFlag(result, false)
        }
    }
}
