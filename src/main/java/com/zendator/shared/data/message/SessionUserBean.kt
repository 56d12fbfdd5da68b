/*
 * Holds the profile of a session's user and moves it between Android components through Parcel.
 * writeToParcel writes each field in constructor order and CREATOR reads them back in that same
 * order, so adding, removing or reordering a field means changing both sides together. The
 * nullable statusExpireAt is written as a 0 or 1 presence flag, followed by the Long only when
 * present.
 */
package com.zendator.shared.data.message

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SessionUserBean(
        var uid: String = "",
        var name: String = "",
        var gender: Int = 1,
        var age: Int = 0,
        var avatar: String? = null,
        var faceState: Int = -1,
        var isBlacklist: Int = 0,
        var education: String? = null,
        var employer: String? = null,
        var occupation: String? = null,
        var statusIcon: String? = null,
        var statusDesc: String? = null,
        var statusExpireAt: Long? = null) : NotProguard, Parcelable {

    /**
     * A status counts only when its description is non-empty and its expiry is later than the
     * current epoch milliseconds. A null expiry becomes 0, so statusDesc "busy" with
     * statusExpireAt null gives false.
     */
    fun hasStatus() =  !statusDesc.isNullOrEmpty() && (statusExpireAt ?: 0L) > System.currentTimeMillis()

    // face state 3 means the face check has passed
    val isFaceCertified get() = faceState == 3

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SessionUserBean> {
            // uid and name use !! because writeToParcel always writes them from non-null fields.
            // The last argument reads the presence flag first and reads the Long only when the
            // flag is non-zero.
            override fun createFromParcel(parcel: Parcel): SessionUserBean = SessionUserBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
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
                    if (parcel.readInt() == 0) null else parcel.readLong())

            override fun newArray(size: Int): Array<SessionUserBean?> = arrayOfNulls(size)
        }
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
        // The flag lets the reader tell an absent expiry apart from any real Long value, including
        // 0.
        if (statusExpireAt == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(statusExpireAt!!)
        }
    }
}
