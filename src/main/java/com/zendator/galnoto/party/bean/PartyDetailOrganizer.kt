/*
 * Carries one organizer's profile fields across Android Parcels. writeToParcel writes the nine
 * fields in constructor order, and CREATOR.createFromParcel reads them back in that same order, so
 * adding, removing or reordering a field means changing both methods together. Only wechat can be
 * reassigned after construction.
 */
package com.zendator.galnoto.party.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendator.library.Utils.proguard.NotProguard

data class PartyDetailOrganizer(
    val avatar: String?,
    val gender: Int,
    val uid: String,
    val age: Int,
    val name: String,
    val occupation: String?,
    val employer: String?,
    val education: String?,
    var wechat: String?
) :
    NotProguard, Parcelable {
    @Keep
    companion object CREATOR : Parcelable.Creator<PartyDetailOrganizer> {
        /**
         * Reads values by position; uid and name are asserted non-null with !!, so a parcel
         * holding null in either slot throws a NullPointerException instead of building an
         * instance.
         */
        override fun createFromParcel(parcel: Parcel): PartyDetailOrganizer {
            return PartyDetailOrganizer(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PartyDetailOrganizer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, so no special objects such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatar)
        out.writeInt(gender)
        out.writeString(uid)
        out.writeInt(age)
        out.writeString(name)
        out.writeString(occupation)
        out.writeString(employer)
        out.writeString(education)
        out.writeString(wechat)

    }
}
