/*
 * Defines a reduced chat message made of a content-type string, optional text, a timestamp, a
 * sender side, ids, a recall flag and an optional quoted reply, and parcels it so it can be passed
 * between Android components. The companion's string constants are the known values of type, and
 * the no-arg constructor uses the unknown one. The reply is written and read as a nested
 * Parcelable, so ShsSlimMessageReply's own CREATOR runs inside createFromParcel here. Field order
 * in writeToParcel and createFromParcel must stay identical.
 */
package com.zendator.framework.data.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * shs精简的im消息体
 * @param type 消息体类型
 * @param text 消息的正文，有可能没有
 * @param time 消息时间
 * @param from 消息发送方 0，我自己；1，对方
 * @param mid 消息id，唯一消息标识
 * @param uuid 会话id
 * @param recalled 是否被撤回
 * @param reply 追加的引用消息
 */
open class ShsSlimMessage(
    var type: String,
    var text: String?,
    var time: Long,
    var from: Int,
    var mid: String,
    var uuid: String,
    var recalled: Boolean,
    var reply: ShsSlimMessageReply?
) : NotProguard, Parcelable {
    /**
     * These are the values type may hold. Some are words and some are digit strings, so
     * comparisons must use the exact string.
     */
    companion object {
        const val MSG_CONTENT_TYPE_UNKOWN = "unkown"

        /**
         * 文本消息
         */
        const val MSG_CONTENT_TYPE_TXT = "txt"

        /**
         * 图片消息
         */
        const val MSG_CONTENT_TYPE_IMG = "img"

        /**
         * 音频文件
         */
        const val MSG_CONTENT_TYPE_AUDIO = "audio"

        /**
         * 视频文件
         */
        const val MSG_CONTENT_TYPE_VIDEO = "video"

        /**
         * 贴纸消息
         */
        const val MSG_CONTENT_TYPE_STICKER = "sticker"

        /**
         * 地理位置消息 双向对发
         */
        const val MSG_CONTENT_TYPE_LOCATION = "geo"

        /**
         * 小Ta消息 单向
         */
        const val MSG_CONTENT_TYPE_XIAOTA = "helper"

        /**
         * 解锁*程式化对白 单向
         */
        const val MSG_CONTENT_TYPE_THE_ONE = "theone"

        /**
         * 认证改变 双向对发
         */
        const val MSG_CONTENT_TYPE_CHECK_FACE = "checkFace"

        /**
         * 小Ta推荐类型 单项
         */
        const val MSG_CONTENT_TYPE_1V1_INVITE = "helperMatch"

        /**
         * leading消息命令 单项
         */
        const val MSG_CONTENT_TYPE_START = "start"

        /**
         * 开始对叫天气-闪聊
         */
        const val MSG_CONTENT_TYPE_START_FLASH = "3"

        /**
         * 对暗号
         */
        const val MSG_CONTENT_TYPE_START_RESONATE_CLAP = "4"

        /**
         * 开始对叫群组-群聊
         */
        const val MSG_CONTENT_TYPE_START_GROUP = "7"

        /**
         * 对动态的评论和点赞
         */
        const val MSG_CONTENT_TYPE_POST = "opPost"

        /**
         * 对资料的评论和点赞
         */
        const val MSG_CONTENT_TYPE_USER_INFO_COMMENT = "opInfo"

        /**
         * 对历史动态的评论或者点赞
         */
        const val MSG_CONTENT_TYPE_USER_STATUS_COMMENT = "opStatus"

        /**
         * 小Ta助手行为类消息
         */
        const val MSG_CONTENT_TYPE_1V1_ACTION = "helperAction"

        /**
         * 心动地点的列表
         */
        const val MSG_CONTENT_TYPE_LIKE_PLACE = "opMap"

        /**
         * 灵魂测试
         */
        const val MSG_CONTENT_TYPE_SOUL = "privaTra"

        /**
         * Show your preference.（原查爱情观）
         */
        const val MSG_CONTENT_TYPE_INTENTION = "intention"

        /**
         * 向 ta 倾诉心事
         */
        const val MSG_CONTENT_TYPE_LOVE_TEST = "outlookTest"

        /**
         * 要求查看动态上的标签
         */
        const val MSG_CONTENT_TYPE_STORY_TAG = "checkTags"

        /**
         * 群组评论
         */
        const val MSG_CONTENT_TYPE_GROUP_COMMENT = "opGrouping"

        const val MSG_CONTENT_TYPE_HOBBY = "hobby"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShsSlimMessage> {
            // Reads the fields in the order writeToParcel wrote them. type, mid and uuid are
            // asserted non-null with !!, so a parcel holding null in those places throws a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): ShsSlimMessage {
                // The reply is restored with this class's class loader so the nested
                // ShsSlimMessageReply class can be found; a reply written as null comes back as
                // null.
                return ShsSlimMessage(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(ShsSlimMessage::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ShsSlimMessage?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * The placeholder message has an unknown type, time 0 and from -1, which matches neither 0 nor
     * 1 among the documented sender values.
     */
    constructor() : this(MSG_CONTENT_TYPE_UNKOWN, null, 0, -1, "", "", false, null)

    fun isRenewCancel(): Boolean {
        // Returns true only for a message of type start whose text is exactly the string 5.
        // Kotlin's == is null-safe, so a null text gives false.
        return MSG_CONTENT_TYPE_START == type && "5" == text;
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeLong(time)
        dest.writeInt(from)
        dest.writeString(mid)
        dest.writeString(uuid)
        // recalled travels as 1 or 0, and createFromParcel treats any non-zero value as true.
        dest.writeInt(if (recalled) 1 else 0)
        // writeParcelable records the reply's class name before its fields, or a null marker,
        // which lets readParcelable rebuild the reply or return null.
        dest.writeParcelable(reply, flags);
    }
}
