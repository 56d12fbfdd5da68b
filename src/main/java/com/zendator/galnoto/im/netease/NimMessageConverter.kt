/*
 * Converts chat messages in both directions between the NIM SDK's IMMessage and the app's
 * ShsMessage class tree, and keeps link risk data in each message's local extension. toShsMessage
 * reads the status, session type, direction, attachment or "reply" remote extension of an
 * IMMessage and builds the matching ShsMessage subclass. toShsMessageList splits a multi-card
 * attachment into one ShsMessage per card. toThirdMessage goes the other way: it picks an SDK
 * MessageBuilder call by the ShsMessage's contentType, then merges remote extensions, local
 * extensions and push settings. saveShsMessageUrlInfo writes URL risk data under
 * LOCAL_URL_LIST_RISK or LOCAL_URL_INFO, and loadShsMessageUrlInfo reads the same key back during
 * text conversion, so both sides must agree on which key a given URL count uses.
 */
package com.zendator.galnoto.im.netease

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.framework.data.post.PostLinkBean
import com.zendator.framework.utils.StringUtils
import com.zendator.library.tools.extension.tryPut
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.im.beans.message.IShsMessageUrl
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.im.beans.message.ShsMessageAudio
import com.zendator.galnoto.im.beans.message.ShsMessageFaceDetect
import com.zendator.galnoto.im.beans.message.ShsMessageHobby
import com.zendator.galnoto.im.beans.message.ShsMessageImage
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.im.beans.message.ShsMessageScopes
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTalkMe
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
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
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment
import com.zendator.galnoto.im.netease.custom.DraraLixCardCustomAttachment
import com.zendator.galnoto.im.netease.custom.FaceDetectCustomAttachment
import com.zendator.galnoto.im.netease.custom.GroupCommentCustomAttachment
import com.zendator.galnoto.im.netease.custom.HobbyCustomAttachment
import com.zendator.galnoto.im.netease.custom.LikePlaceCustomAttachment
import com.zendator.galnoto.im.netease.custom.LocationCustomAttachment
import com.zendator.galnoto.im.netease.custom.PelreVoInviteCustomAttachment
import com.zendator.galnoto.im.netease.custom.OutsideStickerCustomAttachment
import com.zendator.galnoto.im.netease.custom.PostCustomAttachment
import com.zendator.galnoto.im.netease.custom.SoulCustomAttachment
import com.zendator.galnoto.im.netease.custom.StatusCommentCustomAttachment
import com.zendator.galnoto.im.netease.custom.StickerCustomAttachment
import com.zendator.galnoto.im.netease.custom.StoryTagCustomAttachment
import com.zendator.galnoto.im.netease.custom.SwitchAnswerCustomAttachment
import com.zendator.galnoto.im.netease.custom.TalkMeCustomAttachment
import com.zendator.galnoto.im.netease.custom.TextLinkAttachment
import com.zendator.galnoto.im.netease.custom.TheOneCustomAttachment
import com.zendator.galnoto.im.netease.custom.UserInfoCardCustomAttachment
import com.zendator.galnoto.im.netease.custom.UserInfoGoodCommentAttachment
import com.zendator.galnoto.im.netease.custom.XiaoTa121ActionAttachment
import com.zendator.galnoto.im.netease.custom.XiaoTa121InviteAttachment
import com.zendator.galnoto.message.beans.MessageUrlInfoBean
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.user.privatra.utils.toJsonStr
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption
import java.io.File

/**
 * Singleton with no fields of its own that change. All working state lives in the messages passed
 * in, in their extension maps and in the SDK message store that saveShsMessageUrlInfo updates
 * through MsgService.
 */
object NimMessageConverter {
    /**
     * Local-extension key for a Boolean flag. toThirdMessage stores it for audio messages.
     * toShsMessage moves it onto isCarefulRead and removes it from the SDK message's map before
     * copying that map.
     */
    const val CAREFUL_READ = "careful_read";
    /**
     * Local-extension key for a JSON array of MessageUrlInfoBean. saveShsMessageUrlInfo writes it
     * when the URL list has exactly one entry, and loadShsMessageUrlInfo reads it when at most one
     * non-empty URL is found in the text.
     */
    const val LOCAL_URL_INFO = "local_url_info";
    /**
     * Local-extension key for a JSON object that maps each URL to its risk level. It is written
     * and read only when a message carries more than one URL.
     */
    const val LOCAL_URL_LIST_RISK = "local_url_list_risk";
    const val LOCAL_UUID = "local_uuid";

    //拆分多条消息时uuid的分隔符
    const val TO_MULTI_UUID_DELIMITER = "_multi_"

    //是否是群通知
    fun isTeamNotification(message: IMMessage): Boolean {
        // Both conditions must hold. A notification in a P2P or ChatRoom session returns false,
        // and so does a normal message in a Team session.
        return message.sessionType == SessionTypeEnum.Team &&
                message.msgType == MsgTypeEnum.notification;
    }

    /**
     * Persists link risk data so that later conversions can restore it. A null or empty list
     * returns at once, with no write and no store update. With more than one entry, only
     * URL-to-risk pairs with a non-empty URL and a non-null risk are kept. For example, [a→2,
     * b→null] stores {"a":2}. With one entry, the whole list is serialized. The chosen key must
     * match the branch loadShsMessageUrlInfo takes for the same URL count.
     */
    fun saveShsMessageUrlInfo(imMessage: IMMessage, messageUrl: IShsMessageUrl) {
        if (messageUrl.urlInfoList.isNullOrEmpty()) return;
        if (messageUrl.urlInfoList!!.size > 1) {
            // Keyed by URL, so if the same URL appears twice, the later entry's risk level
            // overwrites the earlier one.
            val allUrlRiskInfo = mutableMapOf<String, Int>()
            messageUrl.urlInfoList!!.forEach {
                if (!it.url.isNullOrEmpty() && it.riskLevel != null) {
                    allUrlRiskInfo[it.url] = it.riskLevel!!
                }
            }
            // A null local extension is replaced with a new mutable map holding only this key. A
            // map that already exists is updated in place, so its other keys survive.
            if (imMessage.localExtension == null) {
                imMessage.localExtension = mutableMapOf(
                        Pair<String, Any?>(
                                LOCAL_URL_LIST_RISK,
                                allUrlRiskInfo.toJsonStr()
                        )
                )
            } else {
                imMessage.localExtension[LOCAL_URL_LIST_RISK] = allUrlRiskInfo.toJsonStr()
            }
        } else {
            // A single-entry list is stored whole as JSON, including a null risk level. The reader
            // expects an array of bean objects here.
            if (imMessage.localExtension == null) {
                imMessage.localExtension = mutableMapOf(
                        Pair<String, Any?>(
                                LOCAL_URL_INFO,
                                messageUrl.urlInfoList.toJsonStr()
                        )
                )
            } else {
                imMessage.localExtension[LOCAL_URL_INFO] = messageUrl.urlInfoList.toJsonStr()
            }
        }
        // Writes the changed local extension back to the SDK store. Without this, messages queried
        // again from the SDK would not carry the risk data, and loadShsMessageUrlInfo would find
        // nothing.
        NIMClient.getService(MsgService::class.java).updateIMMessage(imMessage)
    }

