/*
 * Holds a quick-question session's state and passes it between screens as a Parcelable. unReadDot
 * decides the red dot from the unread, down, remind, progress and updateAt fields. The parcel
 * writes and reads all twelve fields in constructor order, so the two lists must change together.
 */
package com.zendator.galnoto.agree.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * 快问快答会话的状态：双方喜欢、审核进度、提醒标记和最近更新时间
 */
class AgreeSessionBean(
    var sid: String = "",
    var uLike: Int = 0,
    var tLike: Int = 0,
    var status: Int = 4,
    var star: Int = 0,
    var unread: Boolean = false,
    var remind: Int? = null,
    var updateAt: Long = 0,
    var progress: Int = -1,
    var down: Int = 0,
    var messageNum: Int = 0,
    var qabranch: Int? = null
) : Parcelable, NotProguard {

    /** 审核进度 0 到 2 为考察期 */
    val isProbationTime: Boolean
        get() = progress in 0..2

    /**
     * 未读红点：未读、未取消关注，且不是考察期内两天没有变化又没有提醒的会话
     */
    fun unReadDot(): Boolean {
        val reminded = remind == 1 || remind == 2
        val now = System.currentTimeMillis()
        // 172800000 ms is two days, and a time ahead of now counts as recent. For example, with
        // updateAt three days ago, now - updateAt is 259200000, so inTwoDays is false.
        val inTwoDays = now < updateAt || 172800000L > now - updateAt
        // For example, progress 1, remind null, an update three days ago, unread true and down 0
        // give no dot. Setting remind to 1 makes the dot show.
        return !(isProbationTime && !reminded && !inTwoDays) && unread && down != 1
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeInt(uLike)
        dest.writeInt(tLike)
        dest.writeInt(status)
        dest.writeInt(star)
        dest.writeInt(if (unread) 1 else 0)
        // writeValue keeps null apart from a number for the nullable remind and qabranch;
        // readValue in createFromParcel reads them back the same way.
        dest.writeValue(remind)
        dest.writeLong(updateAt)
        dest.writeInt(progress)
        dest.writeInt(down)
        dest.writeInt(messageNum)
        dest.writeValue(qabranch)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreeSessionBean> = object : Parcelable.Creator<AgreeSessionBean> {
            override fun createFromParcel(parcel: Parcel) = AgreeSessionBean(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() == 1,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int) = arrayOfNulls<AgreeSessionBean>(size)
        }
    }
}
