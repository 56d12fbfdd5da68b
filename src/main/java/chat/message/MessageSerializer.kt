/*
 * Converts a full chat message into a slim record holding sender info, time, recall flag, ids, a
 * type label and a text payload. toSlimMessage reads the numeric content type twice: once to pick
 * the label from a fixed table, and once to pick how the text is built. Most structured types are
 * turned into a compact JSON string by a helper here, while types without their own branch copy
 * the raw content. Each helper is stateless and builds a fresh fastjson JSONObject, so the helpers
 * can be called in any order and from Java or Kotlin.
 */
package chat.message

import app.view3.putIfNotNull
import com.alibaba.fastjson.JSONObject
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

object MessageSerializer {
    /**
     * Always writes exactly three keys; the hobby's name is stored under "title", not "name".
     */
    private fun toHobbyJson(hobby: ShsMessageHobby): String {
        val json = JSONObject()
        json["hobbyId"] = hobby.hobbyId
        json["style"] = hobby.style
        json["title"] = hobby.name

        return json.toJSONString()
    }

    /**
     * Only "text" is written unconditionally; the string fields are added only when non-empty, so
     * a null or "" title leaves no "title" key at all.
     */
    private fun toLinkJson(link: ShsMessageLink): String {
        val json = JSONObject()
        json["text"] = link.text

        if (!link.title.isNullOrEmpty()) {
            json["title"] = link.title
        }
        if (!link.link.isNullOrEmpty()) {
            json["link"] = link.link
        }
        if (!link.action.isNullOrEmpty()) {
            json["action"] = link.action
        }
        if (!link.aid.isNullOrEmpty()) {
            json["aid"] = link.aid
        }
        if (!link.img.isNullOrEmpty()) {
            json["img"] = link.img
        }
        // A null width counts as 0, so it and any non-positive width are omitted; for example w =
        // 300 gives "w":300, while w = 0 or w = null adds nothing.
        if ((link.w ?: 0) > 0) {
            json["w"] = link.w
        }
        if ((link.h ?: 0) > 0) {
            json["h"] = link.h
        }

        return json.toJSONString()
    }

    /**
     * Coordinates, name and address are always set; "info" is added only when it is neither null
     * nor empty.
     */
    private fun toLocationJson(location: ShsMessageLocation): String {
        val json = JSONObject()
        json["lat"] = location.lat
        json["lng"] = location.lng
        json["name"] = location.name
        json["address"] = location.address
        if (!location.info.isNullOrEmpty()) {
            json["info"] = location.info
        }
        return json.toJSONString()
    }

