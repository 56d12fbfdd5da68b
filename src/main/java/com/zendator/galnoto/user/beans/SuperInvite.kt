/*
 * Carries an invite count, an optional list of avatar strings and two further counters through a
 * Parcel. writeToParcel writes them as int, string list, int, int, and SuperInviteCreator reads
 * them back in that same order, so reordering either side breaks the other.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SuperInvite(
        var number: Int = 0,
        var avatar: List<String>? = null,
        var newSuperNum: Int = 0,
        var newDaysNum: Int = 0
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperInvite> = SuperInviteCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(number)
        dest.writeStringList(avatar)
        dest.writeInt(newSuperNum)
        dest.writeInt(newDaysNum)
    }


    class SuperInviteCreator : Parcelable.Creator<SuperInvite> {
        override fun createFromParcel(parcel: Parcel): SuperInvite {
            return SuperInvite(parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<SuperInvite?> {
            return arrayOfNulls(size)
        }
    }
}
