/*
 * Rebuilds a LikedMeUsersBean from a Parcel by reading values in the order writeToParcel wrote
 * them.
 */
package com.zendator.galnoto.user.liked.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class LikedMeUsersBeanCreator: Parcelable.Creator<LikedMeUsersBean> {

    override fun createFromParcel(parcel: Parcel): LikedMeUsersBean {
        // Arguments are evaluated left to right, so the reads follow constructor order. For age, a
        // flag of 0 gives null and reads nothing more, while 1 then 27 gives 27. The !! on uid and
        // name holds because both are written as non-null strings.
        return LikedMeUsersBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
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
