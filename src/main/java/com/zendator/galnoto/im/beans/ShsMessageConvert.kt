/*
 * Flattens a typed chat message into a slim message record. The single public entry point
 * toSlimMessage fills the sender, time, recall flag and ids, then picks a type label from
 * contentType and separately builds the text field. That text is either the raw content or a small
 * JSON string from one of the per-subclass helpers. Each helper makes a new fastjson JSONObject,
 * copies a fixed set of fields with some optional keys left out, and serialises it. No state is
 * kept between calls.
 */
package com.zendator.galnoto.im.beans

import com.alibaba.fastjson.JSONObject
import com.zendator.library.tools.extension.tryPut
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessage121Action
import com.zendator.galnoto.im.beans.message.ShsMessage121Invite
import com.zendator.galnoto.im.beans.message.ShsMessageDraraLixCard
import com.zendator.galnoto.im.beans.message.ShsMessageHobby
import com.zendator.galnoto.im.beans.message.ShsMessageLink
import com.zendator.galnoto.im.beans.message.ShsMessageLocation
import com.zendator.galnoto.im.beans.message.ShsMessageSoul
import com.zendator.galnoto.im.beans.message.ShsMessageSticker
import com.zendator.galnoto.im.beans.message.ShsMessageStoryTag
import com.zendator.galnoto.im.beans.message.ShsMessageTheOne
import com.zendator.galnoto.im.beans.message.group.ShsMessageGroupComment
import com.zendator.galnoto.im.beans.message.pelrevo.ShsMessagePelreVoInvite
import com.zendator.galnoto.im.beans.message.post.ShsMessagePost
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostBook
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostImage
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostLink
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMovie
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostMusic
import com.zendator.galnoto.im.beans.message.post.ShsMessagePostWords
import com.zendator.galnoto.im.beans.message.status.ShsMessageStatusComment
import com.zendator.galnoto.im.beans.message.switchanswer.ShsMessageSwitchAnswer
import com.zendator.galnoto.im.beans.message.user.ShsMessageLikePlace
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserImageComment
import com.zendator.galnoto.im.beans.message.user.ShsMessageUserInfoComment

/**
 * Stateless singleton, so its helpers can be called from any thread, with the whole result held in
 * a fresh local object.
 */
object ShsMessageConvert {


    /**
     * 兴趣爱好的 text json数据
     * @param message ShsMessageHobby
     * @return String
     */
    private fun getHobbyTextJson(message: ShsMessageHobby): String {
        // The hobby name goes out under the key "title", not "name", beside hobbyId and style.
        val json = JSONObject()
        json["hobbyId"] = message.hobbyId
        json["style"] = message.style
        json["title"] = message.name
        return json.toJSONString()
    }

    /**
     * 链接消息的 text json数据
     * @param messageLink ShsMessageLink
     * @return String
     */
    private fun getLikeTextJson(messageLink: ShsMessageLink): String {
        // Only "text" is always written; the other keys below appear just when they carry a value,
        // so a bare link yields {"text":...}.
        val json = JSONObject()
        json["text"] = messageLink.text
        if (!messageLink.title.isNullOrEmpty()) {
            json["title"] = messageLink.title
        }
        if (!messageLink.link.isNullOrEmpty()) {
            json["link"] = messageLink.link
        }
        if (!messageLink.action.isNullOrEmpty()) {
            json["action"] = messageLink.action
        }
        if (!messageLink.aid.isNullOrEmpty()) {
            json["aid"] = messageLink.aid
        }
        if (!messageLink.img.isNullOrEmpty()) {
            json["img"] = messageLink.img
        }
        // The elvis binds tighter than the comparison, so this reads (w ?: 0) > 0: a null or zero
        // width is left out, while w = 320 is written.
        if (messageLink.w ?: 0 > 0) {
            json["w"] = messageLink.w
        }
        if (messageLink.h ?: 0 > 0) {
            json["h"] = messageLink.h
        }
        return json.toJSONString()
    }

    /**
     * geo的 text json数据
     * @param messageLocation ShsMessageLocation
     * @return String
     */
    private fun getLocationJson(messageLocation: ShsMessageLocation): String {
        // Coordinates, name and address are always written; only info is optional.
        val json = JSONObject()
        json["lat"] = messageLocation.lat
        json["lng"] = messageLocation.lng
        json["name"] = messageLocation.name
        json["address"] = messageLocation.address
        if (!messageLocation.info.isNullOrEmpty()) {
            json["info"] = messageLocation.info
        }
        return json.toJSONString()
    }