    /**
     * Lets Java callers invoke toSlimMessage directly on MessageSerializer, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun toSlimMessage(message: ShsMessage, recalled: Boolean): ShsSlimMessage {
        val slim = ShsSlimMessage()
        // Group messages record the sender id in uid, while one-to-one messages instead record a
        // direction flag in from; each message sets only one of the two.
        if (message.isGroup) {
            slim.uid = message.fromId
        } else {
            // Only direct == 0 maps to 0; every other value, for example 2, maps to 1.
            slim.from = if (message.direct == 0) 0 else 1
        }
        slim.time = message.createTime
        slim.recalled = recalled
        // A missing id becomes an empty string, so mid is never null.
        slim.mid = message.id ?: ""
        slim.uuid = message.uuid

        // Several codes share a label, for example 0 and 14 both give "txt". Any code missing from
        // the table, such as 26, gives the literal "unkown" with that spelling.
        val type =
            when (message.contentType) {
                0 -> "txt"
                1 -> "img"
                2 -> "audio"
                3 -> "sticker"
                4 -> "opPost"
                5 -> "hobby"
                6 -> "checkFace"
                // Comment messages on user info and images are reported as "opInfo"
                7 -> "opInfo"
                8 -> "opInfo"
                9 -> "helper"
                10 -> "checkTags"
                11 -> "theone"
                12 -> "privaTra"
                13 -> "video"
                14 -> "txt"
                15 -> "intention"
                16 -> "helperMatch"
                17 -> "helperAction"
                18 -> "geo"
                19 -> "opMap"
                20 -> "outlookTest"
                21 -> "opGrouping"
                22 -> "opStatus"
                23 -> "profile"
                24 -> "exchangeAnswer"
                25 -> "aiprofile"
                118 -> "qaQuestion"
                119 -> "qaAnswer"
                else -> "unkown"
            }
        slim.type = type

        // Chooses the payload from the same content type as the label. When a guarded branch's
        // class check fails, text stays unset and does not fall back to the raw content.
        when (message.contentType) {
            // Types 3 and 5 cast without a check, so a message with these content types must be an
            // instance of the matching class.
            3 -> {
                slim.text = (message as ShsMessageSticker).shsStickerId
            }

            4 -> {
                if (message is ShsMessagePost) {
                    slim.text = postToJson(message)
                }
            }

            5 -> {
                slim.text = toHobbyJson(message as ShsMessageHobby)
            }

            // The face check type gets no text at all, not even its content.
            6 -> {}

            7 -> {
                if (message is ShsMessageUserInfoComment) {
                    slim.text = userInfoCommentToJson(message)
                }
            }

            8 -> {
                if (message is ShsMessageUserImageComment) {
                    slim.text = userImageCommentToJson(message)
                }
            }
            9 -> {
                if (message is ShsMessageLink) {
                    slim.text = toLinkJson(message)
                }
            }
            10 -> {
                if (message is ShsMessageStoryTag) {
                    slim.text = storyTagToJson(message)
                }
            }
            11 -> {
                if (message is ShsMessageTheOne) {
                    slim.text = theOneToJson(message)
                }
            }

            12 -> {
                if (message is ShsMessageSoul) {
                    slim.text = soulToJson(message)
                }
            }
            // The invite title goes under "text" and the target message under "uText", next to the
            // target uid.
            16 -> {
                if (message is ShsMessage121Invite) {
                    val json = JSONObject()
                    json["text"] = message.title
                    json["uText"] = message.targetMessage
                    json["uid"] = message.targetUid
                    slim.text = json.toJSONString()
                }
            }
            17 -> {
                if (message is ShsMessage121Action) {
                    // Produces a nested shape, for example {"action":"x","data":{"uid":"y"}}, with
                    // the uid inside "data" rather than at the top level.
                    val json = JSONObject()
                    json["action"] = message.action
                    val paramsJson = JSONObject()
                    paramsJson["uid"] = message.targetUid
                    json["data"] = paramsJson
                    slim.text = json.toJSONString()
                }
            }

            18 -> {
                if (message is ShsMessageLocation) {
                    slim.text = toLocationJson(message)
                }
            }

            19 -> {
                if (message is ShsMessageLikePlace) {
                    slim.text = likePlaceToJson(message)
                }
            }
            20 -> {
                if (message is ShsMessagePelreVoInvite) {
                    slim.text = pelreVoInviteToJson(message)
                }
            }
            21 -> {
                if (message is ShsMessageGroupComment) {
                    slim.text = groupCommentToJson(message)
                }
            }
            22 -> {
                if (message is ShsMessageStatusComment) {
                    slim.text = statusCommentToJson(message)
                }
            }
            24 -> {
                if (message is ShsMessageSwitchAnswer) {
                    slim.text = switchAnswerToJson(message)
                }
            }
            25 -> {
                if (message is ShsMessageDraraLixCard) {
                    val json = JSONObject()
                    json["title"] = message.draraLixCard.title
                    // The whole card object is put under "user" and left to fastjson to serialize,
                    // with its title also repeated at the top level.
                    json["user"] = message.draraLixCard
                    slim.text = json.toJSONString()
                }
            }

            else -> {
                slim.text = message.content
            }
        }
        return slim
    }

    /**
     * "comment", "gid" and "title" are set unconditionally, while "text" and "image" go through
     * putIfNotNull.
     */
    fun groupCommentToJson(messageGroupComment: ShsMessageGroupComment): String {
        val json = JSONObject()
        json["comment"] = messageGroupComment.comment
        json["gid"] = messageGroupComment.gid
        json["title"] = messageGroupComment.title
        json.putIfNotNull("text", messageGroupComment.text)
        json.putIfNotNull("image", messageGroupComment.image)
        return json.toJSONString()
    }

