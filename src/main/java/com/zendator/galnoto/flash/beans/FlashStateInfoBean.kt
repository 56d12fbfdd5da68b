/*
 * Parcels a bean whose user is always present and whose session is optional. The user writes
 * itself first with no marker. Then comes a 0/1 marker, followed by the session's own fields when
 * the session exists. The creator reads everything back in exactly that order.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class FlashStateInfoBean(
    var user: FlashStateInfoUser = FlashStateInfoUser(),
    var session: FlashStateInfoSession? = null
) : Parcelable, NotProguard {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashStateInfoBean> = FlashStateInfoBeanCreator()
    }

    class FlashStateInfoBeanCreator : Parcelable.Creator<FlashStateInfoBean> {
        override fun createFromParcel(parcel: Parcel): FlashStateInfoBean {
            // user is non-null, so no presence marker is read for it, and its creator starts at
            // the parcel's current position.
            return FlashStateInfoBean(
                FlashStateInfoUser.CREATOR.createFromParcel(parcel),
                parcel.run { if (readInt() == 0) null else FlashStateInfoSession.CREATOR.createFromParcel(this) }
            )
        }

        override fun newArray(size: Int): Array<FlashStateInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, flags)
        if (session == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            session!!.writeToParcel(parcel, flags)
        }
    }
}