    /**
     * Both when blocks below switch on contentType, one for the label and one for the text, so a
     * new content type needs a branch in each.
     */
    @JvmStatic
    fun toSlimMessage(message: ShsMessage, revoke: Boolean): ShsSlimMessage {
        val result = ShsSlimMessage()
        // Group messages record the sender id in uid and leave from unset; one-to-one messages set
        // only from and leave uid unset.
        if (message.isGroup) {
            result.uid = message.fromId
        } else {
            // Any direct value other than 0 folds to 1, so direct = 2 gives from = 1.
            result.from = if (message.direct == 0) 0 else 1
        }
        result.time = message.createTime
        result.recalled = revoke
        // A missing server id becomes an empty mid rather than null, while uuid is copied as it
        // is.
        result.mid = message.id ?: ""
        result.uuid = message.uuid
        // 根据 contentType 设置精简消息的 type
        when (message.contentType) {
            1 -> {
                result.type = "img"
            }
            2 -> {
                result.type = "audio"
            }
            3 -> {
                result.type = "sticker"
            }
            4 -> {
                result.type = "opPost"
            }
            5 -> {
                result.type = "hobby"
            }
            6 -> {
                result.type = "checkFace"
            }
            7 -> {
                result.type = "opInfo"
            }
            // Same label as 7; the two differ only in the JSON built for the text below.
            8 -> {
                result.type = "opInfo"
            }
            9 -> {
                result.type = "helper"
            }
            10 -> {
                result.type = "checkTags"
            }
            11 -> {
                result.type = "theone"
            }
            12 -> {
                result.type = "privaTra"
            }
            13 -> {
                result.type = "video"
            }
            14 -> {
                result.type = "txt"
            }
            15 -> {
                result.type = "intention"
            }
            16 -> {
                result.type = "helperMatch"
            }
            17 -> {
                result.type = "helperAction"
            }
            18 -> {
                result.type = "geo"
            }
            19 -> {
                result.type = "opMap"
            }
            20 -> {
                result.type = "outlookTest"
            }
            21 -> {
                result.type = "opGrouping"
            }
            22 -> {
                result.type = "opStatus"
            }
            23 -> {
                result.type = "profile"
            }
            24 -> {
                result.type = "exchangeAnswer"
            }
            25 -> {
                result.type = "aiprofile"
            }
            0 -> {
                result.type = "txt"
            }
            118 -> {
                result.type = "qaQuestion"
            }
            119 -> {
                result.type = "qaAnswer"
            }
            else -> {
                // Every contentType not listed, including negative values, gets this fallback
                // label, and its text falls through to the raw content below.
                result.type = "unkown"
            }
        }
        // Branches that test the subclass with is leave text unassigned when the message is not
        // that subclass, so the label can still be set while the text is missing.
        when (message.contentType) {
            0, 14 -> {
                // 0 txt
                result.text = message.content
            }
            1 -> {
                // 1 img
                result.text = message.content
            }
            2 -> {
                // 2 audio
                result.text = message.content
            }
            // This is a hard cast, so a contentType of 3 on any class other than ShsMessageSticker
            // throws ClassCastException; the same holds for the hobby cast under 5.
            3 -> {
                // 3 sticker
                result.text = (message as ShsMessageSticker).shsStickerId
            }
            4 -> {
                //  4 opPost;
                if (message is ShsMessagePost) {
                    result.text = getPostTextJson(message)
                }
            }
            5 -> {
                // 5 hobby;
                result.text = getHobbyTextJson(message as ShsMessageHobby)
            }
            // Check-face messages get a label but no text at all.
            6 -> {
                // 6 checkFace
            }
            7 -> {
                // 7 opInfo;
                if (message is ShsMessageUserInfoComment) {
                    result.text = getUserInfoCommentTextJson(message)
                }
            }
            8 -> {
                // 8 opInfo;
                if (message is ShsMessageUserImageComment) {
                    result.text = getUserImageCommentTextJson(message)
                }
            }
            // Helper messages are serialised through the link helper getLikeTextJson.
            9 -> {
                // 9 helper;
                if (message is ShsMessageLink) {
                    result.text = getLikeTextJson(message)
                }
            }
            10 -> {
                // 10 checkTags
                if (message is ShsMessageStoryTag) {
                    result.text = getStoryTagJson(message)
                }
            }
            11 -> {
                // 11 theone;
                if (message is ShsMessageTheOne) {
                    result.text = getTheOneJson(message)
                }
            }
            12 -> {
                // 12 privaTra;
                if (message is ShsMessageSoul) {
                    result.text = getSoulJson(message)
                }
            }
            19 -> {
                // 19 opMap;
                if (message is ShsMessageLikePlace) {
                    result.text = getLikePlaceJson(message)
                }
            }
            18 -> {
                // 18 geo
                if (message is ShsMessageLocation) {
                    result.text = getLocationJson(message)
                }
            }
            // The outlookTest label carries the invite's action only.
            20 -> {
                // 20 outlookTest
                if (message is ShsMessagePelreVoInvite) {
                    result.text = getPelreVoJson(message)
                }
            }
            21 -> {
                if (message is ShsMessageGroupComment) {
                    result.text = getGroupCommentTestJson(message)
                }
            }
            22 -> {
                if (message is ShsMessageStatusComment) {
                    result.text = getStatusCommentTestJson(message)
                }
            }
            24 -> {
                // 24 exchangeAnswer
                if (message is ShsMessageSwitchAnswer) {
                    result.text = getSwitchAnswerJson(message)
                }
            }
            // The profile text is the raw content, not a built JSON string.
            23 -> {
                // 23 profile
                result.text = message.content
            }
            // Example output: {"text":title,"uText":targetMessage,"uid":targetUid}.
            16 -> {
                // 121 聊天邀请
                if (message is ShsMessage121Invite) {
                    val json = JSONObject()
                    json["text"] = message.title
                    json["uText"] = message.targetMessage
                    json["uid"] = message.targetUid
                    result.text = json.toJSONString()
                }
            }
            // The uid is nested one level down: {"action":action,"data":{"uid":targetUid}}.
            17 -> {
                // 121 聊天邀请操作
                if (message is ShsMessage121Action) {
                    val json = JSONObject()
                    json["action"] = message.action
                    val data = JSONObject()
                    data["uid"] = message.targetUid
                    json["data"] = data
                    result.text = json.toJSONString()
                }
            }
            // The card's title is repeated at the top level, while "user" holds the whole card
            // object, which fastjson serialises field by field.
            25 -> {
                // AI撮合卡片
                if (message is ShsMessageDraraLixCard) {
                    val json = JSONObject()
                    json["title"] = message.draraLixCard.title
                    json["user"] = message.draraLixCard
                    result.text = json.toJSONString()
                }
            }
            else -> {
                // Covers 13 video, 15 intention, 118 and 119 as well as unknown types, all of
                // which pass content through unchanged.
                result.text = message.content
            }
        }
        return result
    }

