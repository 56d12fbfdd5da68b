/*
 * Describes a review outcome as an integer state, two optional strings and a type string, and
 * makes it Parcelable. writeToParcel writes the int and then the three strings, and
 * CheckReasonCreator reads them back in the same order.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * ============================================================
 * @param state 0审核中 1未审核 2审核失败 3审核通过
 * @param first 整张照片或视频封面
 * @param second 原因
 * @param photoType 封面类型: ""
 * ============================================================
 */
data class CheckReason(
    var state: Int = 0,
    var first: String? = null,
    var second: String? = null,
    var photoType: String = ""
) : Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReason> = CheckReasonCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * photoType is non-null in the constructor, so the last string written here is never null. The
     * creator's non-null assertion on its readString depends on that.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeString(first)
        dest.writeString(second)
        dest.writeString(photoType)
    }

    class CheckReasonCreator: Parcelable.Creator<CheckReason> {
        override fun createFromParcel(parcel: Parcel): CheckReason {
            // first and second can come back as null, because readString returns null for a string
            // that was written as null.
            return CheckReason(
                state = parcel.readInt(),
                first = parcel.readString(),
                second = parcel.readString(),
                photoType = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CheckReason?> {
            return arrayOfNulls(size)
        }
    }
}
