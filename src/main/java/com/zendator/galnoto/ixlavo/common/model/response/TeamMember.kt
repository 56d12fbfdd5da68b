/*
 * Holds one member's ID, gender, name, avatar and role, and converts to and from an Android
 * Parcel. Team writes and reads these records inside its own parcel.
 */
package com.zendator.galnoto.ixlavo.common.model.response

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class TeamMember(
    val uid: String = "",
    val gender: Int = 0,
    val name: String = "",
    val avatar: String = "",
    val role: Int = 0
) : NotProguard, Parcelable {
    private constructor(parcel: Parcel) : this(
        uid = parcel.readString()!!,
        gender = parcel.readInt(),
        name = parcel.readString()!!,
        avatar = parcel.readString()!!,
        role = parcel.readInt()
    )

    override fun describeContents(): Int = 0

    /**
     * The order is string, int, string, string, int. The constructor reads in exactly this order,
     * so any mismatch corrupts every later value, including the following members of a Team.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeInt(gender)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(role)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TeamMember> {
            override fun createFromParcel(parcel: Parcel): TeamMember = TeamMember(parcel)
            override fun newArray(size: Int): Array<TeamMember?> = arrayOfNulls(size)
        }
    }
}
