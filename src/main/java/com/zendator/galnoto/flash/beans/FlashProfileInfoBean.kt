/*
 * Carries an optional FlashProfile, two longs and an int across a Parcel. writeToParcel writes a
 * 0/1 presence marker, then the nested profile's fields if one is present, then the remaining
 * values in declaration order. The creator reads them back in that same sequence, so reordering
 * either side breaks every field read after the change.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

class FlashProfileInfoBean(
    var flashProfile: FlashProfile? = null,
    var startDiff: Long = 0,
    var endDiff: Long = 0,
    var unreadClapNum: Int = 0
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashProfileInfoBean> = FlashProfileInfoBeanCreator()
    }

    class FlashProfileInfoBeanCreator : Parcelable.Creator<FlashProfileInfoBean> {
        override fun createFromParcel(parcel: Parcel): FlashProfileInfoBean {
            return FlashProfileInfoBean(
                parcel.run { if (readInt() == 0) null else FlashProfile.CREATOR.createFromParcel(this) },
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FlashProfileInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (flashProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flashProfile!!.writeToParcel(parcel, flags)
        }
        parcel.writeLong(startDiff)
        parcel.writeLong(endDiff)
        parcel.writeInt(unreadClapNum)
    }
}
