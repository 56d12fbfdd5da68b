/*
 * Carries one card's change in an Intent through Parcelable. writeToParcel and CREATOR must keep
 * the same field order: messageId, uid, matchmakingId, then a flag and the optional state.
 */
package com.zendator.galnoto.message.ai.record.model

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class DraraLixCardUpdate(
    val messageId: String,
    val uid: String,
    val matchmakingId: String?,
    val matchmakingState: Int?
) : Parcelable, NotProguard {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageId)
        parcel.writeString(uid)
        parcel.writeString(matchmakingId)
        // A presence flag precedes the optional state.
        if (matchmakingState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(matchmakingState)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DraraLixCardUpdate> {
            override fun createFromParcel(parcel: Parcel): DraraLixCardUpdate {
                // Reads in write order. The inner readInt runs only when the flag is non-zero:
                // flag 1 then 5 gives state 5, and flag 0 gives null. Both non-null ids are always
                // written, so the !! reads hold for parcels made by writeToParcel.
                return DraraLixCardUpdate(
                    messageId = parcel.readString()!!,
                    uid = parcel.readString()!!,
                    matchmakingId = parcel.readString(),
                    matchmakingState = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DraraLixCardUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
