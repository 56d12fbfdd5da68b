/*
 * Carries an avatar string and an integer gender across a Parcel. writeToParcel writes them in a
 * fixed order, AvatarCreator reads them back in that same order, and Android finds the creator
 * through the static CREATOR field.
 */
package com.zendator.galnoto.matchsuccess.common.model

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class MatchSuccessAvatarUiModel(
    val avatar: String = "",
    val gender: Int = 1
) : Parcelable, NotProguard {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeInt(gender)
    }

    class AvatarCreator : Parcelable.Creator<MatchSuccessAvatarUiModel> {
        override fun createFromParcel(parcel: Parcel): MatchSuccessAvatarUiModel {
            // Reads avatar before gender to mirror writeToParcel, and the !! throws if the parcel
            // holds a null string at that position.
            return MatchSuccessAvatarUiModel(
                avatar = parcel.readString()!!,
                gender = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MatchSuccessAvatarUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchSuccessAvatarUiModel> = AvatarCreator()
    }
}