    /**
     * Builds a ShsMessage from an SDK message in three steps. First it derives the shared header
     * fields: status code, session id, uuid, sender, receiver, session type, direction, sid and
     * scene. Next it picks a subclass by msgType, and for custom messages by the attachment's
     * runtime type. Finally it copies the id, content, time, extensions, status and push fields
     * onto the result. A message that cannot be mapped becomes a base ShsMessage with content type
     * 1001 and a fixed content string. Text messages may trigger a blocking SDK query while a
     * reply is resolved.
     */
    fun toShsMessage(message: IMMessage): ShsMessage {
        // Status codes: success→12, sending→10, fail→11, draft→1, any other status→0. This is a
        // var because the video branch can raise 11 to 10. It is written onto the result only near
        // the end, after every branch has run.
        var messageStatus = when (message.status) {
            MsgStatusEnum.success -> {
                12
            }
            MsgStatusEnum.sending -> {
                10
            }
            MsgStatusEnum.fail -> {
                11
            }
            MsgStatusEnum.draft -> {
                1
            }
            else -> {
                0
            }
        }
        // A null session id becomes "". That empty value then also feeds the generated uuid and,
        // for outgoing messages, toUID.
        val mSessionId: String = message.sessionId ?: ""
        // When the SDK gives no uuid, one is created from the current user's id and the session
        // id, so every ShsMessage has a non-null uuid.
        val originUUid = message.uuid ?: MessageUtils.createMessageUuid(
                GalnoToApplication.getGalnoToData().userId, mSessionId)
        val fromUID: String = message.fromAccount ?: ""
        // For an outgoing message, the receiver is the session id (the peer or the team). For an
        // incoming one, it is the current user.
        val toUID: String = if (message.direct == MsgDirectionEnum.Out)
            mSessionId else GalnoToApplication.getGalnoToData().userId
        // The session type is stored as an Int: System 0, P2P 1, Team 2, ChatRoom 3, anything else
        // -1. toThirdMessage maps only 2 and 3 back to their own types and sends 0, 1 and -1 as
        // P2P.
        val sessionType: Int = when (message.sessionType) {
            SessionTypeEnum.System -> 0
            SessionTypeEnum.P2P -> 1
            SessionTypeEnum.Team -> 2
            SessionTypeEnum.ChatRoom -> 3
            else -> -1;
        }
        // 0 means outgoing and 1 means incoming, based on MsgDirectionEnum.Out alone.
        val mDirection: Int = if (message.direct == MsgDirectionEnum.Out)
            0 else 1
        val mShsMessage: ShsMessage
        // "sid" is used only when the remote extension holds it as a String. A missing extension,
        // a missing key or another type all give "".
        val mSid: String = message.remoteExtension?.get("sid") as? String ?: ""
        // "scene" is used only when it is stored as an Int. A Long or Double value, or a missing
        // key, gives 0. toThirdMessage writes it back as shsMessage.scene.
        val scene: Int = message.remoteExtension?.get("scene") as? Int ?: 0
        // Custom messages are dispatched on the attachment's runtime class, and each known
        // attachment type becomes its own ShsMessage subclass. A null attachment, or a class not
        // listed here, falls to the else branch with content type 1001.
        if (message.msgType == MsgTypeEnum.custom) {
            when (val mShsMessageCustom: MsgAttachment? = message.attachment) {
                is StickerCustomAttachment -> {
                    // An in-app sticker carries only its id. The image is resolved elsewhere from
                    // shsStickerId.
                    mShsMessage = ShsMessageSticker(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene = scene).apply {
                        shsStickerId = mShsMessageCustom.stickerId
                    }
                }
                is OutsideStickerCustomAttachment -> {
                    // An external sticker carries its own URL, size and image type. toThirdMessage
                    // sends it back through OutsideStickerCustomAttachment when isOwnSticker is
                    // false.
                    mShsMessage = ShsMessageSticker(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene = scene).apply {
                        url = mShsMessageCustom.url
                        imageHeight = mShsMessageCustom.height
                        imageWidth = mShsMessageCustom.width
                        imageType = mShsMessageCustom.imageType
                    }
                }
                is PostCustomAttachment -> {
                    // The attachment's style string picks the post subclass. For example, "music"
                    // builds ShsMessagePostMusic with a subText, while "book" has no subText. Any
                    // style not listed, including null, yields a base ShsMessage with content type
                    // 1001 and the fixed content string.
                    mShsMessage = when(mShsMessageCustom.style){
                        "image"->{
                            ShsMessagePostImage(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,mShsMessageCustom.image,mShsMessageCustom.imgCount)
                        }
                        "video"->{
                            ShsMessagePostVideo(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,mShsMessageCustom.image,mShsMessageCustom.dur ?: 0)
                        }
                        "words"->{
                            ShsMessagePostWords(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,mShsMessageCustom.text)
                        }
                        "book"->{
                            ShsMessagePostBook(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,
                                    mShsMessageCustom.image,mShsMessageCustom.background,mShsMessageCustom.title,mShsMessageCustom.text,
                                    mShsMessageCustom.hobbyId)
                        }
                        "music"->{
                            ShsMessagePostMusic(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,
                                    mShsMessageCustom.image,mShsMessageCustom.background,mShsMessageCustom.title,mShsMessageCustom.text,mShsMessageCustom.subText,
                                    mShsMessageCustom.hobbyId)
                        }
                        "movie"->{
                            ShsMessagePostMovie(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid,
                                    mShsMessageCustom.image,mShsMessageCustom.background,mShsMessageCustom.title,mShsMessageCustom.text,mShsMessageCustom.subText,
                                    mShsMessageCustom.hobbyId)
                        }
                        "link"->{
                            // All three link fields default to "", so PostLinkBean never receives
                            // null even when the attachment lacks a URL, title or image.
                            val url = mShsMessageCustom.url ?:""
                            val mTitle = mShsMessageCustom.title ?: ""
                            val img = mShsMessageCustom.image ?: ""
                            ShsMessagePostLink(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.pid, PostLinkBean(url,mTitle,img))
                        }
                        else->{
                            ShsMessage(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, 1001, scene).apply {
                                content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                            }
                        }
                    }
                    (mShsMessage as? ShsMessagePost)?.emoji = mShsMessageCustom.emoji
                    (mShsMessage as? ShsMessagePost)?.comment = mShsMessageCustom.comment
                }
                is HobbyCustomAttachment -> {
                    // subText is set after construction, because the constructor takes only the
                    // fields passed positionally above.
                    mShsMessage = ShsMessageHobby(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.style,mShsMessageCustom.hobbyId,mShsMessageCustom.image,mShsMessageCustom.background,mShsMessageCustom.title,mShsMessageCustom.text).apply {
                        subText = mShsMessageCustom.subText
                    }
                }
                is FaceDetectCustomAttachment -> {
                    // A face-detect message carries no payload. Its type alone is the content, and
                    // toThirdMessage sends back an empty FaceDetectCustomAttachment.
                    mShsMessage = ShsMessageFaceDetect(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene)
                }
                is UserInfoGoodCommentAttachment -> {
                    // Decision order: an empty comment gives 1001. A non-empty image gives
                    // ShsMessageUserImageComment. Otherwise a non-empty title plus a non-empty
                    // list or answer gives ShsMessageUserInfoComment, and anything else gives
                    // 1001. For example, comment "hi" with no image, title "T" and only an answer
                    // builds the info comment.
                    mShsMessage = if(mShsMessageCustom.comment.isNotEmpty()){
                        if(!mShsMessageCustom.image.isNullOrEmpty()){
                            ShsMessageUserImageComment(originUUid, mSid, mSessionId,
                                    sessionType, fromUID, toUID, mDirection, scene,
                                    mShsMessageCustom.comment,mShsMessageCustom.image,mShsMessageCustom.title)
                        }else{
                            if(!mShsMessageCustom.title.isNullOrEmpty() && (!mShsMessageCustom.list.isNullOrEmpty() || !mShsMessageCustom.answer.isNullOrEmpty())){
                                // The non-null assertion on title relies on the non-empty check in
                                // the condition just above.
                                ShsMessageUserInfoComment(originUUid, mSid, mSessionId,
                                        sessionType, fromUID, toUID, mDirection, scene,
                                        mShsMessageCustom.comment,mShsMessageCustom.title!!,mShsMessageCustom.answer,mShsMessageCustom.list)
                            }else{
                                ShsMessage(originUUid, mSid, mSessionId,
                                        sessionType, fromUID, toUID, mDirection, 1001, scene).apply {
                                    content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                                }
                            }
                        }
                    }else{
                        ShsMessage(originUUid, mSid, mSessionId,
                                sessionType, fromUID, toUID, mDirection, 1001, scene).apply {
                            content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                        }
                    }
                }
                is TextLinkAttachment -> {
                    // Every field of TextLinkAttachment is passed through here. The reverse
                    // mapping in toThirdMessage writes back only text, link and action.
                    mShsMessage = ShsMessageLink(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.title, mShsMessageCustom.text, mShsMessageCustom.link,
                            mShsMessageCustom.action, mShsMessageCustom.url, mShsMessageCustom.aid,mShsMessageCustom.img,mShsMessageCustom.w,mShsMessageCustom.h)
                }
                is StoryTagCustomAttachment -> {
                    mShsMessage = ShsMessageStoryTag(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.action)
                }
                is TheOneCustomAttachment -> {
                    mShsMessage = ShsMessageTheOne(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.action,mShsMessageCustom.mode)
                }
                is SoulCustomAttachment -> {
                    mShsMessage = ShsMessageSoul(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.action)
                }
                is TalkMeCustomAttachment -> {
                    // The attachment's contents are not read. Every TalkMe message gets the
                    // literal "need" as its argument.
                    mShsMessage = ShsMessageTalkMe(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            "need")
                }
                is XiaoTa121InviteAttachment->{
                    // The 121 invite copies text, uText and uid from the attachment. In the other
                    // direction, toThirdMessage has no contentType branch that builds
                    // XiaoTa121InviteAttachment.
                    mShsMessage = ShsMessage121Invite(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.text, mShsMessageCustom.uText, mShsMessageCustom.uid)
                }
                is XiaoTa121ActionAttachment->{
                    // Unlike the other constructors, ShsMessage121Action receives no mSid
                    // argument.
                    mShsMessage = ShsMessage121Action(originUUid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.action, mShsMessageCustom.uid)
                }
                is LocationCustomAttachment->{
                    mShsMessage = ShsMessageLocation(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.lat.toDouble(),mShsMessageCustom.lng.toDouble(),mShsMessageCustom.name,mShsMessageCustom.address,mShsMessageCustom.info
                    )
                }
                is LikePlaceCustomAttachment->{
                    mShsMessage = ShsMessageLikePlace(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.comment,mShsMessageCustom.name,mShsMessageCustom.remark,mShsMessageCustom.poiId
                    )
                }
                is PelreVoInviteCustomAttachment->{
                    mShsMessage = ShsMessagePelreVoInvite(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.action)
                }
                is SwitchAnswerCustomAttachment->{
                    mShsMessage = ShsMessageSwitchAnswer(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.q,mShsMessageCustom.a1,mShsMessageCustom.a2,mShsMessageCustom.mid)
                }
                is StatusCommentCustomAttachment ->{
                    mShsMessage = ShsMessageStatusComment(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.comment,mShsMessageCustom.desc,mShsMessageCustom.icon)
                }
                is GroupCommentCustomAttachment->{
                    mShsMessage = ShsMessageGroupComment(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageCustom.comment,mShsMessageCustom.gid,mShsMessageCustom.image,mShsMessageCustom.title,mShsMessageCustom.text)
                }
                is UserInfoCardCustomAttachment->{
                    // Only the first card is used here, and an empty list gives the 1001 fallback.
                    // toShsMessageList calls this repeatedly while removing cards to get one
                    // message per card.
                    mShsMessage = if(mShsMessageCustom.userInfoCardList.isNotEmpty()){
                        ShsMessageUserInfoCard(originUUid, mSid, mSessionId,
                                sessionType, fromUID, toUID, mDirection, scene,
                                mShsMessageCustom.userInfoCardList[0])
                    }else{
                        ShsMessage(originUUid, mSid, mSessionId, sessionType,
                                fromUID, toUID, mDirection, 1001, scene).apply {
                            content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                        }
                    }
                }
                is DraraLixCardCustomAttachment->{
                    // The card object is passed on as is from the attachment.
                    mShsMessage = ShsMessageDraraLixCard(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene, mShsMessageCustom.card)
                }
                else -> {
                    mShsMessage = ShsMessage(originUUid, mSid, mSessionId, sessionType,
                            fromUID, toUID, mDirection, 1001, scene).apply {
                        content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                    }
                }
            }
        } else if (message.msgType == MsgTypeEnum.text) {
            val mRemoteExt = message.remoteExtension
            // A missing or empty remote extension, or a "reply" value that is not a Map, means the
            // message is not a reply, and mShsReply stays null.
            val mShsReply: ShsMessage? = if (mRemoteExt.isNullOrEmpty() ||
                    mRemoteExt["reply"] !is Map<*, *>) {
                null
            } else {
                // Declared outside the try block so that the generic-reply fallback can still use
                // URL data loaded before a later step returned null or threw.
                var mShsMessageUrlInfo: MutableList<MessageUrlInfoBean>? = null
                // 回复内容解析失败时按未知类型的回复处理
                (try {
                    val mRemoteReplyExt = message.remoteExtension!!.getValue("reply") as Map<*, *>
                    // Required reply fields: "mid" and "type" as Strings, "from" as an Int or
                    // "uid" as a String, and "time" as a Long or a Double. If any check fails, the
                    // typed path is skipped.
                    if (mRemoteReplyExt["mid"] is String
                            && mRemoteReplyExt["type"] is String
                            && (mRemoteReplyExt["from"] is Int || mRemoteReplyExt["uid"] is String)
                            && (mRemoteReplyExt["time"] is Long || mRemoteReplyExt["time"] is Double)
                    ) {
                        // When "cid" is missing but "mid" is not empty, the local uuid of the
                        // quoted message is looked up by its server id.
                        // queryMessageListByServerIdBlock blocks the calling thread until the SDK
                        // answers.
                        var replyCid: String? = mRemoteReplyExt["cid"] as? String
                        if (replyCid.isNullOrEmpty() && (mRemoteReplyExt["mid"] as String).isNotEmpty()) {
                            val mRemoteMsg = NIMClient.getService(MsgService::class.java)
                                    .queryMessageListByServerIdBlock(listOf(mRemoteReplyExt["mid"] as String))
                            if (!mRemoteMsg.isNullOrEmpty() && !mRemoteMsg[0].uuid.isNullOrEmpty()) {
                                replyCid = mRemoteMsg[0].uuid
                            }
                        }
                        // Without a cid, even after the lookup, no typed reply is built and the
                        // generic reply takes over with cid "" unless the map has one.
                        if(replyCid.isNullOrEmpty()){
                            null
                        }else{
                            // A Long time is used as it is. A Double is treated as seconds and
                            // multiplied by 1000, then truncated. For example, 12.5 becomes 12500.
                            val replyTime: Long = if (mRemoteReplyExt["time"] is Long)
                                (mRemoteReplyExt["time"] as Long) else
                                ((mRemoteReplyExt["time"] as Double) * 1000).toLong()
                            //消息text
                            val urlInfo = StringUtils.getHttpString(message.content)
                            mShsMessageUrlInfo = if(urlInfo.isNotEmpty())
                                loadShsMessageUrlInfo(message, urlInfo) else null
                            val nimMessageReplyType: String? = mRemoteReplyExt["type"] as? String
                            // Each quoted type needs its own extra fields. If they are absent the
                            // branch yields null, and the run block builds the generic reply
                            // instead.
                            when (nimMessageReplyType) {
                                "sticker" ->
                                    if (mRemoteReplyExt["id"] is String) {
                                        ShsMessageReplySticker(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["id"] as String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                "audio" ->
                                    if (mRemoteReplyExt["url"] is String
                                            && mRemoteReplyExt["dur"] is Number
                                    ) {
                                        ShsMessageReplyAudio(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["url"] as String,
                                                (mRemoteReplyExt["dur"] as Number).toInt(),
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                "img" ->
                                    if (mRemoteReplyExt["url"] is String
                                            && mRemoteReplyExt["w"] is Int
                                            && mRemoteReplyExt["h"] is Int
                                    ) {
                                        ShsMessageReplyImage(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["url"] as String,
                                                mRemoteReplyExt["w"] as Int,
                                                mRemoteReplyExt["h"] as Int,
                                                mRemoteReplyExt["ext"] as? String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                "video" ->
                                    if (mRemoteReplyExt["url"] is String
                                            && mRemoteReplyExt["dur"] is Number
                                    ) {
                                        ShsMessageReplyVideo(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["url"] as String,
                                                mRemoteReplyExt["w"] as? Int,
                                                mRemoteReplyExt["h"] as? Int,
                                                (mRemoteReplyExt["dur"] as Number).toLong(),
                                                mRemoteReplyExt["ext"] as? String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                "geo" ->
                                    if (mRemoteReplyExt["text"] is String) {
                                        ShsMessageReplyLocation(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["text"] as String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                "opMap" ->
                                    if (mRemoteReplyExt["text"] is String) {
                                        ShsMessageReplyLikePlace(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["text"] as String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                else -> {
                                    // Any other type, including the "txt" that toThirdMessage
                                    // writes, is read as a text quote and needs a String "text".
                                    if (mRemoteReplyExt["text"] is String) {
                                        ShsMessageReplyText(originUUid, mSid, mSessionId,
                                                sessionType, fromUID, toUID, mDirection, scene,
                                                mRemoteReplyExt["mid"] as String,
                                                replyCid,
                                                replyTime,
                                                mRemoteReplyExt["from"] as? Int,
                                                mRemoteReplyExt["uid"] as? String,
                                                mRemoteReplyExt["text"] as String,
                                                mShsMessageUrlInfo
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }) ?: run {
                    // Rebuilds the reply map with no type checks on the required fields. A missing
                    // mid or cid becomes "", a time that is neither Long nor Double becomes 0, and
                    // from and uid stay nullable. The type argument is a fixed literal, not the
                    // map's "type".
                    val toShsMessageExtra = message.remoteExtension!!.getValue("reply") as Map<*, *>
                    ShsMessageReply(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            toShsMessageExtra["mid"] as? String ?: "",
                            toShsMessageExtra["cid"] as? String ?: "",
                            if(toShsMessageExtra["time"] is Long) (toShsMessageExtra["time"] as Long) else
                                if(toShsMessageExtra["time"] is Double) ((toShsMessageExtra["time"] as Double)*1000).toLong() else 0L,
                            "unkown",
                            toShsMessageExtra["from"] as? Int,
                            toShsMessageExtra["uid"] as? String,
                            mShsMessageUrlInfo
                    )
                }
            }
            // Precedence: a reply object first, then empty content as a plain message with content
            // type 0, then a URL message when links are found, and otherwise plain content type 0.
            mShsMessage = if (mShsReply != null) {
                mShsReply
            } else if (message.content.isNullOrEmpty()) {
                ShsMessage(originUUid, mSid, mSessionId,
                        sessionType, fromUID, toUID, mDirection, 0, scene)
            } else {
                // For non-reply text, URLs are extracted from the content and risk data is merged
                // from the local extension. A non-empty found array always gives a non-null list,
                // even when it holds no beans.
                val mShsMessageUrlInfo: MutableList<MessageUrlInfoBean>? = StringUtils
                        .getHttpString(message.content).let {
                            if(it.isNotEmpty()){
                                loadShsMessageUrlInfo(message,it)
                            }else{
                                null
                            }
                        }
                if(mShsMessageUrlInfo == null){
                    ShsMessage(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, 0, scene)
                }else{
                    // Any non-null list, including an empty one, produces ShsMessageUrl.
                    ShsMessageUrl(originUUid, mSid, mSessionId,
                            sessionType, fromUID, toUID, mDirection, scene,
                            mShsMessageUrlInfo)
                }
            }
        } else if (message.msgType == MsgTypeEnum.audio) {
            // Fields are filled only when the attachment really is an AudioAttachment. Otherwise
            // the object keeps its constructor defaults.
            val mShsMessageCustom = message.attachment
            mShsMessage = ShsMessageAudio(originUUid, mSid, mSessionId,
                    sessionType, fromUID, toUID, mDirection, scene).apply {
                if (mShsMessageCustom is AudioAttachment) {
                    // Attachment status codes: def 0, transferring 1, transferred 2, fail 3, and
                    // any other value 0. The image and video branches use the same numbers.
                    attachStatus = when (message.attachStatus) {
                        AttachStatusEnum.def -> {
                            0
                        }
                        AttachStatusEnum.transferring -> {
                            1
                        }
                        AttachStatusEnum.transferred -> {
                            2
                        }
                        AttachStatusEnum.fail -> {
                            3
                        }
                        else -> {
                            0
                        }
                    }
                    // A local file is attached only when the SDK path is non-empty. Received audio
                    // that has not been downloaded yet has only its url.
                    if (!mShsMessageCustom.path.isNullOrEmpty()) {
                        audioFile = File(mShsMessageCustom.path)
                    }
                    url = mShsMessageCustom.url
                    // The SDK duration is a Long, and it is truncated to Int here.
                    duration = mShsMessageCustom.duration.toInt()
                }
            }
        } else if (message.msgType == MsgTypeEnum.image) {
            val mShsMessageCustom = message.attachment
            mShsMessage = ShsMessageImage(originUUid, mSid, mSessionId,
                    sessionType, fromUID, toUID, mDirection, scene).apply {
                // As with audio, fields are filled only for an ImageAttachment. The status mapping
                // lists no def case, which lands in else as 0.
                if (mShsMessageCustom is ImageAttachment) {
                    url = mShsMessageCustom.url
                    imageName = mShsMessageCustom.displayName
                    attachStatus = when (message.attachStatus) {
                        AttachStatusEnum.transferring -> {
                            1
                        }
                        AttachStatusEnum.transferred -> {
                            2
                        }
                        AttachStatusEnum.fail -> {
                            3
                        }
                        else -> {
                            0
                        }
                    }
                    // The empty-then branch form sets imageFile and thumbFile only when their
                    // paths are non-empty.
                    if (mShsMessageCustom.path.isNullOrEmpty()) else
                        imageFile = File(mShsMessageCustom.path)
                    if (mShsMessageCustom.thumbPath.isNullOrEmpty()) else
                        thumbFile = File(mShsMessageCustom.thumbPath)
                    imageType = mShsMessageCustom.extension
                    // When the attachment's size is zero or negative, the width and height are
                    // read from the JSON that toThirdMessage writes into an image message's
                    // content. Keys missing from that JSON leave the fields unchanged.
                    if (mShsMessageCustom.height <= 0 || mShsMessageCustom.width <= 0) {
                        JSON.parseObject(message.content)?.also {
                            if (it.containsKey("width")) {
                                imageWidth = it.getIntValue("width")
                            }
                            if (it.containsKey("height")) {
                                imageHeight = it.getIntValue("height")
                            }
                        }
                    } else {
                        imageWidth = mShsMessageCustom.width
                        imageHeight = mShsMessageCustom.height
                    }
                }
            }
        } else if (message.msgType == MsgTypeEnum.video) {
            val mShsMessageCustom = message.attachment
            mShsMessage = ShsMessageVideo(originUUid, mSid, mSessionId,
                    sessionType, fromUID, toUID, mDirection, scene).apply {
                if (mShsMessageCustom is VideoAttachment) {
                    attachStatus = when (message.attachStatus) {
                        // A video that failed (11) in def state, but whose uuid the session cache
                        // manager still holds in its send queue, is shown as sending (10) with
                        // pretreatment status 1. A null session or cache manager leaves it failed.
                        AttachStatusEnum.def -> {
                            // 发送失败的视频若仍在预处理发送队列中，视为发送中
                            if(messageStatus == 11){
                                val sendQueueList = GalnoToApplication.getAppComponents().getSession()
                                        ?.cacheManager
                                        ?.containsVideoUuid(message.uuid)
                                if(sendQueueList == true){
                                    messageStatus = 10
                                    attachPretreatmentStatus = 1
                                }
                            }
                            0
                        }
                        AttachStatusEnum.transferring -> {
                            // Pretreatment status follows the transfer: transferring 1,
                            // transferred 2. The fail and def cases without the queue match leave
                            // it as constructed.
                            attachPretreatmentStatus = 1
                            1
                        }
                        AttachStatusEnum.transferred -> {
                            attachPretreatmentStatus = 2
                            2
                        }
                        AttachStatusEnum.fail -> {
                            3
                        }
                        else -> {
                            0
                        }
                    }
                    if (mShsMessageCustom.path.isNullOrEmpty()) else
                        videoFile = File(mShsMessageCustom.path)
                    // The remote url and the cover thumbUrl are copied for both directions.
                    // videoFile is set only when a local path exists.
                    url = mShsMessageCustom.url
                    videoCover = mShsMessageCustom.thumbUrl
                    duration = mShsMessageCustom.duration
                    height = mShsMessageCustom.height
                    width = mShsMessageCustom.width
                }
            }
        } else {
            // Message types not handled above, such as notifications, become content type 1001
            // with the fixed content string.
            mShsMessage = ShsMessage(originUUid, mSid, mSessionId,
                    sessionType, fromUID, toUID, mDirection, 1001, scene).apply {
                content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
            }
        }
        // The server id is stored as its decimal string, whatever its value.
        mShsMessage.id = message.serverId.toString()
        // Content type 1001 keeps the fixed content string set above. Every other message takes
        // the SDK content, which for images is the width and height JSON.
        if (mShsMessage.contentType != 1001) {
            mShsMessage.content = message.content
        }

        mShsMessage.createTime = message.time
        // The order matters: scope fields are applied from the provider extension first, then all
        // keys are copied, then business-scope keys are stripped from the copy. Stripping earlier
        // would lose the scope data.
        if(!message.remoteExtension.isNullOrEmpty()){
            ShsMessageScopes.applyFromProviderExtension(mShsMessage, message.remoteExtension)
            mShsMessage.remoteExtension.putAll(message.remoteExtension)
            ShsMessageScopes.stripBizScopeKeys(mShsMessage.remoteExtension)
        }
        // The Boolean CAREFUL_READ entry is moved onto isCarefulRead and removed from the SDK
        // message's map before that map is assigned, so the flag is not carried as an extension
        // key.
        if (message.localExtension != null) {
            if (message.localExtension.containsKey(CAREFUL_READ)) {
                mShsMessage.isCarefulRead = message.localExtension.get(CAREFUL_READ) as Boolean
                message.localExtension.remove(CAREFUL_READ)
            }
            mShsMessage.localExtension = message.localExtension
        }
        // Set last, so the sending override from the video branch is included.
        mShsMessage.status = messageStatus
        // pushTitle is copied only when the payload holds it as a String.
        message.pushPayload?.also { pushPayload ->
            if (pushPayload.containsKey("pushTitle") && pushPayload["pushTitle"] is String) {
                mShsMessage.pushTitle = pushPayload["pushTitle"] as String
            }
        }
        if (!message.pushContent.isNullOrEmpty()) {
            mShsMessage.pushContent = message.pushContent
        }
        // The SDK config's enablePush becomes isEnableNotification. toThirdMessage reads
        // isEnablePush when building the config, and uses isEnableNotification only to decide
        // whether to copy pushContent.
        if (message.config != null) {
            mShsMessage.isEnableNotification = message.config.enablePush
        }
        return mShsMessage
    }

    /**
     * For a user-card attachment, one ShsMessage is produced per card. Each call to toShsMessage
     * reads card 0, and that card is then removed. For example, three cards give uuids ending
     * _multi_0, _multi_1 and _multi_2, and the last one is marked first. The loop empties the
     * attachment's list in place, and an empty list returns an empty result. Other messages give a
     * single-element list.
     */
    fun toShsMessageList(message: IMMessage): List<ShsMessage> {
        val mShsMessageList: MutableList<ShsMessage> = mutableListOf();
        val mShsMessageCustom = message.attachment
        if (mShsMessageCustom is UserInfoCardCustomAttachment) {
            var upCount = 0
            // The loop stops at the first null element or at the end of the list, so removeAt(0)
            // must stay after toShsMessage for each card to be converted once.
            while (mShsMessageCustom.userInfoCardList.getOrNull(0) != null) {
                val mShsMessage = toShsMessage(message)
                mShsMessage.uuid +=  "${TO_MULTI_UUID_DELIMITER}$upCount"
                mShsMessageList.add(mShsMessage)
                mShsMessageCustom.userInfoCardList.removeAt(0)
                upCount++
            }
            //最后一条标记为first
            (mShsMessageList.lastOrNull() as? ShsMessageUserInfoCard)?.first = true
            return mShsMessageList
        } else {
            return listOf(toShsMessage(message))
        }
    }

    /**
     * Builds an SDK message from a ShsMessage, chosen by contentType. Most branches build a custom
     * message only when the object is the expected subclass. Image, sticker, video and audio use
     * hard casts instead. Content types not listed are sent as plain text. After the branch,
     * remote and local extensions are merged, the push payload and config are set, and pushContent
     * is copied when allowed.
     */
    fun toThirdMessage(shsMessage: ShsMessage): IMMessage? {
        // Only 2 (Team) and 3 (ChatRoom) are recognised. Every other code, including 0 for System
        // and -1, is sent as P2P.
        val mSessionType = when (shsMessage.sessionType) {
            2 ->
                SessionTypeEnum.Team
            3 ->
                SessionTypeEnum.ChatRoom
            else ->
                SessionTypeEnum.P2P
        }
        val mIMMessage: IMMessage?
        when (shsMessage.contentType) {
            // The hard cast throws ClassCastException if contentType 1 is set on another subclass.
            // The width and height go both into the attachment and into JSON content, which
            // toShsMessage reads back when the attachment size is not positive.
            1 -> {
                shsMessage as ShsMessageImage
                mIMMessage = MessageBuilder.createImageMessage(
                        shsMessage.toId,
                        mSessionType,
                        shsMessage.imageFile,
                        shsMessage.imageName,
                        "image_nos_scene_key"
                )
                val mImageAttachment = mIMMessage.attachment
                if (mImageAttachment is ImageAttachment) {
                    mImageAttachment.height = shsMessage.imageHeight
                    mImageAttachment.width = shsMessage.imageWidth
                }
                val mExtObj = JSONObject()
                mExtObj.put("width", shsMessage.imageWidth)
                mExtObj.put("height", shsMessage.imageHeight)
                mIMMessage.content = mExtObj.toJSONString();
            }
            // Content type 20 carries only the action in PelreVoInviteCustomAttachment.
            20 -> {
                mIMMessage = if (shsMessage is ShsMessagePelreVoInvite) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            PelreVoInviteCustomAttachment().apply {
                                action = shsMessage.action
                            })
                } else {
                    null
                }
            }
            // A reply is sent as a text message whose "reply" remote-extension map uses the same
            // keys toShsMessage reads. The map is written into shsMessage.remoteExtension and
            // reaches the SDK message later through the shared extension copy. Required fields are
            // set directly, and optional ones go through tryPut.
            14 -> {
                mIMMessage = if (shsMessage is ShsMessageReply) {
                    MessageBuilder.createTextMessage(
                            shsMessage.toId,
                            mSessionType,
                            shsMessage.content
                    ).apply {
                        when(shsMessage.type){
                            "txt" ->{
                                if(shsMessage !is ShsMessageReplyText){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["text"] = shsMessage.text
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "img" ->{
                                // The image quote writes "url", "w" and "h" directly. toShsMessage
                                // then requires "w" and "h" to be Ints.
                                if(shsMessage !is ShsMessageReplyImage){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["url"] = shsMessage.url
                                    mRemoteExtension["w"] = shsMessage.w
                                    mRemoteExtension["h"] = shsMessage.h
                                    mRemoteExtension.tryPut("ext",shsMessage.ext)
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "sticker" ->{
                                // The sticker id is written under "id", which is the key
                                // toShsMessage checks for a sticker quote.
                                if(shsMessage !is ShsMessageReplySticker){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["id"] = shsMessage.stickerId
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "audio" ->{
                                // Audio quotes write "url" and "dur". toShsMessage accepts any
                                // Number for "dur".
                                if(shsMessage !is ShsMessageReplyAudio){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["url"] = shsMessage.url
                                    mRemoteExtension["dur"] = shsMessage.dur
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "video" ->{
                                // For a video quote, "w", "h" and "ext" are optional and "dur" is
                                // required, matching the checks in toShsMessage.
                                if(shsMessage !is ShsMessageReplyVideo){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["url"] = shsMessage.url
                                    mRemoteExtension.tryPut("w",shsMessage.w)
                                    mRemoteExtension.tryPut("h",shsMessage.h)
                                    mRemoteExtension["dur"] = shsMessage.dur
                                    mRemoteExtension.tryPut("ext",shsMessage.ext)
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "geo" ->{
                                // The location's name is written under "text", the only field a
                                // geo quote carries.
                                if(shsMessage !is ShsMessageReplyLocation){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["text"] = shsMessage.name
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                            "opMap" ->{
                                // The like-place comment is written under "text" for "opMap", and
                                // it is read back into the same field.
                                if(shsMessage !is ShsMessageReplyLikePlace){
                                    //无需处理
                                }else{
                                    val mRemoteExtension = mutableMapOf<String, Any?>()
                                    mRemoteExtension["mid"] = shsMessage.mid
                                    mRemoteExtension.tryPut("cid",shsMessage.cid)
                                    mRemoteExtension["time"] = shsMessage.time
                                    mRemoteExtension["type"] = shsMessage.type
                                    mRemoteExtension.tryPut("from",shsMessage.from)
                                    mRemoteExtension.tryPut("uid",shsMessage.uid)
                                    mRemoteExtension["text"] = shsMessage.comment
                                    shsMessage.remoteExtension["reply"] = mRemoteExtension
                                }
                            }
                        }
                    }
                } else {
                    null
                }
            }
            // Content type 8 reuses UserInfoGoodCommentAttachment with the image set. toShsMessage
            // picks ShsMessageUserImageComment again when both the comment and the image are
            // non-empty.
            8 -> {
                mIMMessage = if (shsMessage is ShsMessageUserImageComment) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            UserInfoGoodCommentAttachment().apply {
                                comment = shsMessage.comment
                                image = shsMessage.image
                                title = shsMessage.prompt
                            })
                } else {
                    null
                }
            }
            // Content type 7 uses the same attachment class without an image. It comes back as
            // ShsMessageUserInfoComment only if the title is non-empty and the answer or the list
            // is non-empty.
            7 -> {
                mIMMessage = if (shsMessage is ShsMessageUserInfoComment) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            UserInfoGoodCommentAttachment().apply {
                                comment = shsMessage.comment
                                title = shsMessage.title
                                answer = shsMessage.answer
                                list = shsMessage.list
                            })
                } else {
                    null
                }
            }

            // A single card is wrapped in a one-element list, the reverse of the per-card split in
            // toShsMessageList.
            23 -> {
                mIMMessage = if (shsMessage is ShsMessageUserInfoCard) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            UserInfoCardCustomAttachment().apply {
                                userInfoCardList = mutableListOf(shsMessage.userInfoCard)
                            })
                } else {
                    null
                }
            }
            // Content type 22 copies the comment, desc and icon into
            // StatusCommentCustomAttachment.
            22 -> {
                mIMMessage = if (shsMessage is ShsMessageStatusComment) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            StatusCommentCustomAttachment().apply {
                                comment = shsMessage.comment
                                desc = shsMessage.desc
                                icon = shsMessage.icon
                            })
                } else {
                    null
                }
            }
            // Content type 21 copies the comment, gid, image, title and text into
            // GroupCommentCustomAttachment.
            21 -> {
                mIMMessage = if (shsMessage is ShsMessageGroupComment) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            GroupCommentCustomAttachment().apply {
                                comment = shsMessage.comment
                                gid = shsMessage.gid
                                image = shsMessage.image
                                title = shsMessage.title
                                text = shsMessage.text
                            })
                } else {
                    null
                }
            }
            // Content type 24 copies q, a1, a2 and mid as they are into
            // SwitchAnswerCustomAttachment.
            24 -> {
                mIMMessage = if (shsMessage is ShsMessageSwitchAnswer) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            SwitchAnswerCustomAttachment().apply {
                                q = shsMessage.q
                                a1 = shsMessage.a1
                                a2 = shsMessage.a2
                                mid = shsMessage.mid
                            })
                } else {
                    null
                }
            }
            // Content type 19 copies the comment, name, remark and poiId into
            // LikePlaceCustomAttachment.
            19 -> {
                mIMMessage = if (shsMessage is ShsMessageLikePlace) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            LikePlaceCustomAttachment().apply {
                                comment = shsMessage.comment
                                name = shsMessage.name
                                remark = shsMessage.remark
                                poiId = shsMessage.poiId
                            })
                } else {
                    null
                }
            }
            // Content type 18 copies the coordinates, name, address and info into
            // LocationCustomAttachment.
            18 -> {
                mIMMessage = if (shsMessage is ShsMessageLocation) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            LocationCustomAttachment().apply {
                                lat = shsMessage.lat
                                lng = shsMessage.lng
                                name = shsMessage.name
                                address = shsMessage.address
                                info = shsMessage.info
                            })
                } else {
                    null
                }
            }
            // targetUid is written to the attachment's uid, which toShsMessage passes back as the
            // last constructor argument.
            17 -> {
                mIMMessage = if (shsMessage is ShsMessage121Action) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            XiaoTa121ActionAttachment().apply {
                                action = shsMessage.action
                                uid = shsMessage.targetUid
                            })
                } else {
                    null
                }
            }
            // Content type 6 needs no fields, so an empty FaceDetectCustomAttachment is sent.
            6 -> {
                mIMMessage = if (shsMessage is ShsMessageFaceDetect) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            FaceDetectCustomAttachment())
                } else {
                    null
                }
            }
            // The field names differ between the two sides: cover goes to image, name to title,
            // and author to text. These match the constructor order toShsMessage uses for
            // ShsMessageHobby.
            5 -> {
                mIMMessage = if (shsMessage is ShsMessageHobby) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            HobbyCustomAttachment().apply {
                                style = shsMessage.style
                                hobbyId = shsMessage.hobbyId
                                image = shsMessage.cover
                                background = shsMessage.background
                                title = shsMessage.name
                                subText = shsMessage.subText
                                text = shsMessage.author
                            })
                } else {
                    null
                }
            }
            // Common post fields are set first. Style-specific fields are added only when both the
            // style and the subclass match, so a mismatch sends the attachment with just pid,
            // style, emoji and comment. A content type 4 object that is not a ShsMessagePost is
            // sent as plain text.
            4 -> {
                mIMMessage = if (shsMessage is ShsMessagePost) {
                    val mPostAttachment = PostCustomAttachment().apply {
                        pid = shsMessage.pid
                        style = shsMessage.style
                        emoji = shsMessage.emoji
                        comment = shsMessage.comment
                    }
                    // This map stays empty in the code shown. It is merged into, or set as, the
                    // new message's local extension.
                    val localExt = mutableMapOf<String,Any>()
                    when(shsMessage.style){
                        "image" ->{
                            if(shsMessage is ShsMessagePostImage){
                                mPostAttachment.image = shsMessage.image
                                mPostAttachment.imgCount = shsMessage.imgCount
                            }
                        }
                        "video" ->{
                            if(shsMessage is ShsMessagePostVideo){
                                mPostAttachment.image = shsMessage.image
                                mPostAttachment.dur = shsMessage.dur
                            }
                        }
                        "words" ->{
                            if(shsMessage is ShsMessagePostWords){
                                mPostAttachment.text = shsMessage.text
                            }
                        }
                        "book" ->{
                            if(shsMessage is ShsMessagePostBook){
                                mPostAttachment.background = shsMessage.background
                                mPostAttachment.image = shsMessage.image
                                mPostAttachment.text = shsMessage.text
                                mPostAttachment.title = shsMessage.title
                                mPostAttachment.hobbyId = shsMessage.hobbyId
                            }
                        }
                        "music" ->{
                            if(shsMessage is ShsMessagePostMusic){
                                mPostAttachment.background = shsMessage.background
                                mPostAttachment.image = shsMessage.image
                                mPostAttachment.text = shsMessage.text
                                mPostAttachment.title = shsMessage.title
                                mPostAttachment.subText = shsMessage.subText
                                mPostAttachment.hobbyId = shsMessage.hobbyId
                            }
                        }
                        "movie" ->{
                            if(shsMessage is ShsMessagePostMovie){
                                mPostAttachment.background = shsMessage.background
                                mPostAttachment.image = shsMessage.image
                                mPostAttachment.text = shsMessage.text
                                mPostAttachment.title = shsMessage.title
                                mPostAttachment.subText = shsMessage.subText
                                mPostAttachment.hobbyId = shsMessage.hobbyId
                            }
                        }
                        "link" ->{
                            // A link post flattens PostLinkBean into the attachment's title, url
                            // and image. toShsMessage rebuilds the bean from those three fields.
                            if(shsMessage is ShsMessagePostLink){
                                mPostAttachment.title = shsMessage.link?.urlTitle
                                mPostAttachment.url = shsMessage.link?.url
                                mPostAttachment.image = shsMessage.link?.img
                            }
                        }
                        else ->{}
                    }
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            shsMessage.content,
                            mPostAttachment).apply{
                        if (this.localExtension == null) {
                            this.localExtension = localExt
                        } else {
                            this.localExtension.putAll(localExt)
                        }
                    }
                } else {
                    MessageBuilder.createTextMessage(
                            shsMessage.toId,
                            mSessionType,
                            shsMessage.content
                    )
                }
            }
            // The hard cast requires a ShsMessageSticker. Own stickers send only the id, with toId
            // as the content. External stickers send the size, image type and URL, with the URL as
            // the content, and get an anti-spam option when useSpamContent is non-empty.
            3 -> {
                shsMessage as ShsMessageSticker
                mIMMessage = if (shsMessage.isOwnSticker) {
                    MessageBuilder.createCustomMessage(shsMessage.toId, mSessionType,
                            shsMessage.toId, StickerCustomAttachment().apply {
                        stickerId = shsMessage.shsStickerId
                    })
                } else {
                    MessageBuilder.createCustomMessage(shsMessage.toId, mSessionType,
                            shsMessage.url, OutsideStickerCustomAttachment().apply {
                        setSize(shsMessage.imageWidth, shsMessage.imageHeight)
                        imageType = shsMessage.imageType
                        url = shsMessage.url
                    }).apply {
                        if(!shsMessage.useSpamContent.isNullOrEmpty()){
                            setNIMAntiSpamOption(NIMAntiSpamOption().apply {
                                this.content = shsMessage.useSpamContent
                            })
                        }
                    }
                }
            }
            // Videos are built from the local videoFile with the stored duration and size. Content
            // type 13 must be a ShsMessageVideo.
            13 -> {
                shsMessage as ShsMessageVideo;
                mIMMessage = MessageBuilder.createVideoMessage(shsMessage.toId,
                        mSessionType,
                        shsMessage.videoFile,
                        shsMessage.duration,
                        shsMessage.width,
                        shsMessage.height,
                        "",
                        "video_nos_scene_key")
            }
            // Only text, link and action are written. Title, url, aid, img and the size fields
            // that toShsMessage reads into ShsMessageLink are not sent.
            9 -> {
                mIMMessage = if (shsMessage is ShsMessageLink) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            TextLinkAttachment().apply {
                                text = shsMessage.text
                                link = shsMessage.link
                                action = shsMessage.action
                            })
                } else {
                    null
                }
            }
            // Content types 10, 11 and 12 each send only their action, with 11 also sending mode.
            10 -> {
                mIMMessage = if (shsMessage is ShsMessageStoryTag) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            StoryTagCustomAttachment().apply {
                                action = shsMessage.action
                            })
                } else {
                    null
                }
            }
            11 -> {
                mIMMessage = if (shsMessage is ShsMessageTheOne) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            TheOneCustomAttachment().apply {
                                action = shsMessage.action
                                mode = shsMessage.mode
                            })
                } else {
                    null
                }
            }
            12 -> {
                mIMMessage = if (shsMessage is ShsMessageSoul) {
                    MessageBuilder.createCustomMessage(
                            shsMessage.toId,
                            mSessionType,
                            "",
                            SoulCustomAttachment().apply {
                                action = shsMessage.action
                            })
                } else {
                    null
                }
            }
            // Content type 15 is built for any subclass with an empty TalkMeCustomAttachment,
            // matching the fixed "need" that toShsMessage uses when reading.
            15 -> {
                mIMMessage = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        mSessionType,
                        "",
                        TalkMeCustomAttachment())
            }
            // The hard cast requires a ShsMessageAudio. CAREFUL_READ is put into
            // shsMessage.localExtension so that the local-extension merge below carries it into
            // the SDK message, where toShsMessage reads it back.
            2 -> {
                shsMessage as ShsMessageAudio;
                mIMMessage = MessageBuilder.createAudioMessage(
                        shsMessage.toId,
                        mSessionType,
                        shsMessage.audioFile,
                        shsMessage.duration,
                        "audio_nos_scene_key")
                shsMessage.localExtension.put(CAREFUL_READ , shsMessage.isCarefulRead)
            }
            else -> {
                mIMMessage = MessageBuilder.createTextMessage(
                        shsMessage.toId,
                        mSessionType,
                        shsMessage.content
                )
            }
        }
        // The remote extension is copied, so stripping business-scope keys does not change
        // shsMessage's own map. The provider-format scope entries are added after stripping, and
        // "scene" is always set last, overriding any earlier value.
        val mRemoteExtension = HashMap(shsMessage.remoteExtension)
        ShsMessageScopes.stripBizScopeKeys(mRemoteExtension)
        mRemoteExtension.putAll(ShsMessageScopes.toProviderExtension(shsMessage))
        mRemoteExtension["scene"] = shsMessage.scene

        // Builders that already set a remote extension keep their keys, and the merged entries
        // overwrite any with the same name.
        if (mIMMessage?.remoteExtension == null) {
            mIMMessage?.remoteExtension = mRemoteExtension
        }else {
            mIMMessage?.remoteExtension?.putAll(mRemoteExtension)
        }

        // An empty local extension is skipped. Otherwise it is either assigned or merged, so
        // entries written by the builder, such as the post's localExt, survive unless the keys
        // collide.
        if (!shsMessage.localExtension.isNullOrEmpty()) {
            if (mIMMessage!!.localExtension == null) {
                mIMMessage.localExtension = shsMessage.localExtension
            } else {
                mIMMessage.localExtension.putAll(shsMessage.localExtension)
            }
        }

        // The push payload is rebuilt from shsMessage by NimPushPayload with false as its second
        // argument. The push config comes from isEnablePush.
        mIMMessage!!.pushPayload = NimPushPayload.getPushPayload(shsMessage, false)
        mIMMessage.config = CustomMessageConfig().apply {
            enablePush = shsMessage.isEnablePush
        }
        // pushContent is copied only when notifications are enabled and the content is non-empty.
        // Otherwise the SDK default applies.
        if ((shsMessage.isEnableNotification) &&
                !shsMessage.pushContent.isNullOrEmpty()) {
            mIMMessage.pushContent = shsMessage.pushContent
        }
        return mIMMessage;
    }

    /**
     * Turns found URL strings into beans, one per non-empty string and in order, then restores
     * stored risk data. With more than one bean it reads the URL-to-risk map. With one or none it
     * reads the stored bean array and replaces the bean whose URL matches. For example, found
     * ["u"] and stored [{url:"u",riskLevel:2}] give the stored bean. Parse errors are swallowed,
     * which leaves the fresh beans unchanged.
     */
    private fun loadShsMessageUrlInfo(mIMMessage: IMMessage, mShsMessageUrlFindString: Array<String>): MutableList<MessageUrlInfoBean> {

        val mShsMessageUrlInfo: MutableList<MessageUrlInfoBean> = mutableListOf()
        // An empty input returns an empty list, not null. Callers then still build a ShsMessageUrl
        // from it.
        if (mShsMessageUrlFindString.isEmpty()) {
            return mShsMessageUrlInfo
        } else {
            mShsMessageUrlFindString.forEach {
                if (it.isNotEmpty()) {
                    mShsMessageUrlInfo.add(MessageUrlInfoBean(it))
                }
            }
        }
        //存在多条链接构建
        if (mShsMessageUrlInfo.size > 1) {
            // A missing extension, a missing key, a non-String value or an empty value all leave
            // the beans without risk levels.
            if (mIMMessage.localExtension == null ||
                    !mIMMessage.localExtension.containsKey(LOCAL_URL_LIST_RISK)||
                    mIMMessage.localExtension[LOCAL_URL_LIST_RISK] !is String ||
                    (mIMMessage.localExtension[LOCAL_URL_LIST_RISK] as String).isEmpty()
            ) {

            } else {
                try {
                    (mIMMessage.localExtension[LOCAL_URL_LIST_RISK] as String).let {
                        // The map type is built with boxed Integer values so that Gson gives
                        // Map<String, Int>. A JSON null yields a null map, which the check below
                        // skips.
                        val urlRiskInfo: Map<String, Int>? =
                                if(it.isNotEmpty()) Gson().fromJson(it,
                                        TypeToken.getParameterized(Map::class.java, String::class.java,
                                                Int::class.javaObjectType).type) else null
                        if (!urlRiskInfo.isNullOrEmpty()) {
                            mShsMessageUrlInfo
                                    .filter {
                                        // Only beans whose URL is non-empty and has a non-null
                                        // stored level are updated. For example, stored {"a":1}
                                        // with found a and b sets a to 1 and leaves b unchanged.
                                        it.url.isNotEmpty() && urlRiskInfo.containsKey(it.url) &&
                                                urlRiskInfo[it.url] != null
                                    }
                                    .forEach {
                                        it.riskLevel = urlRiskInfo[it.url]!!
                                    }
                        }
                    }
                } catch (e: Exception) {

                }

            }
        } else {

            //读取本地风险评级
            if (mIMMessage.localExtension == null ||
                    !mIMMessage.localExtension.containsKey(LOCAL_URL_INFO)||
                    mIMMessage.localExtension[LOCAL_URL_INFO] !is String ||
                    (mIMMessage.localExtension[LOCAL_URL_INFO] as String).isEmpty()
            ) {
            } else {
                try {
                    (mIMMessage.localExtension[LOCAL_URL_INFO] as String).let {
                        // Each array element is parsed into a full MessageUrlInfoBean. When its
                        // url is among the found strings, it replaces the list entry at that
                        // string's index in the found array.
                        JsonParser.parseString(it).asJsonArray.forEach { e ->
                            val bean =
                                    Gson().fromJson(e.asJsonObject, MessageUrlInfoBean::class.java);
                            val beanUrl = bean?.url
                            if (bean != null && !beanUrl.isNullOrEmpty()
                                    && mShsMessageUrlFindString.contains(beanUrl)
                            ) {
                                mShsMessageUrlInfo[mShsMessageUrlFindString.indexOf(beanUrl)] = bean;
                            }
                        }

                    }
                } catch (e: Exception) {
                }
            }
        }
        // The list always has one entry per non-empty found string, in the order found. Only the
        // risk fields, or whole beans in the single-URL case, come from storage.
        return mShsMessageUrlInfo
    }
}
