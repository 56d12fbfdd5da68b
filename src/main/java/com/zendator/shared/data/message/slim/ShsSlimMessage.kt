/*
 * Represents one session message, with its type, text, time, sender, ids, a recalled flag and an
 * optional quoted reply, and carries it across components as a Parcelable. The companion lists the
 * string codes compared against type and text. writeToParcel and CREATOR must handle the nine
 * fields in one fixed order. The reply is nested through writeParcelable, so ShsSlimMessageReply's
 * own Parcelable code serializes it. The no-argument constructor gives a message of unknown type,
 * sender -1, null uid and empty mid and uuid.
 */
package com.zendator.shared.data.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * 会话白板消息
 */
open class ShsSlimMessage(
        var type: String, var text: String?, var time: Long, var from: Int, var uid: String?, var mid: String, var uuid: String, var recalled: Boolean, var reply: ShsSlimMessageReply?) : NotProguard, Parcelable {

    //无参数构造方法，传递给序列化使用
    constructor() : this(MSG_CONTENT_TYPE_UNKOWN, null, 0, -1, null, "", "", false, null) {}

    companion object {
        const val MSG_CONTENT_TYPE_UNKOWN = "unkown" //未知

        const val MSG_CONTENT_TYPE_TXT = "txt"  //文字
        const val MSG_CONTENT_TYPE_STICKER = "sticker"  //表情
        const val MSG_CONTENT_TYPE_IMG = "img"  //图片
        const val MSG_CONTENT_TYPE_AUDIO = "audio" //语音
        const val MSG_CONTENT_TYPE_VIDEO = "video" //视频
        const val MSG_CONTENT_TYPE_LOCATION = "geo"  //地址
        const val MSG_CONTENT_TYPE_AI_MATCHING = "aimatching"

        const val MSG_CONTENT_TYPE_USER_INFO_COMMENT = "opInfo" //"opInfo"	基本信息
        const val MSG_CONTENT_TYPE_HOBBY = "hobby" //兴趣爱好
        const val MSG_CONTENT_TYPE_USER_STATUS_COMMENT = "opStatus" //"opStatus"	交友状态
        const val MSG_CONTENT_TYPE_GROUP_COMMENT = "opGrouping" //"opGrouping"	交友分组
        const val MSG_CONTENT_TYPE_LIKE_PLACE = "opMap"//"opMap" 喜欢地点
        const val MSG_CONTENT_TYPE_INTENTION = "intention"
        const val MSG_CONTENT_TYPE_POST = "opPost"//个人动态  "opPost"
        const val MSG_CONTENT_TYPE_AI_PROFILE = "aiprofile"

        const val MSG_CONTENT_TYPE_SOUL = "privaTra"//灵魂测试
        const val MSG_CONTENT_TYPE_LOVE_TEST = "outlookTest"//恋爱观测试
        const val MSG_CONTENT_TYPE_CHECK_FACE = "checkFace"//视频鉴权请求
        const val MSG_CONTENT_TYPE_STORY_TAG = "checkTags"//灵魂日记测试
        const val MSG_CONTENT_TYPE_XIAOTA = "helper"//小T信息
        const val MSG_CONTENT_TYPE_1V1_INVITE = "helperMatch"//激请公测
        const val MSG_CONTENT_TYPE_1V1_ACTION = "helperAction"//动作消息

        const val MSG_CONTENT_TYPE_QA_QUESTION = "qaQuestion" //问答问题
        const val MSG_CONTENT_TYPE_QA_ANSWER = "qaAnswer" //问答
        const val MSG_CONTENT_TYPE_SWITCH_ANSWER = "exchangeAnswer" //问答

        const val MSG_CONTENT_TYPE_THE_ONE = "theone" //一张谁悠悠

        /**
         * The values after MSG_CONTENT_TYPE_START are short strings rather than type names.
         * isRenewCancel shows such a value being matched in text while type equals
         * MSG_CONTENT_TYPE_START.
         */
        const val MSG_CONTENT_TYPE_START = "start"
        const val MSG_CONTENT_TYPE_START_FLASH = "3" //闪聊
        const val MSG_CONTENT_TYPE_START_RESONATE_CLAP = "4" //共鸣拍手
        const val MSG_CONTENT_TYPE_START_BLIND_BOX = "8" //盲盒
        const val MSG_CONTENT_TYPE_START_GROUP = "7"// 群狼
        const val MSG_CONTENT_TYPE_START_TEAM = "9"// 一张谁悠悠
        const val MSG_CONTENT_TYPE_START_AI_MATCHMAKING = "a"// AI情侣
        const val MSG_CONTENT_TYPE_START_REGARD_RECOVER = "b"// 窥探记忆

        @JvmField val CREATOR = object : Parcelable.Creator<ShsSlimMessage> {
            override fun createFromParcel(parcel: Parcel): ShsSlimMessage {
                // type, mid and uuid are non-null fields, so writeToParcel never stores null for
                // them and these !! reads hold for parcels it produced. recalled comes back true
                // for any non-zero int. The reply is read with this class's class loader, which
                // must be able to resolve ShsSlimMessageReply.
                return ShsSlimMessage(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(ShsSlimMessage::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ShsSlimMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when type is exactly "start" and text is exactly "5". A null text simply makes the
     * result false.
     */
    fun isRenewCancel(): Boolean {
        return MSG_CONTENT_TYPE_START == type && "5" == text
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeLong(time)
        dest.writeInt(from)
        dest.writeString(uid)
        dest.writeString(mid)
        dest.writeString(uuid)
        // recalled is stored as 1 or 0 to match the != 0 test in CREATOR.
        dest.writeInt(if (recalled) 1 else 0)
        // A null reply is written as null, and readParcelable returns null for it, so messages
        // without a reply round-trip unchanged.
        dest.writeParcelable(reply, flags)
    }

}
