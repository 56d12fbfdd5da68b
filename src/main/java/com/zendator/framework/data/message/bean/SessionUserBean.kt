/*
 * Holds one user's profile for a message session and lets it pass between Android components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and
 * with the same types, because a Parcel carries no field names. The nullable expiry travels behind
 * a presence flag.
 */
package com.zendator.framework.data.message.bean

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SessionUserBean(
    var uid: String,
    var name: String,
    var gender: Int,
    var age: Int,
    var avatar: String?,
    var faceState: Int,
    var isBlacklist: Int,
    var education: String?,
    var employer: String?,
    var occupation: String?,
    var statusIcon: String?,
    var statusDesc: String?,
    var statusExpireAt: Long?
) : NotProguard, Parcelable {
    /**
     * The no-arg constructor gives blank uid and name, nulls for the optional text fields, and
     * faceState -1, so isFaceCertified starts out false.
     */
    constructor() : this("", "", 1, 0, null, -1, 0, null, null, null, null, null, null)

    fun isFaceCertified(): Boolean {
        return faceState == 3
    }

    fun hasStatus(): Boolean {
        // A status needs non-empty text and an expiry still in the future. A null expiry is read
        // as 0, so with text "x" and no expiry the result is false.
        if (statusDesc.isNullOrEmpty()) {
            return false
        }
        return ((statusExpireAt ?: 0L) > System.currentTimeMillis())
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeInt(gender)
        dest.writeInt(age)
        dest.writeString(avatar)
        dest.writeInt(faceState)
        dest.writeInt(isBlacklist)
        dest.writeString(education)
        dest.writeString(employer)
        dest.writeString(occupation)
        dest.writeString(statusIcon)
        dest.writeString(statusDesc)
        // writeLong cannot carry null, so a 0 or 1 flag is written first; createFromParcel reads
        // that flag to decide whether a long follows.
        if (statusExpireAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(statusExpireAt!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionUserBean> {
            override fun createFromParcel(parcel: Parcel) = SessionUserBean(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<SessionUserBean>(size)
        }
    }
}
