/*
 * Carries two long values and an int type (default 1) through Android Parcels. writeToParcel
 * writes the fields in declaration order and ParcelCreator reads them back in that same order, so
 * the two sides must change together.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * 超费特权
 */
data class SuperPrivilege(
    var vipTL: Long = 0,
    var blackVipTL: Long = 0,
    var vipType: Int = 1,
) : NotProguard, Parcelable {
    class ParcelCreator : Parcelable.Creator<SuperPrivilege> {

        override fun createFromParcel(parcel: Parcel) = SuperPrivilege(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<SuperPrivilege>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeLong(vipTL)
        dest.writeLong(blackVipTL)
        dest.writeInt(vipType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperPrivilege> = ParcelCreator()
    }
}
