/*
 * Models one chat-level message that can cross an Android Parcel. It carries a type, text, time,
 * source, server id, connection id, a recall flag and an optional reply. writeToParcel writes the
 * fields in constructor order, and SlimMessageCreator reads them back in that same order, so the
 * two must change together. The companion's string constants are the values stored in type. The
 * reply travels as a nested ShsSlimMessageReply Parcelable.
 */
package com.zendator.galnoto.im.beans.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

open class ShsSlimMessage(
    // ShsSlimMessage的类型: 聊天消息、小tip等
    var type: String,
    // 聊天消息的内容
    var text: String?,
    var time: Long,
    // 消息的来源
    var from: Int,
    // 服务端消息id
    var mid: String,
    // 建立起来的连接的id
    var uuid: String,
    var recalled: Boolean,
    var reply: ShsSlimMessageReply?,
) : NotProguard, Parcelable {
    /**
     * The no-arg form gives the unknown type, null text, zero time, a source of -1, empty ids, not
     * recalled and no reply.
     */
    constructor() : this(
        MSG_CONTENT_TYPE_UNKOWN,
        null,
        0,
        -1,
        "",
        "",
        false,
        null
    )

    /**
     * True only for a start message whose text is exactly "5". For example, type "start" with text
     * "5" gives true, while text "3" gives false.
     */
    fun isRenewCancel() = MSG_CONTENT_TYPE_START == type && "5" == text

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(text)
            writeLong(time)
            writeInt(from)
            writeString(mid)
            writeString(uuid)
            // recalled is stored as 1 or 0, and the creator treats any nonzero int as true.
            writeInt(if (recalled) 1 else 0)
            // A null reply is written as a null Parcelable and comes back as null.
            writeParcelable(reply, flags)
        }
    }


    companion object {

        // 未知的SlimMessage的类型
        const val MSG_CONTENT_TYPE_UNKOWN = "unkown"

        const val MSG_CONTENT_TYPE_START = "start"
        // 开启闪拍的内容
        const val MSG_CONTENT_TYPE_START_FLASH = "3"

        // 文字
        const val MSG_CONTENT_TYPE_TXT = "txt"
        // 音频
        const val MSG_CONTENT_TYPE_AUDIO = "audio"
        // 图片
        const val MSG_CONTENT_TYPE_IMG = "img"
        // 位置信息
        const val MSG_CONTENT_TYPE_LOCATION = "geo"
        // 小塔
        const val MSG_CONTENT_TYPE_XIAOTA = "helper"
        // Post
        const val MSG_CONTENT_TYPE_POST = "opPost"
        // 呼叫小塔为你1v1介绍
        const val MSG_CONTENT_TYPE_1V1_INVITE = "helperMatch"
        // 1v1操作行为
        const val MSG_CONTENT_TYPE_1V1_ACTION = "helperAction"
        // 人生理想评价、匹配
        const val MSG_CONTENT_TYPE_SOUL = "privaTra"
        // 终极目的评价、匹配
        const val MSG_CONTENT_TYPE_INTENTION = "intention"
        // Loving type、匹配
        const val MSG_CONTENT_TYPE_LOVE_TEST = "outlookTest"
        // 遇到对的人测试
        const val MSG_CONTENT_TYPE_THE_ONE = "theone"

        const val MSG_CONTENT_TYPE_CHECK_FACE = "checkFace"
        // 位置分析
        const val MSG_CONTENT_TYPE_LIKE_PLACE = "opMap"
        // Story与标签
        const val MSG_CONTENT_TYPE_STORY_TAG = "checkTags"
        // 贴纸
        const val MSG_CONTENT_TYPE_STICKER = "sticker"
        // USER_INFO类型消息也放到了这里了
        const val MSG_CONTENT_TYPE_USER_INFO_COMMENT = "opInfo"
        // 视频
        const val MSG_CONTENT_TYPE_VIDEO = "video"
        // 兴趣
        const val MSG_CONTENT_TYPE_HOBBY = "hobby"
        @JvmField
        val CREATOR: Parcelable.Creator<ShsSlimMessage> = SlimMessageCreator()
    }

    class SlimMessageCreator : Parcelable.Creator<ShsSlimMessage> {
        override fun createFromParcel(parcel: Parcel): ShsSlimMessage {
            // Reads in exactly the write order. type, mid and uuid are forced non-null with !!, so
            // a parcel holding null for any of them throws NullPointerException. The reply is
            // loaded with this class's class loader.
            return ShsSlimMessage(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable<ShsSlimMessageReply?>(ShsSlimMessage::class.java.classLoader)
            )
        }

        /**
         * Returns a null-filled array of the requested size, for when Parcel reads arrays of
         * messages.
         */
        override fun newArray(size: Int): Array<ShsSlimMessage?> {
            return arrayOfNulls(size)
        }
    }
}
