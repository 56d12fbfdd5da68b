/*
 * Converts chat messages in both directions between the NIM SDK's IMMessage and the app's
 * ShsMessage family. toShsMessage reads the session type, direction and send status, picks a
 * ShsMessage subclass from the SDK message type (and, for custom messages, the attachment class),
 * then copies the shared fields: id, content, time, extensions, push data and config.
 * toShsMessages wraps it so that a user-info-card attachment becomes one message per card, and it
 * empties that attachment's card list as it goes. toIMMessage works the other way: it picks a
 * MessageBuilder call from contentType, then adds the remote extension (with the scope keys
 * rebuilt and "scene" added), the local extension, the push payload and the push config.
 * saveUrlInfo and buildUrlInfoList share two local-extension keys, so link-preview data written
 * once is restored each time a text message is converted again.
 */
package com.zendator.galnoto.im.netease

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zendator.framework.data.post.PostLinkBean
import com.zendator.galnoto.GalnoToApplication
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
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTalkMe
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.ShsMessageUrl
import com.zendator.galnoto.im.beans.message.ShsMessageUserInfoCard
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import com.zendator.galnoto.im.beans.message.UserInfoCardBean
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
import com.zendator.galnoto.tools.ChatHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption
import app.di.AppComponents
import app.view3.putIfNotNull
import app.format.GenderFormatter
import chat.scope.SessionScope
import chat.scope.UrlInfoHolder
import com.zendator.galnoto.user.privatra.utils.toJsonStr
import java.io.File

/**
 * Holds no state of its own. Every function reads only its arguments, the application's session
 * manager and app components, and the NIM message service, so it can be called from any converter
 * site without setup.
 */
object NetEaseMessageConverter {

