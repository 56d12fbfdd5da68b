/*
 * Carries three values (an Int type, a Boolean isBlack flag and a String vipMatchRate) across
 * Android Parcel boundaries. CREATOR rebuilds the object from the fields that writeToParcel wrote.
 */
package com.zendator.galnoto.user.vip.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class VipExpiredReportBean(val type: Int = 0, val isBlack: Boolean = false, val vipMatchRate: String = "") :
    NotProguard, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out as type, isBlack, vipMatchRate, and createFromParcel reads them back in that
     * same order, so reordering either side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // The flag is written as an int, 1 for true and 0 for false, and the reader maps any
        // nonzero value back to true.
        dest.writeInt(if (isBlack) 1 else 0)
        dest.writeString(vipMatchRate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipExpiredReportBean> = object : Parcelable.Creator<VipExpiredReportBean> {
            override fun createFromParcel(parcel: Parcel): VipExpiredReportBean {
                return VipExpiredReportBean(
                    parcel.readInt(),
                    isBlack = parcel.readInt() != 0,
                    vipMatchRate = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VipExpiredReportBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
