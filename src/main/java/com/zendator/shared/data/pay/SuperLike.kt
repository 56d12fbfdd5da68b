/*
 * Holds two integer counters and flattens them into an Android Parcel so the object can be passed
 * between components. writeToParcel and SuperLikeCreator must keep the same field order, number
 * then today.
 */
package com.zendator.shared.data.pay

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * ============================================================
 * 超级Like
 * @param number 剩余
 * @param today 今天发送
 * ============================================================
 */
data class SuperLike(
    var number: Int = 0,
    var today: Int = 0,
) : Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperLike> = SuperLikeCreator()
    }

    /**
     * Writes number before today. The creator reads the two ints back in that exact order, so
     * changing only one side would silently swap the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(number)
        dest.writeInt(today)
    }

    /**
     * Zero signals that the parcel holds no file descriptors, only the two ints.
     */
    override fun describeContents(): Int {
        return 0
    }

    class SuperLikeCreator : Parcelable.Creator<SuperLike> {
        override fun createFromParcel(parcel: Parcel): SuperLike {
            return SuperLike(
                number = parcel.readInt(),
                today = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<SuperLike?> {
            return arrayOfNulls(size)
        }
    }
}
