/*
 * Rebuilds a PostSessionBean from a Parcel.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable

class PostSessionBeanCreator : Parcelable.Creator<PostSessionBean> {
    override fun createFromParcel(parcel: Parcel): PostSessionBean {
        // Kotlin evaluates arguments from left to right, so each flag is read just before its
        // value, in the same order writeToParcel used. A flag of 0 yields null and reads no value.
        return PostSessionBean(
            parcel.readString(),
            if (parcel.readInt()==0) null else parcel.readInt() != 0,
            if (parcel.readInt()==0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt()==0) null else parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<PostSessionBean?> {
        return arrayOfNulls(size)
    }
}
