/*
 * Turns the raw attachment string of an incoming custom message into a CustomAttachment. parse
 * reads the string as a JSON object and picks a subclass from its integer "type" field, sending
 * some types to UnknowAttachment when a marker key is present. It then lets that subclass fill its
 * fields through fromJson. Any exception while parsing or filling is logged and replaced with an
 * UnknowAttachment, so callers still get an attachment for malformed input. toJsonWithType is the
 * reverse step, used by CustomAttachment.toJson.
 */
package com.zendator.galnoto.im.netease.custom

import chat.attachment.CustomAttachmentFactory
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser
import com.zendator.library.shslog.Logger

/**
 * 自定义消息解析器
 */
class CustomMessageParser : MsgAttachmentParser {
    override fun parse(attach: String): MsgAttachment {
        var attachment: CustomAttachment? = null
        try {
            // asJsonObject throws if the top level is not an object, for example "[1]"; the catch
            // below handles that.
            val attachJson = JsonParser.parseString(attach).asJsonObject
            val gson = Gson()
            // A missing "type" gives null, which matches no branch and falls to else; a
            // non-numeric value throws and is caught.
            val type = attachJson.get(CUSTOM_MESSAGE_TYPE)?.asInt
            attachment = when (type) {
                CustomAttachment.STICKER_OWN -> StickerCustomAttachment()
                CustomAttachment.STICKER_OUTSIDE -> OutsideStickerCustomAttachment()
                // A type 3 payload that carries "icebreakerType" is treated as unknown rather than
                // as a post; HOBBY, FACE_DETECT and USER_INFO_GOOD_COMMENT follow the same pattern
                // with their own marker keys.
                CustomAttachment.POST -> if (attachJson.has("icebreakerType")) {
                    UnknowAttachment()
                } else {
                    PostCustomAttachment()
                }
                CustomAttachment.HOBBY ->
                    if (attachJson.has("superStatus")) {
                        UnknowAttachment()
                    } else {
                        HobbyCustomAttachment()
                    }
                CustomAttachment.FACE_DETECT ->
                    if (attachJson.has("editHello")) {
                        UnknowAttachment()
                    } else {
                        FaceDetectCustomAttachment()
                    }
                CustomAttachment.USER_INFO_GOOD_COMMENT ->
                    if (attachJson.has("remindString")) {
                        UnknowAttachment()
                    } else {
                        UserInfoGoodCommentAttachment()
                    }

                // The factory is asked first; if it returns null, the plain TextLinkAttachment is
                // used.
                CustomAttachment.TEXT_LINK -> CustomAttachmentFactory.INSTANCE.createAttachment(CustomAttachment.TEXT_LINK) ?: TextLinkAttachment()
                CustomAttachment.STORY_TAG -> StoryTagCustomAttachment()
                CustomAttachment.THE_ONE -> TheOneCustomAttachment()
                CustomAttachment.SOUL -> SoulCustomAttachment()
                CustomAttachment.TALK_ME -> TalkMeCustomAttachment()
                CustomAttachment.LOCATION -> LocationCustomAttachment()
                CustomAttachment.XIAOTA_121_INVITE -> XiaoTa121InviteAttachment()
                CustomAttachment.XIAOTA_121_ACTION -> XiaoTa121ActionAttachment()
                CustomAttachment.LIKE_PLACE -> LikePlaceCustomAttachment()
                CustomAttachment.LOVE_TEST_INVITE -> PelreVoInviteCustomAttachment()
                CustomAttachment.SWITCH_ANSWER -> SwitchAnswerCustomAttachment()
                CustomAttachment.GROUP_COMMENT -> GroupCommentCustomAttachment()
                CustomAttachment.STATUS_COMMENT -> StatusCommentCustomAttachment()
                CustomAttachment.USER_INFO_CARD -> UserInfoCardCustomAttachment()
                CustomAttachment.AI_MATCHMAKING_CARD -> DraraLixCardCustomAttachment()

                else -> UnknowAttachment()
            }
            // If the subclass's parseData throws, for example when asString meets a nested object,
            // the partly filled instance is dropped in the catch.
            attachment!!.fromJson(attachJson!!)
        } catch (e: Exception) {
            Logger.w("CustomMessageParser", "failed to parse custom attachment: ${e.message}")
            // This fallback is returned without fromJson being called on it.
            attachment = UnknowAttachment()
        }
        return attachment!!
    }

    companion object {
        /**
         * The same key is read by parse and written by toJsonWithType, so the two directions
         * agree.
         */
        private const val CUSTOM_MESSAGE_TYPE = "type"

        /**
         * jsonData to JSONString
         */
        fun toJsonWithType(type: Int, data: JsonObject): String {
            // Adds the key to the object passed in and overwrites any "type" already there; for
            // example {"action":"invite"} with type 13 becomes {"action":"invite","type":13}.
            data.addProperty(CUSTOM_MESSAGE_TYPE, type)
            return Gson().toJson(data)
        }
    }
}
