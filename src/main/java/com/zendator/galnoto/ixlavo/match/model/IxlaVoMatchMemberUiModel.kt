/*
 * Holds one matched member's display data and flattens it into a Parcel, so it can travel inside
 * the launch data's member list.
 */
package com.zendator.galnoto.ixlavo.match.model

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoMatchMemberUiModel(
    val uid: String = "",
    val name: String = "",
    val avatar: String = "",
    val gender: Int = 0,
) : Parcelable, NotProguard {
    override fun describeContents(): Int = 0

    /**
     * A Parcel is read by position, so the order uid, name, avatar, gender must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(gender)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxlaVoMatchMemberUiModel> =
            object : Parcelable.Creator<IxlaVoMatchMemberUiModel> {
                // The launch data reads members back to back with no size marker per member, so
                // any new field must be added to both methods.
                override fun createFromParcel(parcel: Parcel): IxlaVoMatchMemberUiModel {
                    // Rebuilds the member in write order; each !! holds because only non-null
                    // strings are written.
                    return IxlaVoMatchMemberUiModel(
                        uid = parcel.readString()!!,
                        name = parcel.readString()!!,
                        avatar = parcel.readString()!!,
                        gender = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<IxlaVoMatchMemberUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
