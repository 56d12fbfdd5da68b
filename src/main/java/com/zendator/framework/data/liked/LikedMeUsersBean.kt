/*
 * Describes one liked-me user and lets it pass through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and encoding. Any field added
 * to the constructor therefore needs a matching write and read in both places.
 */
package com.zendator.framework.data.liked

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class LikedMeUsersBean(

    var uid: String,
    var name: String,
    var avatar: String?,
    var age: Int?,
    var gender: Int,
    var education: String?,
    var occupation: String?,
    var employer: String?,
    var reasonMatch: String?,
    var region: Array<String>?,
    var isNew: Boolean,
    var isFirst: Int,
    var comment: String?,
    var label: String?

) : NotProguard, Parcelable {
    /**
     * The no-argument constructor fills in empty strings, nulls, gender 1, isNew false and isFirst
     * 0.
     */
    constructor() : this("", "", null, null, 1, null, null, null, null, null, false, 0, null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(avatar)
        // A presence flag precedes the optional age
        val age = age
        // A null age is written as 0; otherwise a 1 is written, then the value, so an age of 25
        // becomes the two ints 1 and 25.
        if (age == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(age)
        }
        dest.writeInt(gender)
        dest.writeString(education)
        dest.writeString(occupation)
        dest.writeString(employer)
        dest.writeString(reasonMatch)
        dest.writeStringArray(region)
        // The boolean is written as an int, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(isFirst)
        dest.writeString(comment)
        dest.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikedMeUsersBean> {
        override fun createFromParcel(parcel: Parcel): LikedMeUsersBean {
            // Values are read back in write order. The first two strings are asserted non-null, so
            // a parcel without them throws.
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
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LikedMeUsersBean?> {
            return arrayOfNulls(size)
        }
    }

}
