/*
 * Rebuilds a LikedMeUsersBean from a Parcel by reading its fields in the exact order writeToParcel
 * wrote them.
 */
package com.zendator.galnoto.screen.liked.bean

import android.os.Parcel
import android.os.Parcelable

class LikedMeUsersBeanCreator  : Parcelable.Creator<LikedMeUsersBean> {
    override fun createFromParcel(parcel: Parcel): LikedMeUsersBean {
        // uid and name are asserted non-null, so a parcel with a null string in either slot throws
        // here.
        return LikedMeUsersBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            // a 0 flag marks a null age, otherwise the value follows
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArray(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<LikedMeUsersBean?> {
        return arrayOfNulls(size)
    }


}
