/*
 * Holds a party's editable settings and passes them through Parcels, with writeToParcel and
 * CREATOR.createFromParcel agreeing on field order. The nullable Int genderLimit has no direct
 * nullable write here, so it travels behind a presence flag.
 */
package com.zendator.galnoto.party.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zendator.library.Utils.proguard.NotProguard

data class PartyEdit(
    val wechat: String,
    val genderLimit: Int?,
    val ageLimit: String?,
    val partyDescription: String
) : NotProguard, Parcelable {
    @Keep
    companion object CREATOR : Parcelable.Creator<PartyEdit> {
        override fun createFromParcel(parcel: Parcel): PartyEdit {
            return PartyEdit(
                parcel.readString()!!,
                // a leading 0 marks an absent gender limit
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PartyEdit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(wechat)
        // A non-null limit writes 1 and then the value, so 2 becomes 1,2; null writes only 0,
        // which the reader checks before deciding whether to read a second Int.
        genderLimit?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(ageLimit)
        out.writeString(partyDescription)
    }
}