    /**
     * comment, gid and title are set directly, while text and image go in through tryPut.
     */
    fun getGroupCommentTestJson(messageGroupComment: ShsMessageGroupComment): String {
        val json = JSONObject()
        json["comment"] = messageGroupComment.comment
        json["gid"] = messageGroupComment.gid
        json["title"] = messageGroupComment.title
        json.tryPut("text", messageGroupComment.text)
        json.tryPut("image", messageGroupComment.image)
        return json.toJSONString()
    }

    /**
     * Turns a liked place into comment, name, remark and poiId; the parameter name does not
     * reflect its type.
     */
    fun getLikePlaceJson(messageLocation: ShsMessageLikePlace): String {
        val json = JSONObject()
        json["comment"] = messageLocation.comment
        json["name"] = messageLocation.name
        json["remark"] = messageLocation.remark
        json["poiId"] = messageLocation.poiId
        return json.toJSONString()
    }

    /**
     * Only the action is sent for an invite.
     */
    fun getPelreVoJson(messageLocation: ShsMessagePelreVoInvite): String {
        val json = JSONObject()
        json["action"] = messageLocation.action
        return json.toJSONString()
    }

    /**
     * pid and style are always written, and comment and emoji only when set. Further keys depend
     * on both the style string and the concrete subclass matching, so a "book" style on a plain
     * ShsMessagePost gives just the base keys.
     */
    fun getPostTextJson(message: ShsMessagePost): String {
        val json = JSONObject()
        json["pid"] = message.pid
        json["style"] = message.style
        if (!message.comment.isNullOrEmpty()) {
            json["comment"] = message.comment
        }
        // An emoji value of 0 counts as none and is left out.
        if (message.emoji != 0) {
            json["emoji"] = message.emoji
        }
        // Styles not listed here add nothing beyond the base keys.
        when (message.style) {
            "image" -> {
                if (message is ShsMessagePostImage) {
                    json["image"] = message.image
                    // A null imgCount is written as 1, so a post with one image and no count still
                    // reports {"imgCount":1}.
                    json["imgCount"] = message.imgCount ?: 1
                }
            }
            "link" -> {
                if (message is ShsMessagePostLink) {
                    // Safe calls mean a post with no link object yields null title and url values
                    // instead of throwing.
                    json["title"] = message.link?.urlTitle
                    json["url"] = message.link?.url
                }
            }
            "book" -> {
                if (message is ShsMessagePostBook) {
                    json["image"] = message.image
                    json["background"] = message.background
                    json["title"] = message.title
                    json["text"] = message.text
                }
            }
            "music" -> {
                // Music and movie write the same five keys, subText included; book writes the same
                // set without subText.
                if (message is ShsMessagePostMusic) {
                    json["image"] = message.image
                    json["background"] = message.background
                    json["title"] = message.title
                    json["text"] = message.text
                    json["subText"] = message.subText
                }
            }
            "movie" -> {
                if (message is ShsMessagePostMovie) {
                    json["image"] = message.image
                    json["background"] = message.background
                    json["title"] = message.title
                    json["text"] = message.text
                    json["subText"] = message.subText
                }
            }
            "words" -> {
                if (message is ShsMessagePostWords) {
                    // The words style carries only its text.
                    json["text"] = message.text
                }
            }
        }
        return json.toJSONString()
    }

