/*
 * Parcels an optional FlashStateInfoBean, an optional FlashProfile, two longs, two nullable
 * booleans and a nullable int. Each nullable value is preceded by a 0/1 presence int. Nested beans
 * then write their own fields, and each present boolean or int follows as a second int. The
 * creator mirrors writeToParcel field by field, so the two must change together.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

class FlashStartInfoBean(
    var flashStateInfo: FlashStateInfoBean? = null,
    var flashProfile: FlashProfile? = null,
    var startDiff: Long = 0,
    var endDiff: Long = 0,
    var noCityFilterRemain: Boolean? = null,
    var noCityFilterTime: Boolean? = null,
    val hint: Int? = null
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashStartInfoBean> = FlashStartInfoBeanCreator()
    }

    class FlashStartInfoBeanCreator : Parcelable.Creator<FlashStartInfoBean> {
        override fun createFromParcel(parcel: Parcel): FlashStartInfoBean {
            // Constructor arguments are evaluated left to right, so the reads happen in the same
            // order as the writes.
            return FlashStartInfoBean(
                parcel.run { if (readInt() == 0) null else FlashStateInfoBean.CREATOR.createFromParcel(this) },
                parcel.run { if (readInt() == 0) null else FlashProfile.CREATOR.createFromParcel(this) },
                parcel.readLong(),
                parcel.readLong(),
                parcel.run { if (readInt() == 0) null else readInt() != 0 },
                parcel.run { if (readInt() == 0) null else readInt() != 0 },
                parcel.run { if (readInt() == 0) null else readInt() }
            )
        }

        override fun newArray(size: Int): Array<FlashStartInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (flashStateInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flashStateInfo!!.writeToParcel(parcel, flags)
        }
        if (flashProfile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            flashProfile!!.writeToParcel(parcel, flags)
        }
        parcel.writeLong(startDiff)
        parcel.writeLong(endDiff)
        if (noCityFilterRemain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (noCityFilterRemain!!) 1 else 0)
        }
        if (noCityFilterTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (noCityFilterTime!!) 1 else 0)
        }
        if (hint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // hint is a val, so the null check smart-casts it and no !! is needed, unlike the var
            // fields above.
            parcel.writeInt(hint)
        }
    }
}
