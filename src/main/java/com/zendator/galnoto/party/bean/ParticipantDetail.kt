/*
 * Carries the same four counts as Participant plus an optional list of PartyUser entries, and
 * flattens them into an Android Parcel and back. Because a Parcel is a sequential stream with no
 * field names, CREATOR.createFromParcel must read values in exactly the order writeToParcel writes
 * them.
 */
package com.zendator.galnoto.party.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard
import androidx.annotation.Keep

data class ParticipantDetail(
    val femaleNum: Int,
    val maleNum: Int,
    val maxNum: Int,
    val minNum: Int,
    val userList: List<PartyUser>?
):Parcelable,NotProguard {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(femaleNum)
        parcel.writeInt(maleNum)
        parcel.writeInt(maxNum)
        parcel.writeInt(minNum)
        // A null list writes only the flag 0. A list of three users writes 1, 3, then three user
        // records, so an empty list (1, 0) stays distinct from null.
        if (userList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userList.size)
            userList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    @Keep
    companion object CREATOR : Parcelable.Creator<ParticipantDetail> {
        override fun createFromParcel(parcel: Parcel): ParticipantDetail {
            val femaleNum = parcel.readInt()
            val maleNum = parcel.readInt()
            val maxNum = parcel.readInt()
            val minNum = parcel.readInt()
            // Any flag other than 0 is treated as present, and the size is read next.
            val userList: ArrayList<PartyUser>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val userList = ArrayList<PartyUser>(size)
                for (i in 0 until size) {
                    // Each user is decoded by PartyUser's CREATOR at the current position, so
                    // PartyUser's own writer and reader must agree as well.
                    userList.add(PartyUser.CREATOR.createFromParcel(parcel))
                }
                userList
            }

            return ParticipantDetail(femaleNum, maleNum, maxNum, minNum, userList)
        }

        override fun newArray(size: Int): Array<ParticipantDetail?> = arrayOfNulls(size)
    }
}