    /**
     * Only the action is carried; the mode and other fields are not used here.
     */
    fun getSoulJson(message: ShsMessageSoul): String {
        val json = JSONObject()
        json["action"] = message.action
        return json.toJSONString()
    }

    /**
     * comment is always set; desc and icon go in through tryPut.
     */
    fun getStatusCommentTestJson(messageStatusComment: ShsMessageStatusComment): String {
        val json = JSONObject()
        json["comment"] = messageStatusComment.comment
        json.tryPut("desc", messageStatusComment.desc)
        json.tryPut("icon", messageStatusComment.icon)
        return json.toJSONString()
    }

    /**
     * Only the story tag's action is serialised.
     */
    fun getStoryTagJson(messageStoryTag: ShsMessageStoryTag): String {
        val json = JSONObject()
        json["action"] = messageStoryTag.action
        return json.toJSONString()
    }

    /**
     * q and a1 are always written. a2 and mid are omitted when empty, so a single-answer exchange
     * gives {"q":...,"a1":...}.
     */
    fun getSwitchAnswerJson(message: ShsMessageSwitchAnswer): String {
        val json = JSONObject()
        json["q"] = message.q
        json["a1"] = message.a1
        if (message.a2.isNotEmpty()) json["a2"] = message.a2
        if (message.mid.isNotEmpty()) json["mid"] = message.mid
        return json.toJSONString()
    }

    fun getTheOneJson(message: ShsMessageTheOne): String {
        val json = JSONObject()
        json["action"] = message.action
        // mode is written only when it is 0 or 1; for example, -1 or 2 is dropped and only the
        // action remains.
        if (message.mode in 0..1) json["mode"] = message.mode
        return json.toJSONString()
    }

    /**
     * Always writes both comment and image, with no optional keys.
     */
    fun getUserImageCommentTextJson(messageUserImageComment: ShsMessageUserImageComment): String {
        val json = JSONObject()
        json["comment"] = messageUserImageComment.comment
        json["image"] = messageUserImageComment.image
        return json.toJSONString()
    }

    /**
     * All four keys are always set; list is handed to fastjson as it is, so it is serialised as a
     * nested JSON value.
     */
    fun getUserInfoCommentTextJson(messageUserInfoComment: ShsMessageUserInfoComment): String {
        val json = JSONObject()
            json["comment"] = messageUserInfoComment.comment
            json["title"] = messageUserInfoComment.title
            json["answer"] = messageUserInfoComment.answer
            json["list"] = messageUserInfoComment.list

        return json.toJSONString()
    }

}
