/*
 * Carries the profile flow's start options between Android components as a Parcelable. The mode is
 * stored as an enum ordinal, and flowMode turns it back into the enum.
 */
package com.zendator.galnoto.profileflow.model

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class ProfileFlowLaunchData(
    val mode: Int = ProfileFlowMode.COMPLETE.ordinal,
    val mergePhoto374: Boolean = false,
    val needVerifyAfterComplete: Boolean = true,
    val pointFrom: String? = null,
    val routeFrom: String? = null
) : Parcelable, NotProguard {

    /**
     * Only FILL's ordinal maps to FILL. Any other int, including an unknown value, falls back to
     * COMPLETE.
     */
    val flowMode: ProfileFlowMode
        get() = if (mode == ProfileFlowMode.FILL.ordinal) ProfileFlowMode.FILL else ProfileFlowMode.COMPLETE

    override fun describeContents(): Int = 0

    /**
     * Each Boolean is written as the int 1 or 0. The order of the writes must match the order of
     * the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mode)
        dest.writeInt(if (mergePhoto374) 1 else 0)
        dest.writeInt(if (needVerifyAfterComplete) 1 else 0)
        dest.writeString(pointFrom)
        dest.writeString(routeFrom)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileFlowLaunchData> {
            override fun createFromParcel(parcel: Parcel): ProfileFlowLaunchData {
                // Reads the values by position in the order writeToParcel wrote them, and turns
                // any nonzero int into true.
                return ProfileFlowLaunchData(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ProfileFlowLaunchData?> = arrayOfNulls(size)
        }
    }
}
