/*
 * Holds the match-timeout state passed to the post detail screen: nullable remind and progress
 * plus an updateAt time. Progress decides the state. A value outside 0..3 counts as a forever
 * friend. During probation the match stays available only while SessionMatchTimeoutUtils reports
 * it in time. Parcel writing and reading put a presence flag before each nullable Int, so both
 * sides must keep the same field order.
 */
package com.zendator.galnoto.post.beans

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.zendator.galnoto.message.utils.SessionMatchTimeoutUtils
import com.zendator.shared.data.proguard.NotProguard

data class MatchTimeoutInfo(
    var remind: Int? = null, var updateAt: Long = 0, var progress: Int? = null
) : Parcelable, NotProguard {
    val isForeverFriend: Boolean
        get() = progress?.let { it !in 0..3 } ?: false
    val isProbationTime: Boolean
        get() = progress?.let { SessionMatchTimeoutUtils.isProbationTime(it) } ?: false

    fun inTimeMatchTimeOut(): Boolean {
        return progress?.let { SessionMatchTimeoutUtils.inTime(it, updateAt) } ?: false
    }

    val isMatchTimeAvailable: Boolean
        get() = !isProbationTime || inTimeMatchTimeOut()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (remind == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remind!!)
        }
        dest.writeLong(updateAt)
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(progress!!)
        }
    }

    companion object {
        fun fromIntent(intent: Intent): MatchTimeoutInfo {
            // A missing extra yields a default instance, whose null progress makes
            // isMatchTimeAvailable true.
            return intent.getParcelableExtra<MatchTimeoutInfo>("post_detail_match_timeout_info")
                ?: MatchTimeoutInfo()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MatchTimeoutInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<MatchTimeoutInfo> {
        override fun createFromParcel(parcel: Parcel): MatchTimeoutInfo {
            // A zero flag means null and no value follows, so the ints 1, 5 read as 5.
            return MatchTimeoutInfo(parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readLong(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() })
        }

        override fun newArray(size: Int): Array<MatchTimeoutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
