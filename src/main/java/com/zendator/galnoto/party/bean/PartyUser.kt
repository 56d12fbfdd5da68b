/*
 * Party user model that Android can pass through a Parcel. writeToParcel and CREATOR must write
 * and read the fields in the same order. Each nullable integer is preceded by a 0/1 presence flag.
 */
package com.zendator.galnoto.party.bean

import android.os.Parcel
import android.os.Parcelable

import com.zendator.library.Utils.proguard.NotProguard

import androidx.annotation.Keep

data class PartyUser(
    val avatar: String?,
    val gender: Int,
    val uid: String,
    val age: Int?,
    val avatarRes: Int? = null,
    var wechat: String? = null
) : NotProguard, Parcelable {

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(avatar)
        out.writeInt(gender)
        out.writeString(uid)
        // Example: age 25 writes 1 then 25, while a null age writes only 0, so the reader knows
        // whether a second int follows.
        if (age == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(age)
        }
        if (avatarRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(avatarRes)
        }
        // wechat is written last, matching the final readString in createFromParcel.
        out.writeString(wechat)
    }

    override fun describeContents() = 0

    @Keep
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyUser> = object : Parcelable.Creator<PartyUser> {
            override fun createFromParcel(source: Parcel): PartyUser = PartyUser(
                source.readString(),
                source.readInt(),
                source.readString()!!,
                source.let {
                    val hasReadAge = it.readInt()
                    if (hasReadAge == 0) null else it.readInt()
                },
                source.let {
                    val hasReadRes = it.readInt()
                    if (hasReadRes == 0) null else it.readInt()
                },
                source.readString()
            )

            override fun newArray(size: Int): Array<PartyUser?> = arrayOfNulls(size)
        }
    }
}
