/*
 * Carries two Long end times and an Int type, and serializes them to an Android Parcel so the
 * object can move between components. writeToParcel emits long, long, int, and
 * SuperPrivilegeCreator reads them back in the same sequence.
 */
package com.zendator.shared.data.pay

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * ============================================================
 * 权益
 * ============================================================
 */
data class SuperPrivilege(
    // vip持续到何时
    var vipTL: Long = 0L,
    // 黑名单vip持续到何时
    var blackVipTL: Long = 0L,
    // 普通vip类型
    var vipType: Int = 1,
) : Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperPrivilege> = SuperPrivilegeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is vipTL, blackVipTL, vipType. Reading them in a different order, or as ints
     * instead of longs, would misalign every later read from the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(vipTL)
        dest.writeLong(blackVipTL)
        dest.writeInt(vipType)
    }

    class SuperPrivilegeCreator : Parcelable.Creator<SuperPrivilege> {
        override fun createFromParcel(parcel: Parcel): SuperPrivilege {
            return SuperPrivilege(
                vipTL = parcel.readLong(),
                blackVipTL = parcel.readLong(),
                vipType = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<SuperPrivilege?> {
            return arrayOfNulls(size)
        }
    }

}