    /**
     * Writes the four place fields unconditionally, with no emptiness checks.
     */
    fun likePlaceToJson(messageLocation: ShsMessageLikePlace): String {
        val json = JSONObject()
        json["comment"] = messageLocation.comment
        json["name"] = messageLocation.name
        json["remark"] = messageLocation.remark
        json["poiId"] = messageLocation.poiId
        return json.toJSONString()
    }

    fun pelreVoInviteToJson(messageLocation: ShsMessagePelreVoInvite): String {
        val json = JSONObject()
        json["action"] = messageLocation.action
        return json.toJSONString()
    }

    /**
     * "pid" and "style" are always present. The style string then selects the extra fields, but
     * only when the runtime subclass also matches, so an unknown style or a mismatched class
     * yields only the common keys.
     */
    fun postToJson(message: ShsMessagePost): String {
        val json = JSONObject()
        json["pid"] = message.pid
        json["style"] = message.style

        if (!message.comment.isNullOrEmpty()) {
            json["comment"] = message.comment
        }
        // An emoji of 0 is treated as none and omitted.
        if (message.emoji != 0) {
            json["emoji"] = message.emoji
        }

        when (message.style) {
            "music" -> {
                if (message is ShsMessagePostMusic) {
                    json["image"] = message.image
                    json["background"] = message.background
                    json["title"] = message.title
                    json["text"] = message.text
                    json["subText"] = message.subText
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
            "words" -> {
                if (message is ShsMessagePostWords) {
                    json["text"] = message.text
                }
            }
            "image" -> {
                if (message is ShsMessagePostImage) {
                    json["image"] = message.image
                    // A null image count is written as 1.
                    json["imgCount"] = message.imgCount ?: 1
                }
            }
            "link" -> {
                if (message is ShsMessagePostLink) {
                    // With no link object, both keys are assigned null.
                    json["title"] = message.link?.urlTitle
                    json["url"] = message.link?.url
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
        }
        return json.toJSONString()
    }

    fun soulToJson(message: ShsMessageSoul): String {
        val json = JSONObject()
        json["action"] = message.action
        return json.toJSONString()
    }

    fun statusCommentToJson(messageStatusComment: ShsMessageStatusComment): String {
        val json = JSONObject()
        json["comment"] = messageStatusComment.comment
        json.putIfNotNull("desc", messageStatusComment.desc)
        json.putIfNotNull("icon", messageStatusComment.icon)
        return json.toJSONString()
    }

    fun storyTagToJson(messageStoryTag: ShsMessageStoryTag): String {
        val json = JSONObject()
        json["action"] = messageStoryTag.action
        return json.toJSONString()
    }

    /**
     * "q" and "a1" are always written. "a2" and "mid" are added only when non-empty, so a
     * one-answer message omits "a2".
     */
    fun switchAnswerToJson(message: ShsMessageSwitchAnswer): String {
        val json = JSONObject()
        json["q"] = message.q
        json["a1"] = message.a1
        if (message.a2.isNotEmpty()) {
            json["a2"] = message.a2
        }
        if (message.mid.isNotEmpty()) {
            json["mid"] = message.mid
        }
        return json.toJSONString()
    }

    fun theOneToJson(message: ShsMessageTheOne): String {
        val json = JSONObject()
        json["action"] = message.action
        val mode = message.mode
        // Only modes 0 and 1 are written; for example mode = 2 or mode = -1 leaves the "mode" key
        // out.
        if (mode in 0..1) {
            json["mode"] = message.mode
        }
        return json.toJSONString()
    }

    fun userImageCommentToJson(messageUserImageComment: ShsMessageUserImageComment): String {
        val json = JSONObject()
        json["comment"] = messageUserImageComment.comment
        json["image"] = messageUserImageComment.image
        return json.toJSONString()
    }

    /**
     * All four fields are written unconditionally, and "list" is passed to the JSON object as it
     * is.
     */
    fun userInfoCommentToJson(messageUserInfoComment: ShsMessageUserInfoComment): String {
        val json = JSONObject()
        json["comment"] = messageUserInfoComment.comment
        json["title"] = messageUserInfoComment.title
        json["answer"] = messageUserInfoComment.answer
        json["list"] = messageUserInfoComment.list
        return json.toJSONString()
    }
}