    /**
     * Returns one MessageUrlInfoBean per non-empty entry of ss, in the same order. It then fills
     * those beans from data that saveUrlInfo left in the message's local extension. An empty ss,
     * or one holding only empty strings, gives an empty list. Any parse error is swallowed, and
     * the beans stay as bare URL beans.
     */
    private fun buildUrlInfoList(
        message: IMMessage,
        ss: Array<String>
    ): MutableList<MessageUrlInfoBean> {
        // Empty strings are skipped here, so ls can be shorter than ss. For ss = ["a", "", "b"],
        // ls holds beans for "a" and "b" only.
        val ls: MutableList<MessageUrlInfoBean> = ArrayList<MessageUrlInfoBean>()
        if (ss.isNotEmpty()) {
            for (s in ss) {
                if (s.isNotEmpty()) {
                    ls.add(MessageUrlInfoBean(s))
                }
            }
            // The branch uses the same size rule as saveUrlInfo. With more than one URL only a
            // url-to-risk map is stored. With one URL (or none) the full bean list is stored, so
            // each reader must look under the key that its writer used.
            if (ls.size > 1) {
                // The value must exist, be a String and be non-empty. A missing or non-string
                // value leaves every bean without a risk level.
                if (message.localExtension != null && message.localExtension
                        .containsKey("local_url_list_risk")
                    && message.localExtension["local_url_list_risk"] is String
                    && (message.localExtension["local_url_list_risk"] as String?)!!.isNotEmpty()
                ) {
                    val urlListRiskStr =
                        message.localExtension["local_url_list_risk"] as String?
                    try {
                        // The parameterized TypeToken makes Gson produce Integer values. A plain
                        // untyped map would give Double for JSON numbers. Blank input gives a null
                        // map, and the loop below then does nothing.
                        val urlRiskMap: MutableMap<String?, Int?>? =
                            if (!urlListRiskStr.isNullOrEmpty()) Gson().fromJson<MutableMap<String?, Int?>>(
                                urlListRiskStr, TypeToken.getParameterized(
                                    MutableMap::class.java, String::class.java, Int::class.javaObjectType
                                ).type
                            ) else null

                        if (urlRiskMap != null && !urlRiskMap.isEmpty()) {
                            for (bean in ls) {
                                // A bean gets a level only when its URL is a key with a non-null
                                // value. URLs that are missing from the map keep the bean's
                                // default risk level. For the map {"a":2} and beans a and b, only
                                // a becomes 2.
                                if (bean!!.getUrl().length > 0 && urlRiskMap.containsKey(bean.getUrl()) && urlRiskMap.get(
                                        bean.getUrl()
                                    ) != null
                                ) {
                                    bean.setRiskLevel(urlRiskMap.get(bean.getUrl())!!.toInt())
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                // This is the single-URL path. The stored value here is a JSON array of whole
                // MessageUrlInfoBean objects, not a risk map.
                if (message.localExtension != null && message.localExtension
                        .containsKey("local_url_info")
                    && message.localExtension["local_url_info"] is String
                    && (message.localExtension["local_url_info"] as String?)!!.isNotEmpty()
                ) {
                    val urlInfoStr = message.localExtension["local_url_info"] as String?

                    try {
                        //JSONARRAY 解析
                        val je = JsonParser.parseString(urlInfoStr)
                        // asJsonArray throws if the stored JSON is an object or a primitive. The
                        // catch below then leaves ls as the bare beans.
                        val aje = je.asJsonArray
                        for (jeSub in aje) {
                            val infoJo = jeSub.asJsonObject
                            // Each array element is turned into a full bean, so stored preview
                            // fields (and the risk level, if present) come back with it.
                            val infoBean = Gson().fromJson<MessageUrlInfoBean>(
                                infoJo, MessageUrlInfoBean::class.java
                            )
                            // Entries that decode to null, or that have a null or empty URL, are
                            // ignored and never replace a bean.
                            if (infoBean != null) {
                                val infoBeanUrl = infoBean.getUrl()
                                if (infoBeanUrl != null && !infoBeanUrl.isEmpty()) {
                                    // Stored entries whose URL no longer appears in ss are
                                    // dropped. For ss = ["", "x"], the filtered list is ["x"], so
                                    // a stored bean for "x" lands at ls[0].
                                    if (ss.contains(infoBeanUrl)) {
                                        // The stored bean replaces the bare bean built from the
                                        // same URL, at the position that URL has among the
                                        // non-empty entries of ss.
                                        ls[ss.filter { it.isNotEmpty() }.indexOf(infoBeanUrl)] = infoBean
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // The list is mutable and newly built on each call, so callers may add to it or reorder
        // it.
        return ls
    }

    /**
     * True only for a notification inside a Team session. P2P notifications and Team messages of
     * any other type give false.
     */
    fun isTeamNotification(message: IMMessage): Boolean {
        return message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() == MsgTypeEnum.notification
    }


    /**
     * Stores the holder's URL beans on the message's local extension, in the layout
     * buildUrlInfoList reads, and then writes the message back through the SDK. It does nothing,
     * and makes no SDK call, when the list is null or empty.
     */
    fun saveUrlInfo(imMessage: IMMessage, messageUrl: UrlInfoHolder) {
        if (messageUrl.urlInfoList != null && !messageUrl.urlInfoList!!
                .isEmpty()
        ) {
            // With more than one bean only the risk levels survive. Other preview fields are not
            // saved in this branch, so buildUrlInfoList rebuilds those beans from their URLs
            // alone.
            if (messageUrl.urlInfoList!!.size > 1) {
                // The insertion order follows the bean list. If two beans share a URL, the later
                // bean's level overwrites the earlier one.
                val urlRiskMap: MutableMap<String?, Int?> = LinkedHashMap<String?, Int?>()
                for (bean in messageUrl.urlInfoList!!) {
                    // Beans without a risk level are left out. After reading back,
                    // buildUrlInfoList leaves such URLs at the bean's default level.
                    if (bean!!.getUrl()!!.length > 0 && bean.getRiskLevel() != null) {
                        urlRiskMap.put(bean.getUrl(), bean.getRiskLevel()!!.toInt())
                    }
                }
                // A new map is created only when the message has no local extension. Otherwise the
                // existing keys are kept and only this key is replaced.
                if (imMessage.localExtension == null) {
                    val localExtension: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
                    localExtension.put(
                        "local_url_list_risk",
                        urlRiskMap.toJsonStr()
                    )
                    imMessage.localExtension = localExtension
                } else {
                    imMessage.localExtension.put(
                        "local_url_list_risk",
                        urlRiskMap.toJsonStr()
                    )
                }
            } else if (imMessage.localExtension == null) {
                // With exactly one bean the whole list is serialized, so every preview field of
                // that bean can be restored later.
                val localExtension: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
                localExtension.put(
                    "local_url_info",
                    messageUrl.urlInfoList.toJsonStr()
                )
                imMessage.localExtension = localExtension
            } else {
                imMessage.localExtension.put(
                    "local_url_info",
                    messageUrl.urlInfoList.toJsonStr()
                )
            }

            // updateIMMessage writes the changed local extension back through the SDK's message
            // service. Later conversions of the same message then see the saved URL data.
            NIMClient.getService<MsgService>(MsgService::class.java)
                .updateIMMessage(imMessage)
        }
    }

    /**
     * Never returns null. Any unmatched type or attachment, or an empty user-card list, ends as a
     * base ShsMessage with contentType 1001 and a fixed notice string. The header fields are
     * computed first and passed to whichever subclass is built. The shared fields are copied after
     * the when block, and some of them are kept on top of the subclass's own values.
     */
    fun toShsMessage(message: IMMessage): ShsMessage {
        var shsMessage: ShsMessage? = null
        // tid is the SDK session id, or an empty string when the SDK gives none. It is both the
        // session key and, for outgoing messages, the receiver.
        val tid = if (message.getSessionId() == null) "" else message.getSessionId()
        // The SDK uuid is used when present. Without one, ChatHelper builds an id from the current
        // user id and tid, so even messages that have not been persisted get an id.
        val shsId =
            if (message.uuid == null) ChatHelper.generateMessageId(
                GalnoToApplication.getSessionManager().getUserId(),
                tid
            ) else message.uuid
        // A null sender becomes an empty string, so the subclass constructors always get a
        // non-null fid.
        val fid = if (message.getFromAccount() == null) "" else message.getFromAccount()
        // Outgoing messages go to the session id: the peer account, or the team id for group
        // chats. Incoming ones are addressed to the current account.
        val toId =
            if (message.direct == MsgDirectionEnum.Out) tid else GalnoToApplication.getSessionManager()
                .getCurrentAccountId()
        // The SDK session type maps to app codes: System 0, P2P 1, Team 2, ChatRoom 3, anything
        // else -1. toIMMessage maps back only 2 and 3. Every other code, 0 and -1 included,
        // becomes P2P there.
        val sessionType: Int
        when (message.getSessionType()) {
            SessionTypeEnum.System -> {
                sessionType = 0
            }

            SessionTypeEnum.P2P -> {
                sessionType = 1
            }

            SessionTypeEnum.Team -> {
                sessionType = 2
            }

            SessionTypeEnum.ChatRoom -> {
                sessionType = 3
            }

            else -> {
                sessionType = -1
            }
        }
        // The direction code is 0 for outgoing and 1 for everything else, including incoming.
        val d = if (message.direct == MsgDirectionEnum.Out) 0 else 1
        // Send status codes are draft 1, sending 10, fail 11 and success 12. Other SDK states
        // leave 0. This is a var because the video branch may turn 11 into 10. The value is stored
        // on the message only after the when block.
        var status = 0
        when (message.status) {
            MsgStatusEnum.draft -> {
                status = 1
            }

            MsgStatusEnum.sending -> {
                status = 10
            }

            MsgStatusEnum.success -> {
                status = 12
            }

            MsgStatusEnum.fail -> {
                status = 11
            }

            else -> {}
        }


        // Safe casts make a missing or wrongly typed value fall back to "" or 0. A scene that
        // arrives as Long or Double (not Int) also becomes 0.
        val sid: String = message.remoteExtension?.get("sid") as? String ?: ""
        val scene: Int = message.remoteExtension?.get("scene") as? Int ?: 0



        // Picks the concrete message class. Branches that cannot build a typed message leave
        // shsMessage null, and the check after the when block covers that.
        when (message.getMsgType()) {
            // A text message counts as a quoted reply only when its remote extension holds a
            // "reply" value that is a Map. Otherwise it is plain text or a URL message.
            MsgTypeEnum.text -> {
                // 引用回复消息
                if (message.remoteExtension != null && !message.remoteExtension
                        .isEmpty() && message.remoteExtension["reply"] is Map<*, *>
                ) {
                    // This is declared outside the try, so the catch and finally fallbacks still
                    // carry any URL beans built before a failure.
                    var urlInfoList: MutableList<MessageUrlInfoBean>? = null
                    try {
                        val reply: Map<*, *> =
                            message.remoteExtension.getValue("reply") as Map<*, *>
                        // A typed reply needs mid and type as Strings, a sender as either an Int
                        // from or a String uid, and a time as Long or Double. If any of these
                        // fails, no subclass is built and the finally block makes a generic
                        // ShsMessageReply.
                        if (reply["mid"] is String && reply["type"] is String && (reply["from"] is Int || reply["uid"] is String) && (reply["time"] is Long || reply["time"] is Double)) {
                            // refCid is the client id of the quoted message. When the reply map
                            // has no usable cid, it is looked up from the message store by the
                            // quoted message's server id.
                            var refCid = reply["cid"] as? String
                            if (refCid == null || refCid.isEmpty()) {
                                //cid为空时，通过mid查询本地消息，取其uuid
                                val refMid = reply["mid"] as String?
                                if (refMid!!.isNotEmpty()) {
                                    // This is the SDK's blocking server-id query, so converting a
                                    // reply that lacks a cid can wait on local storage.
                                    val msgs: MutableList<IMMessage?>? =
                                        NIMClient.getService(MsgService::class.java)
                                            .queryMessageListByServerIdBlock(listOf<String?>(refMid))
                                    // Only the first result is used. When no result has a
                                    // non-empty uuid, refCid stays null or empty and no typed
                                    // reply is built.
                                    if (msgs != null && !msgs.isEmpty()) {
                                        if (msgs[0]!!.uuid != null && !msgs[0]!!.uuid
                                                .isEmpty()
                                        ) {
                                            refCid = msgs[0]!!.uuid
                                        }
                                    }
                                }
                            }


                            // With no client id for the quoted message, nothing typed is built.
                            // The generic fallback then records whatever cid the map had, or "".
                            if (refCid != null && !refCid.isEmpty()) {
                                // A Long time is taken as is. A Double time is read as seconds and
                                // scaled to milliseconds, so 1.5 becomes 1500 and 1712.25 becomes
                                // 1712250.
                                val refTime = if (reply["time"] is Long) reply["time"] as Long
                                else if (reply["time"] is Double) ((reply["time"] as Double) * 1000)
                                    .toLong()
                                else 0L

                                // 提取文本中的url
                                val urls = GenderFormatter.extractUrls(message.content)
                                // URL beans are built only when the reply text contains links.
                                // Otherwise urlInfoList stays null for every reply subclass.
                                if (urls.isNotEmpty()) {
                                    urlInfoList = buildUrlInfoList(message, urls)
                                }
                                // Each type needs its own field as well. When that field is
                                // missing or wrongly typed, shsMessage stays null and the finally
                                // block makes the generic reply.
                                when (reply["type"] as String?) {
                                    "sticker" -> {
                                        // A sticker quote needs the sticker id as a String.
                                        if (reply["id"] is String) {
                                            shsMessage = ShsMessageReplySticker(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["id"] as String?, urlInfoList
                                            )
                                        }
                                    }

                                    "geo" -> {
                                        // A location quote keeps its text. toIMMessage writes the
                                        // location name under this same "text" key.
                                        if (reply["text"] is String) {
                                            shsMessage = ShsMessageReplyLocation(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["text"] as String?, urlInfoList
                                            )
                                        }
                                    }

                                    "img" -> {
                                        // Width and height must be Int exactly. A value that
                                        // arrives as Long or Double fails the check and ends in
                                        // the generic reply. ext is optional.
                                        if (reply["url"] is String && reply["w"] is Int && reply["h"] is Int) {
                                            shsMessage = ShsMessageReplyImage(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["url"] as String?,
                                                reply["w"] as Int,
                                                reply["h"] as Int,
                                                reply["ext"] as? String, urlInfoList
                                            )
                                        }
                                    }

                                    "audio" -> {
                                        // dur may be any Number and is cut to Int, so 3.7 becomes
                                        // 3.
                                        if (reply["url"] is String && reply["dur"] is Number) {
                                            shsMessage = ShsMessageReplyAudio(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["url"] as String?,
                                                (reply["dur"] as Number).toInt(), urlInfoList
                                            )
                                        }
                                    }

                                    "opMap" -> {
                                        // A like-place quote keeps its text. toIMMessage fills
                                        // this key from the comment.
                                        if (reply["text"] is String) {
                                            shsMessage = ShsMessageReplyLikePlace(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["text"] as String?, urlInfoList
                                            )
                                        }
                                    }

                                    "video" -> {
                                        // Width and height are optional here. A missing or non-Int
                                        // value is passed as null, unlike the image case, and dur
                                        // is widened to Long.
                                        if (reply["url"] is String && reply["dur"] is Number) {
                                            shsMessage = ShsMessageReplyVideo(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["url"] as String?,
                                                reply["w"] as? Int,
                                                reply["h"] as? Int,
                                                (reply["dur"] as Number).toLong(),
                                                reply["ext"] as? String, urlInfoList
                                            )
                                        }
                                    }

                                    else -> {
                                        //用text类型作兜底，兼容自定义类型和txt类型，文本类型不需要附带ext属性
                                        if (reply["text"] is String) {
                                            // Any type not matched above, including "txt" and
                                            // unknown custom types, becomes a text reply as long
                                            // as a text String is present.
                                            shsMessage = ShsMessageReplyText(
                                                shsId,
                                                sid,
                                                tid,
                                                sessionType,
                                                fid,
                                                toId,
                                                d,
                                                scene,
                                                reply["mid"] as String,
                                                refCid,
                                                refTime,
                                                reply["from"] as? Int,
                                                reply["uid"] as? String,
                                                reply["text"] as String?, urlInfoList
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception in the typed path, such as a failed cast, gives a generic
                        // reply of type "unkown". Each field is read again with safe casts, and
                        // the same seconds-to-milliseconds rule is used for a Double time. The
                        // finally block still runs next but skips its work, because shsMessage is
                        // now set.
                        shsMessage = ShsMessageReply(
                            shsId, sid, tid, sessionType, fid, toId, d, scene,
                            (message.remoteExtension.getValue("reply") as Map<*, *>)["mid"] as? String ?: "",
                            (message.remoteExtension.getValue("reply") as Map<*, *>)["cid"] as? String ?: "",
                            if ((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] is Long) (message.remoteExtension.getValue("reply") as Map<*, *>)["time"]!! as Long else (if ((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] is Double) (((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] as Double) * 1000).toLong() else 0L),
                            "unkown",
                            (message.remoteExtension.getValue("reply") as Map<*, *>)["from"] as? Int,
                            (message.remoteExtension.getValue("reply") as Map<*, *>)["uid"] as? String, urlInfoList
                        )
                    } finally {
                        // This covers the case where nothing threw but no typed reply was built,
                        // for example when a required field was missing. The result matches the
                        // catch fallback.
                        if (shsMessage == null) {
                            shsMessage = ShsMessageReply(
                                shsId, sid, tid, sessionType, fid, toId, d, scene,
                                (message.remoteExtension.getValue("reply") as Map<*, *>)["mid"] as? String ?: "",
                                (message.remoteExtension.getValue("reply") as Map<*, *>)["cid"] as? String ?: "",
                                if ((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] is Long) (message.remoteExtension.getValue("reply") as Map<*, *>)["time"]!! as Long else (if ((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] is Double) (((message.remoteExtension.getValue("reply") as Map<*, *>)["time"] as Double) * 1000).toLong() else 0L),
                                "unkown",
                                (message.remoteExtension.getValue("reply") as Map<*, *>)["from"] as? Int,
                                (message.remoteExtension.getValue("reply") as Map<*, *>)["uid"] as? String, urlInfoList
                            )
                        }
                    }
                } else {
                    // Empty or null text becomes a base message with contentType 0.
                    if (message.content == null || message.content.isEmpty()) {
                        shsMessage = ShsMessage(
                            shsId, sid, tid, sessionType, fid,
                            toId, d, 0, scene
                        )
                    } else {
                        // Text with links becomes a ShsMessageUrl, whose beans buildUrlInfoList
                        // fills from saved preview or risk data.
                        val urls = GenderFormatter.extractUrls(message.content)
                        if (urls.isNotEmpty()) {
                            shsMessage = ShsMessageUrl(
                                shsId, sid, tid, sessionType, fid, toId, d, scene,
                                buildUrlInfoList(message, urls)
                            )
                        } else {
                            // Text without links is a base message with contentType 0. Its content
                            // is copied after the when block.
                            shsMessage = ShsMessage(
                                shsId, sid, tid, sessionType, fid,
                                toId, d, 0, scene
                            )
                        }
                    }
                }
            }

            // The image message is always built, but its fields are filled only when the
            // attachment is an ImageAttachment. Otherwise it keeps its defaults.
            MsgTypeEnum.image -> {
                shsMessage = ShsMessageImage(
                    shsId, sid, tid, sessionType, fid,
                    toId, d, scene
                )
                val imageAtt = message.getAttachment()
                if (imageAtt is ImageAttachment) {
                    shsMessage.url = imageAtt.getUrl()
                    shsMessage.imageName = imageAtt.getDisplayName()
                    // Attachment transfer codes are transferring 1, transferred 2, fail 3, and 0
                    // for anything else. The audio and video branches use the same codes.
                    if (message.getAttachStatus() == AttachStatusEnum.transferring) {
                        shsMessage.attachStatus = 1
                    } else if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                        shsMessage.attachStatus = 2
                    } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                        shsMessage.attachStatus = 3
                    } else {
                        shsMessage.attachStatus = 0
                    }
                    // File objects are set only for non-empty local paths, so messages received
                    // but not downloaded have no imageFile or thumbFile.
                    if (!TextUtils.isEmpty(imageAtt.getPath())) {
                        shsMessage.imageFile = File(imageAtt.getPath())
                    }
                    if (!TextUtils.isEmpty(imageAtt.getThumbPath())) {
                        shsMessage.thumbFile = File(imageAtt.getThumbPath())
                    }
                    shsMessage.imageType = imageAtt.getExtension()
                    // Dimensions come from the attachment only when both are positive. Otherwise
                    // they are read from the width/height JSON that toIMMessage writes into an
                    // image message's content. Missing keys leave the defaults.
                    if (imageAtt.getHeight() > 0 && imageAtt.getWidth() > 0) {
                        shsMessage.imageWidth = imageAtt.getWidth()
                        shsMessage.imageHeight = imageAtt.getHeight()
                    } else {
                        val jsonObject =
                            JSON.parseObject(message.content)
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("width")) {
                                shsMessage.imageWidth = jsonObject.getIntValue("width")
                            }

                            if (jsonObject.containsKey("height")) {
                                shsMessage.imageHeight = jsonObject.getIntValue("height")
                            }
                        }
                    }
                }
            }

            // Fields are filled only for an AudioAttachment. An unknown attach status leaves code
            // 0.
            MsgTypeEnum.audio -> {
                shsMessage = ShsMessageAudio(
                    shsId, sid, tid, sessionType, fid,
                    toId, d, scene
                )
                val audioAtt = message.getAttachment()

                if (audioAtt is AudioAttachment) {
                    var attachStatus = 0
                    if (message.getAttachStatus() == AttachStatusEnum.transferring) {
                        attachStatus = 1
                    } else if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                        attachStatus = 2
                    } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                        attachStatus = 3
                    }

                    // A local file is set only when the attachment has a non-empty path.
                    if (audioAtt.getPath() != null && !audioAtt.getPath().isEmpty()) {
                        shsMessage.audioFile = File(audioAtt.getPath())
                    }

                    shsMessage.attachStatus = attachStatus
                    shsMessage.url = audioAtt.getUrl()
                    // The SDK's Long duration is narrowed to Int.
                    shsMessage.duration = audioAtt.getDuration().toInt()
                }
            }

            // Besides the transfer code, the video branch sets attachPretreatmentStatus: 1 while
            // transferring and 2 once transferred. It may also change the send status below.
            MsgTypeEnum.video -> {
                shsMessage = ShsMessageVideo(
                    shsId, sid, tid, sessionType, fid,
                    toId, d, scene
                )
                val videoAtt = message.getAttachment()
                if (videoAtt is VideoAttachment) {
                    var attachStatus: Int = 0
                    if (message.getAttachStatus() == AttachStatusEnum.transferring) {
                        shsMessage.attachPretreatmentStatus = 1
                        attachStatus = 1
                    } else if (message.getAttachStatus() == AttachStatusEnum.transferred) {
                        shsMessage.attachPretreatmentStatus = 2
                        attachStatus = 2
                    } else if (message.getAttachStatus() == AttachStatusEnum.fail) {
                        attachStatus = 3
                    } else if (message.getAttachStatus() == AttachStatusEnum.def) {
                        // This applies only to a video whose attachment is in its default state
                        // and whose send status is fail (11). When the router's stickerStore lists
                        // this uuid, it shows pretreatment 1 and send status 10. If the router or
                        // store is null, nothing changes.
                        if (status == 11) {
                            //发送失败但仍在预处理中的视频，按发送中显示
                            val helper: AppComponents? =
                                GalnoToApplication.getAppComponents()
                                    .getRouter()
                            if (helper?.stickerStore
                                    ?.containsVideoUuid(message.uuid) == true
                            ) {
                                shsMessage.attachPretreatmentStatus = 1
                                status = 10
                            }
                        }
                    }
                    // A local file is set only for a non-empty path. The remote URL, cover,
                    // duration and size are always copied from the attachment.
                    if (videoAtt.getPath() != null && !videoAtt.getPath()
                            .isEmpty()
                    ) {
                        shsMessage.videoFile = File(videoAtt.getPath())
                    }
                    shsMessage.attachStatus = attachStatus
                    shsMessage.url = videoAtt.getUrl()
                    shsMessage.videoCover = videoAtt.getThumbUrl()
                    shsMessage.duration = videoAtt.getDuration()
                    shsMessage.height = videoAtt.getHeight()
                    shsMessage.width = videoAtt.getWidth()
                }
            }

            // Custom messages are told apart by the attachment's class. An unmatched class gets
            // the fixed notice with contentType 1001.
            MsgTypeEnum.custom -> {
                val customAtt = message.getAttachment()
                // Only the sticker id is carried. toIMMessage picks this attachment again when
                // isOwnSticker is true.
                if (customAtt is StickerCustomAttachment) {
                    val stickerMsg = ShsMessageSticker(
                        shsId, sid, tid, sessionType,
                        fid, toId, d,
                        scene = scene
                    )
                    stickerMsg.shsStickerId = customAtt.stickerId
                    shsMessage = stickerMsg
                } else if (customAtt is OutsideStickerCustomAttachment) {
                    shsMessage = ShsMessageSticker(
                        shsId, sid, tid, sessionType,
                        fid, toId, d,
                        scene = scene
                    )
                    shsMessage.url = customAtt.url
                    shsMessage.imageHeight = customAtt.height
                    shsMessage.imageWidth = customAtt.width
                    shsMessage.imageType = customAtt.imageType
                } else if (customAtt is PostCustomAttachment) {
                    // The style strings here match those that toIMMessage tests when it rebuilds a
                    // PostCustomAttachment. An unknown style gets the notice.
                    if (customAtt.style == "image") {
                        shsMessage = ShsMessagePostImage(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.image,
                            customAtt.imgCount
                        )
                    } else if (customAtt.style == "video") {
                        shsMessage = ShsMessagePostVideo(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.image,
                            if (customAtt.dur == null) 0L else customAtt.dur
                        )
                    } else if (customAtt.style == "words") {
                        shsMessage = ShsMessagePostWords(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.text
                        )
                    } else if (customAtt.style == "book") {
                        shsMessage = ShsMessagePostBook(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.image,
                            customAtt.background,
                            customAtt.title,
                            customAtt.text,
                            customAtt.hobbyId
                        )
                    } else if (customAtt.style == "music") {
                        shsMessage = ShsMessagePostMusic(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.image,
                            customAtt.background,
                            customAtt.title,
                            customAtt.text,
                            customAtt.subText,
                            customAtt.hobbyId
                        )
                    } else if (customAtt.style == "movie") {
                        shsMessage = ShsMessagePostMovie(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            customAtt.image,
                            customAtt.background,
                            customAtt.title,
                            customAtt.text,
                            customAtt.subText,
                            customAtt.hobbyId
                        )
                    } else if (customAtt.style == "link") {
                        shsMessage = ShsMessagePostLink(
                            shsId,
                            sid,
                            tid,
                            sessionType,
                            fid,
                            toId,
                            d,
                            scene,
                            customAtt.pid,
                            PostLinkBean(
                                if (customAtt.url == null) "" else customAtt.url,
                                if (customAtt.title == null) "" else customAtt.title,
                                if (customAtt.image == null) "" else customAtt.image
                            )
                        )
                    } else {
                        shsMessage = ShsMessage(
                            shsId, sid, tid, sessionType, fid, toId,
                            d, 1001, scene
                        )
                        // This notice content is kept because contentType 1001 stops the SDK
                        // content from replacing it later.
                        shsMessage!!.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                    }
                    // Only real post subclasses get emoji and comment. The 1001 notice message is
                    // skipped.
                    if (shsMessage is ShsMessagePost) {
                        shsMessage.emoji = customAtt.emoji
                        shsMessage.comment = customAtt.comment
                    }
                } else if (customAtt is HobbyCustomAttachment) {
                    // The attachment's style, hobby id, image, background, title and text are
                    // passed in this order, and subText is set after construction.
                    val sMessage = ShsMessageHobby(
                        shsId,
                        sid,
                        tid,
                        sessionType,
                        fid,
                        toId,
                        d,
                        scene,
                        customAtt.style,
                        customAtt.hobbyId,
                        customAtt.image,
                        customAtt.background,
                        customAtt.title,
                        customAtt.text
                    )
                    sMessage.subText = customAtt.subText
                    shsMessage = sMessage
                } else if (customAtt is FaceDetectCustomAttachment) {
                    shsMessage = ShsMessageFaceDetect(
                        shsId, sid, tid, sessionType,
                        fid, toId, d, scene
                    )
                } else if (customAtt is UserInfoGoodCommentAttachment) {
                    // A comment must be non-empty to give a typed message. A non-empty image picks
                    // the image form. Otherwise a non-empty title plus a non-empty list or answer
                    // picks the info form. All other cases get the notice.
                    if (!customAtt.comment.isEmpty()) {
                        if (customAtt.image != null && !customAtt.image.isEmpty()) {
                            // The title is passed as the last argument. toIMMessage fills the
                            // attachment title from this type's prompt.
                            shsMessage = ShsMessageUserImageComment(
                                shsId,
                                sid,
                                tid,
                                sessionType,
                                fid,
                                toId,
                                d,
                                scene,
                                customAtt.comment,
                                customAtt.image,
                                customAtt.title
                            )
                        } else {
                            if (customAtt.title != null && !customAtt.title
                                    .isEmpty()
                                && ((customAtt.list != null && !customAtt.list
                                    .isEmpty()) || (customAtt.answer != null && !customAtt.answer
                                    .isEmpty()))
                            ) {
                                shsMessage = ShsMessageUserInfoComment(
                                    shsId, sid, tid, sessionType, fid, toId,
                                    d, scene, customAtt.comment,
                                    customAtt.title!!, customAtt.answer, customAtt.list
                                )
                            } else {
                                shsMessage = ShsMessage(
                                    shsId, sid, tid, sessionType, fid,
                                    toId, d, 1001, scene
                                )
                                shsMessage!!.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                            }
                        }
                    } else {
                        shsMessage = ShsMessage(
                            shsId, sid, tid, sessionType, fid, toId, d,
                            1001, scene
                        )
                        shsMessage!!.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                    }
                } else if (customAtt is TextLinkAttachment) {
                    shsMessage = ShsMessageLink(
                        shsId,
                        sid,
                        tid,
                        sessionType,
                        fid,
                        toId,
                        d,
                        scene,
                        customAtt.title,
                        customAtt.text,
                        customAtt.link,
                        customAtt.action,
                        customAtt.url,
                        customAtt.aid,
                        customAtt.img,
                        customAtt.w,
                        customAtt.h
                    )
                } else if (customAtt is StoryTagCustomAttachment) {
                    shsMessage = ShsMessageStoryTag(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.action
                    )
                } else if (customAtt is TheOneCustomAttachment) {
                    shsMessage = ShsMessageTheOne(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.action, customAtt.mode
                    )
                } else if (customAtt is SoulCustomAttachment) {
                    shsMessage = ShsMessageSoul(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.action
                    )
                } else if (customAtt is TalkMeCustomAttachment) {
                    // The value "need" is fixed and is not read from the attachment.
                    shsMessage = ShsMessageTalkMe(
                        shsId, sid, tid, sessionType, fid, toId, d,
                        scene, "need"
                    )
                } else if (customAtt is XiaoTa121InviteAttachment) {
                    shsMessage = ShsMessage121Invite(
                        shsId,
                        sid,
                        tid,
                        sessionType,
                        fid,
                        toId,
                        d,
                        scene,
                        customAtt.text,
                        customAtt.getUText(),
                        customAtt.uid
                    )
                } else if (customAtt is XiaoTa121ActionAttachment) {
                    shsMessage = ShsMessage121Action(
                        shsId, tid, sessionType, fid, toId,
                        d, scene, customAtt.action, customAtt.uid
                    )
                } else if (customAtt is LocationCustomAttachment) {
                    shsMessage = ShsMessageLocation(
                        shsId,
                        sid,
                        tid,
                        sessionType,
                        fid,
                        toId,
                        d,
                        scene,
                        customAtt.lat.toDouble(),
                        customAtt.lng.toDouble(),
                        customAtt.name,
                        customAtt.address,
                        customAtt.info
                    )
                } else if (customAtt is LikePlaceCustomAttachment) {
                    shsMessage = ShsMessageLikePlace(
                        shsId, sid, tid, sessionType, fid, toId,
                        d, scene, customAtt.comment, customAtt.name,
                        customAtt.remark, customAtt.poiId
                    )
                } else if (customAtt is PelreVoInviteCustomAttachment) {
                    shsMessage = ShsMessagePelreVoInvite(
                        shsId, sid, tid, sessionType, fid, toId,
                        d, scene, customAtt.action
                    )
                } else if (customAtt is SwitchAnswerCustomAttachment) {
                    shsMessage = ShsMessageSwitchAnswer(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.q, customAtt.a1, customAtt.a2, customAtt.mid
                    )
                } else if (customAtt is StatusCommentCustomAttachment) {
                    shsMessage = ShsMessageStatusComment(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.comment, customAtt.desc, customAtt.icon
                    )
                } else if (customAtt is GroupCommentCustomAttachment) {
                    shsMessage = ShsMessageGroupComment(
                        shsId, sid, tid, sessionType, fid, toId, d, scene,
                        customAtt.comment, customAtt.gid, customAtt.image,
                        customAtt.title, customAtt.text
                    )
                } else if (customAtt is UserInfoCardCustomAttachment) {
                    // Only the first card is used. An empty list leaves shsMessage null, which the
                    // check after the when block turns into the notice. toShsMessages removes
                    // cards one by one so that each call sees the next card.
                    if (customAtt.userInfoCardList.isNotEmpty()) {
                        shsMessage = ShsMessageUserInfoCard(
                            shsId, sid, tid, sessionType, fid, toId, d, scene,
                            customAtt.userInfoCardList[0]
                        )
                    } else {
                        shsMessage = null
                    }
                } else if (customAtt is DraraLixCardCustomAttachment) {
                    shsMessage = ShsMessageDraraLixCard(
                        shsId, sid, tid, sessionType,
                        fid, toId, d, scene, customAtt.card
                    )
                } else {
                    shsMessage = ShsMessage(
                        shsId, sid, tid, sessionType, fid, toId,
                        d, 1001, scene
                    )
                    shsMessage!!.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
                }
            }

            else -> {
                shsMessage = ShsMessage(
                    shsId, sid, tid, sessionType, fid, toId,
                    d, 1001, scene
                )
                shsMessage.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
            }
        }
        // This catches every null left by the branches above, so later steps can use shsMessage
        // without null checks.
        if (shsMessage == null) {
            shsMessage = ShsMessage(
                shsId, sid, tid, sessionType, fid, toId,
                d, 1001, scene
            )
            shsMessage.content = "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u67e5\u770b\uff0c\u656c\u8bf7\u671f\u5f85\u66f4\u65b0\uff01"
        }

        // The server id is stored as text. The client id stays in the uuid passed to the
        // constructor.
        shsMessage.id = message.getServerId().toString()
        // SDK content overwrites the subclass content except for 1001 messages, which keep the
        // notice. For image messages this content is the width/height JSON.
        if (shsMessage.contentType != 1001) {
            shsMessage.content = message.content
        }

        shsMessage.createTime = message.getTime()
        // Scope values are applied to the message before the extension is copied. The scope keys
        // are then removed from the copy, so they live only in the fields applied here, and
        // toIMMessage rebuilds them from the message.
        if (message.remoteExtension != null && !message.remoteExtension
                .isEmpty()
        ) {
            SessionScope.applyScope(shsMessage, message.remoteExtension)
            shsMessage.remoteExtension.putAll(message.remoteExtension)
            SessionScope.removeScopeKeys(shsMessage.remoteExtension)
        }
        // careful_read is moved from the local extension into isCarefulRead and removed before the
        // extension is handed over. toIMMessage stores it again for audio messages.
        if (message.localExtension != null) {
            if (message.localExtension.containsKey("careful_read")) {
                // The value is cast to Boolean, matching the Boolean that toIMMessage stores.
                shsMessage.isCarefulRead = message.localExtension["careful_read"] as Boolean
                message.localExtension.remove(
                    "careful_read"
                )
            }
            shsMessage.localExtension = message.localExtension
        }
        // Status is set only now, so the video branch's change from fail to sending takes effect.
        shsMessage.status = status
        // pushTitle is taken only when the payload holds a String under that key. Other types are
        // ignored.
        if (message.getPushPayload() != null && message.getPushPayload()
                .containsKey("pushTitle")
            && message.getPushPayload()["pushTitle"] is String
        ) {
            shsMessage.pushTitle = message.getPushPayload()["pushTitle"] as String?
        }
        if (message.getPushContent() != null && !message.getPushContent().isEmpty()) {
            shsMessage.pushContent = message.getPushContent()
        }
        // The SDK config's enablePush becomes isEnableNotification. toIMMessage writes enablePush
        // from isEnablePush instead.
        if (message.getConfig() != null) {
            shsMessage.isEnableNotification = message.getConfig().enablePush
        }

        return shsMessage
    }

    /**
     * For a user-info-card attachment, each call to toShsMessage reads card 0, which is then
     * removed, so one message is made per card. The attachment's list is empty afterwards. The
     * loop also stops at the first null entry. Any other attachment gives a single-element list.
     */
    fun toShsMessages(message: IMMessage): List<ShsMessage> {
        val customAtt = message.getAttachment()
        if (customAtt is UserInfoCardCustomAttachment) {
            val ls: MutableList<ShsMessage> = ArrayList<ShsMessage>()
            var i = 0
            while (customAtt.userInfoCardList.getOrNull(0) != null) {
                val msg = toShsMessage(message)
                // Each copy gets an index suffix so the uuids differ. For three cards and uuid u,
                // this gives u_multi_0, u_multi_1 and u_multi_2.
                msg.uuid = msg.uuid + "_multi_" + i
                ls.add(msg)
                customAtt.userInfoCardList.removeAt(0)
                i++
            }

            // Only the first result is flagged, and only when it really is a card message rather
            // than the notice.
            if (!ls.isEmpty() && ls.get(0) is ShsMessageUserInfoCard) {
                val shm = ls.get(0) as ShsMessageUserInfoCard
                shm.setFirst(true)
            }

            // An empty card list gives an empty list, not a notice message.
            return ls
        } else {
            return listOf(toShsMessage(message))
        }
    }

    /**
     * Builds the SDK message from contentType: 1 image, 2 audio, 3 sticker, 4 post, 5 hobby, 6
     * face detect, 7 and 8 user comments, 9 link, 10 story tag, 11 the-one, 12 soul, 13 video, 14
     * reply, 15 talk-me, 17 to 24 the remaining custom types. Any other code becomes a text
     * message. Shared extensions, push payload and config are then added.
     */
    fun toIMMessage(shsMessage: ShsMessage): IMMessage {
        var message: IMMessage? = null
        // Only codes 2 and 3 map back to Team and ChatRoom. All other codes go out as P2P.
        val ste: SessionTypeEnum = when (shsMessage.sessionType) {
            2 -> SessionTypeEnum.Team
            3 -> SessionTypeEnum.ChatRoom
            else -> SessionTypeEnum.P2P
        }

        when (shsMessage.contentType) {
            // The image file and name go to the SDK builder. Width and height are set both on the
            // attachment and as JSON content, which toShsMessage reads when the attachment reports
            // no size.
            1 -> {
                val imageMsg = shsMessage as ShsMessageImage
                message = MessageBuilder.createImageMessage(
                    imageMsg.toId,
                    ste,
                    imageMsg.imageFile,
                    imageMsg.imageName,
                    "image_nos_scene_key"
                )
                val imageAtt = message.getAttachment()
                if (imageAtt is ImageAttachment) {
                    imageAtt.setHeight(imageMsg.imageHeight)
                    imageAtt.setWidth(imageMsg.imageWidth)
                }
                val jsonObject = JSONObject()
                jsonObject.put("width", imageMsg.imageWidth)
                jsonObject.put("height", imageMsg.imageHeight)
                message.content = jsonObject.toJSONString()
            }

            // The audio file and duration go to the SDK builder.
            2 -> {
                val audioMsg = shsMessage as ShsMessageAudio
                message = MessageBuilder.createAudioMessage(
                    audioMsg.toId,
                    ste,
                    audioMsg.audioFile,
                    audioMsg.duration,
                    "audio_nos_scene_key"
                )
                // The flag goes into the app message's local extension, which is merged into the
                // SDK message further down. toShsMessage later moves it back to isCarefulRead.
                shsMessage.localExtension
                    .put("careful_read", shsMessage.isCarefulRead)
            }

            3 -> {
                val stickerMsg = shsMessage as ShsMessageSticker
                // isOwnSticker picks between the id-based attachment and the URL-based one,
                // matching the two sticker branches in toShsMessage.
                if (stickerMsg.isOwnSticker) {
                    val stickerAttachment = StickerCustomAttachment()
                    stickerAttachment.stickerId = stickerMsg.shsStickerId
                    // For own stickers the message content is the receiver id. For outside
                    // stickers it is the image URL.
                    message = MessageBuilder.createCustomMessage(
                        stickerMsg.toId,
                        ste,
                        stickerMsg.toId,
                        stickerAttachment
                    )
                } else {
                    val stickerAttachment = OutsideStickerCustomAttachment()
                    stickerAttachment.setSize(
                        stickerMsg.imageWidth,
                        stickerMsg.imageHeight
                    )
                    stickerAttachment.imageType = stickerMsg.imageType
                    stickerAttachment.url = stickerMsg.url
                    message = MessageBuilder.createCustomMessage(
                        stickerMsg.toId,
                        ste,
                        stickerMsg.url,
                        stickerAttachment
                    )
                    //对于外部表情的调解限制
                    if (!TextUtils.isEmpty(shsMessage.useSpamContent)) {
                        val option: NIMAntiSpamOption? = NIMAntiSpamOption()
                        option!!.content = shsMessage.useSpamContent
                        message.setNIMAntiSpamOption(option)
                    }
                }
            }

            // Only ShsMessagePost instances become post attachments. Any other message with code 4
            // is sent as plain text.
            4 -> {
                if (shsMessage is ShsMessagePost) {
                    val postAttachment = PostCustomAttachment()
                    postAttachment.pid = shsMessage.pid
                    postAttachment.style = shsMessage.style
                    postAttachment.emoji = shsMessage.emoji
                    postAttachment.comment = shsMessage.comment
                    val postMap =
                        LinkedHashMap<String?, Any?>()
                    // Style-specific fields are copied only when both the style string and the
                    // class match. Otherwise the attachment keeps just pid, style, emoji and
                    // comment.
                    if (shsMessage.style == "image" && shsMessage is ShsMessagePostImage) {
                        postAttachment.image = shsMessage.image
                        postAttachment.imgCount = shsMessage.imgCount
                    } else if (shsMessage.style == "video" && shsMessage is ShsMessagePostVideo) {
                        postAttachment.image = shsMessage.image
                        postAttachment.dur = shsMessage.dur
                    } else if (shsMessage.style == "words" && shsMessage is ShsMessagePostWords) {
                        postAttachment.text = shsMessage.text
                    } else if (shsMessage.style == "book" && shsMessage is ShsMessagePostBook) {
                        postAttachment.background = shsMessage.background
                        postAttachment.image = shsMessage.image
                        postAttachment.text = shsMessage.text
                        postAttachment.title = shsMessage.title
                        postAttachment.hobbyId = shsMessage.hobbyId
                    } else if (shsMessage.style == "music" && shsMessage is ShsMessagePostMusic) {
                        postAttachment.background = shsMessage.background
                        postAttachment.image = shsMessage.image
                        postAttachment.text = shsMessage.text
                        postAttachment.title = shsMessage.title
                        postAttachment.subText = shsMessage.subText
                        postAttachment.hobbyId = shsMessage.hobbyId
                    } else if (shsMessage.style == "movie" && shsMessage is ShsMessagePostMovie) {
                        postAttachment.background = shsMessage.background
                        postAttachment.image = shsMessage.image
                        postAttachment.text = shsMessage.text
                        postAttachment.title = shsMessage.title
                        postAttachment.subText = shsMessage.subText
                        postAttachment.hobbyId = shsMessage.hobbyId
                    } else if (shsMessage.style == "link" && shsMessage is ShsMessagePostLink) {
                        // The link's title, URL and image fill the attachment's title, url and
                        // image. toShsMessage reads them back into a PostLinkBean.
                        postAttachment.title = shsMessage.link?.urlTitle
                        postAttachment.url = shsMessage.link?.url
                        postAttachment.image = shsMessage.link?.img
                    }
                    // Post messages keep the app content as the SDK content, unlike most custom
                    // types here, which send an empty string.
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        shsMessage.content,
                        postAttachment
                    )
                    if (message.localExtension == null) {
                        message.localExtension = postMap
                    } else {
                        message.localExtension.putAll(postMap)
                    }
                } else {
                    message = MessageBuilder.createTextMessage(
                        shsMessage.toId,
                        ste,
                        shsMessage.content
                    )
                }
            }

            5 -> {
                // The attachment's image, title and text come from the hobby's cover, name and
                // author.
                if (shsMessage is ShsMessageHobby) {
                    val hobbyAttachment = HobbyCustomAttachment()
                    hobbyAttachment.style = shsMessage.style
                    hobbyAttachment.hobbyId = shsMessage.hobbyId
                    hobbyAttachment.image = shsMessage.cover
                    hobbyAttachment.background = shsMessage.background
                    hobbyAttachment.title = shsMessage.name
                    hobbyAttachment.subText = shsMessage.subText
                    hobbyAttachment.text = shsMessage.author
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        hobbyAttachment
                    )
                } else {
                    message = null
                }
            }

            6 -> {
                if (shsMessage is ShsMessageFaceDetect) {
                    val faceDetectAttachment = FaceDetectCustomAttachment()
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        faceDetectAttachment
                    )
                } else {
                    message = null
                }
            }

            7 -> {
                // Comment, title, answer and list are copied. toShsMessage needs a non-empty
                // comment and title to rebuild this type.
                if (shsMessage is ShsMessageUserInfoComment) {
                    val userCommentAttachment = UserInfoGoodCommentAttachment()
                    userCommentAttachment.comment = shsMessage.comment
                    userCommentAttachment.title = shsMessage.title
                    userCommentAttachment.answer = shsMessage.answer
                    userCommentAttachment.list = shsMessage.list
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        userCommentAttachment
                    )
                } else {
                    message = null
                }
            }

            8 -> {
                // The prompt goes into the attachment title, where toShsMessage passes it back as
                // the last constructor argument.
                if (shsMessage is ShsMessageUserImageComment) {
                    val userCommentAttachment = UserInfoGoodCommentAttachment()
                    userCommentAttachment.comment = shsMessage.comment
                    userCommentAttachment.image = shsMessage.image
                    userCommentAttachment.title = shsMessage.prompt
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        userCommentAttachment
                    )
                } else {
                    message = null
                }
            }

            9 -> {
                // Only text, link and action go into the attachment.
                if (shsMessage is ShsMessageLink) {
                    val linkAttachment = TextLinkAttachment()
                    linkAttachment.text = shsMessage.text
                    linkAttachment.link = shsMessage.link
                    linkAttachment.action = shsMessage.action
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        linkAttachment
                    )
                } else {
                    message = null
                }
            }

            10 -> {
                if (shsMessage is ShsMessageStoryTag) {
                    val storytagAttachment = StoryTagCustomAttachment()
                    storytagAttachment.action = shsMessage.action
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        storytagAttachment
                    )
                } else {
                    message = null
                }
            }

            11 -> {
                if (shsMessage is ShsMessageTheOne) {
                    val theoneAttachment = TheOneCustomAttachment()
                    theoneAttachment.action = shsMessage.action
                    theoneAttachment.mode = shsMessage.mode
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        theoneAttachment
                    )
                } else {
                    message = null
                }
            }

            12 -> {
                if (shsMessage is ShsMessageSoul) {
                    val soulAttachment = SoulCustomAttachment()
                    soulAttachment.action = shsMessage.action
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        soulAttachment
                    )
                } else {
                    message = null
                }
            }

            13 -> {
                // An empty string is passed to the builder between the size and the scene key.
                val videoMsg = shsMessage as ShsMessageVideo
                message = MessageBuilder.createVideoMessage(
                    videoMsg.toId, ste, videoMsg.videoFile,
                    videoMsg.duration, videoMsg.width, videoMsg.height,
                    "", "video_nos_scene_key"
                )
            }

            14 -> {
                // A reply goes out as a text message. The quote data goes into the app message's
                // remote extension under "reply", and that extension is copied into the SDK
                // extension below.
                if (shsMessage is ShsMessageReply) {
                    message = MessageBuilder.createTextMessage(
                        shsMessage.toId, ste,
                        shsMessage.content
                    )
                    // Each quote type writes the keys that toShsMessage's reply check reads: mid,
                    // type, time, from or uid, and its own fields. cid, from, uid and ext are left
                    // out when null, and a missing cid is looked up by mid when the message is
                    // read back.
                    if (shsMessage.type == "txt" && shsMessage is ShsMessageReplyText) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()

                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        // Time is written as held. The reading side accepts Long as milliseconds
                        // and Double as seconds.
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        replyMap["text"] = shsMessage.text

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "img" && shsMessage is ShsMessageReplyImage) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        replyMap["url"] = shsMessage.url
                        replyMap["w"] = shsMessage.w
                        replyMap["h"] = shsMessage.h
                        replyMap.putIfNotNull("ext", shsMessage.ext)

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "sticker" && shsMessage is ShsMessageReplySticker) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        replyMap["id"] = shsMessage.stickerId

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "audio" && shsMessage is ShsMessageReplyAudio) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        replyMap["url"] = shsMessage.url
                        replyMap["dur"] = shsMessage.dur

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "video" && shsMessage is ShsMessageReplyVideo) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        replyMap["url"] = shsMessage.url
                        replyMap.putIfNotNull("w", shsMessage.w)
                        replyMap.putIfNotNull("h", shsMessage.h)
                        replyMap["dur"] = shsMessage.dur
                        replyMap.putIfNotNull("ext", shsMessage.ext)

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "geo" && shsMessage is ShsMessageReplyLocation) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        // The location name is written under "text", which toShsMessage passes
                        // back into ShsMessageReplyLocation.
                        replyMap["text"] = shsMessage.name

                        shsMessage.remoteExtension["reply"] = replyMap
                    } else if (shsMessage.type == "opMap" && shsMessage is ShsMessageReplyLikePlace) {
                        val replyMap =
                            LinkedHashMap<String?, Any?>()
                        replyMap["mid"] = shsMessage.mid
                        replyMap.putIfNotNull("cid", shsMessage.cid)
                        replyMap["time"] = shsMessage.time
                        replyMap["type"] = shsMessage.type
                        replyMap.putIfNotNull("from", shsMessage.from)
                        replyMap.putIfNotNull("uid", shsMessage.uid)
                        // The like-place comment is written under "text", matching the "opMap"
                        // read path.
                        replyMap["text"] = shsMessage.comment

                        shsMessage.remoteExtension["reply"] = replyMap
                    }
                } else {
                    message = null
                }
            }

