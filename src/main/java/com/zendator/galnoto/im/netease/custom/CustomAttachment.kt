/*
 * Defines the base for custom chat message attachments: each subclass fixes an integer type code
 * and maps its own fields to and from a JSON object through packData and parseData. Sending goes
 * through toJson, which asks the subclass for its fields and passes them to
 * CustomMessageParser.toJsonWithType to stamp the "type" key. Receiving goes the other way:
 * CustomMessageParser picks a subclass from that key and then calls fromJson on it. The companion
 * holds the type codes that both directions share.
 */
package com.zendator.galnoto.im.netease.custom

import com.google.gson.JsonObject
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

/**
 * Desc: 自定义消息
 */
abstract class CustomAttachment(protected var type: Int) : MsgAttachment {

    /**
     * Only forwards to parseData; the parser calls it once, right after it constructs the
     * subclass.
     */
    fun fromJson(data: JsonObject) {
        parseData(data)
    }

    /**
     * The send flag is not used, so the JSON is the same whether the message is being sent or
     * stored.
     */
    override fun toJson(send: Boolean): String {
        return CustomMessageParser.toJsonWithType(type, packData())
    }

    /**
     * The returned object is changed by toJsonWithType, which adds the "type" property to it.
     */
    protected abstract fun packData(): JsonObject

    protected abstract fun parseData(data: JsonObject)

    /**
     * Codes must stay distinct, because the parser's when takes the first branch that matches;
     * UNKNOW has no branch there and ends up in the else case.
     */
    companion object {
        /**
         * 未知自定义消息
         */
        const val UNKNOW = 999999
        // 贴纸，自己的贴纸
        const val STICKER_OWN = 1
        // 外部贴纸
        const val STICKER_OUTSIDE = 2
        /**
         * 帖子
         */
        const val POST = 3
        /**
         * 兴趣爱好
         */
        const val HOBBY = 4
        /**
         * 面部识别
         */
        const val FACE_DETECT = 5
        /**
         * 用户信息好评
         */
        const val USER_INFO_GOOD_COMMENT = 6
        /**
         * 故事标签
         */
        const val STORY_TAG = 7
        const val THE_ONE = 8
        const val SOUL = 9
        /**
         * 话题消息
         */
        const val TALK_ME = 10
        /**
         * 位置消息
         */
        const val LOCATION = 11
        /**
         * 喜欢的地点
         */
        const val LIKE_PLACE = 12
        /**
         * 爱情测试邀请
         */
        const val LOVE_TEST_INVITE = 13
        /**
         * 群评论
         */
        const val GROUP_COMMENT = 14
        /**
         * 状态评论
         */
        const val STATUS_COMMENT = 15
        /**
         * 切换回答
         */
        const val SWITCH_ANSWER = 16
        /**
         * 121
         */
        const val XIAOTA_121_INVITE = 101
        const val XIAOTA_121_ACTION = 102
        /**
         * 用户信息卡片
         */
        const val USER_INFO_CARD = 103
        /**
         * AI 匹配结果卡片
         */
        const val AI_MATCHMAKING_CARD = 104
        /**
         * 文本链接消息
         */
        const val TEXT_LINK = 100
    }

}