            // Talk-me carries no fields, so a new empty attachment is sent.
            15 -> message =
                MessageBuilder.createCustomMessage(
                    shsMessage.toId,
                    ste,
                    "",
                    TalkMeCustomAttachment()
                )

            17 -> {
                if (shsMessage is ShsMessage121Action) {
                    val actionAttachment = XiaoTa121ActionAttachment()
                    actionAttachment.action = shsMessage.action
                    // The target uid is written into the attachment's uid, which toShsMessage
                    // passes back as the last argument.
                    actionAttachment.uid = shsMessage.targetUid
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        actionAttachment
                    )
                } else {
                    message = null
                }
            }

            18 -> {
                if (shsMessage is ShsMessageLocation) {
                    val locationAttachment = LocationCustomAttachment()
                    locationAttachment.lat = shsMessage.lat
                    locationAttachment.lng = shsMessage.lng
                    locationAttachment.name = shsMessage.name
                    locationAttachment.address = shsMessage.address
                    locationAttachment.info = shsMessage.info
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        locationAttachment
                    )
                } else {
                    message = null
                }
            }

            19 -> {
                if (shsMessage is ShsMessageLikePlace) {
                    val likePlaceAttachment = LikePlaceCustomAttachment()
                    likePlaceAttachment.comment = shsMessage.comment
                    likePlaceAttachment.name = shsMessage.name
                    likePlaceAttachment.remark = shsMessage.remark
                    likePlaceAttachment.poiId = shsMessage.poiId
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        likePlaceAttachment
                    )
                } else {
                    message = null
                }
            }

            20 -> {
                if (shsMessage is ShsMessagePelreVoInvite) {
                    val pelreVoInviteAttachment = PelreVoInviteCustomAttachment()
                    pelreVoInviteAttachment.action = shsMessage.action
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        pelreVoInviteAttachment
                    )
                } else {
                    message = null
                }
            }

            21 -> {
                if (shsMessage is ShsMessageGroupComment) {
                    val groupCommentAttachment = GroupCommentCustomAttachment()
                    groupCommentAttachment.comment = (shsMessage.comment)
                    groupCommentAttachment.gid = (shsMessage.gid)
                    groupCommentAttachment.image = (shsMessage.image)
                    groupCommentAttachment.title = (shsMessage.title)
                    groupCommentAttachment.text = (shsMessage.text)
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        groupCommentAttachment
                    )
                } else {
                    message = null
                }
            }

            22 -> {
                if (shsMessage is ShsMessageStatusComment) {
                    val statusCommentAttachment = StatusCommentCustomAttachment()
                    statusCommentAttachment.comment = shsMessage.comment
                    statusCommentAttachment.desc = shsMessage.desc
                    statusCommentAttachment.icon = shsMessage.icon
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        statusCommentAttachment
                    )
                } else {
                    message = null
                }
            }

            23 -> {
                if (shsMessage is ShsMessageUserInfoCard) {
                    val userInfoCardAttachment = UserInfoCardCustomAttachment()
                    // Each message carries a single card wrapped in a one-element list, the
                    // reverse of toShsMessages splitting a list into messages.
                    userInfoCardAttachment.setUserInfoCardList(mutableListOf<UserInfoCardBean?>(shsMessage.userInfoCard))
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        userInfoCardAttachment
                    )
                } else {
                    message = null
                }
            }

            24 -> {
                if (shsMessage is ShsMessageSwitchAnswer) {
                    val switchAnswerAttachment = SwitchAnswerCustomAttachment()
                    switchAnswerAttachment.q = shsMessage.q
                    switchAnswerAttachment.a1 = shsMessage.a1
                    switchAnswerAttachment.a2 = shsMessage.a2
                    switchAnswerAttachment.mid = shsMessage.mid
                    message = MessageBuilder.createCustomMessage(
                        shsMessage.toId,
                        ste,
                        "",
                        switchAnswerAttachment
                    )
                } else {
                    message = null
                }
            }

            else -> message = MessageBuilder.createTextMessage(
                shsMessage.toId,
                ste,
                shsMessage.content
            )
        }
        // The copy drops scope keys before adding the set rebuilt from the message's fields, so
        // scope keys the rebuild no longer produces do not remain. "scene" is always added and
        // replaces any stored value.
        val extension = HashMap<String?, Any?>(shsMessage.remoteExtension)
        SessionScope.removeScopeKeys(extension)
        extension.putAll(SessionScope.buildScopeExtension(shsMessage))
        extension.put("scene", shsMessage.scene)

        // A new message from the builder usually has no remote extension. When one exists, these
        // keys are merged over it.
        if (message?.remoteExtension == null) {
            message?.setRemoteExtension(extension)
        } else {
            message.remoteExtension?.putAll(extension)
        }

        // The local extension is merged only when non-empty. This carries the audio careful_read
        // flag set above.
        if (!shsMessage.localExtension.isEmpty()) {
            if (message!!.localExtension == null) {
                message.localExtension = shsMessage.localExtension
            } else {
                message.localExtension.putAll(shsMessage.localExtension)
            }
        }
        // The push payload is always replaced with one built from the app message.
        message!!.setPushPayload(PushPayloadBuilder.buildPushPayload(shsMessage, false))

        // A new config replaces any config the builder set. Only enablePush is taken from the app
        // message.
        val msgConfig = CustomMessageConfig()
        msgConfig.enablePush = shsMessage.isEnablePush
        message.setConfig(msgConfig)
        // Push content is set only when notifications are enabled and there is text. Otherwise the
        // SDK keeps whatever push content it has.
        if (shsMessage.isEnableNotification
            && !shsMessage.pushContent.isNullOrEmpty()
        ) {
            message.setPushContent(shsMessage.pushContent)
        }
        return message
    }
}
