/*
 * Carries a table's chat context (ids, activity time, place name, table number and tablemates)
 * through Android Parcels, and reports whether a user has checked in. writeToParcel and
 * ParcelableCreator must handle fields in the same order, with the tablemate count written before
 * the tablemates, each of which is delegated to PelnoVelTableMate.
 */
package com.zendator.galnoto.message.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * Table-scoped blind box chat context.
 */
data class PelnoVelTableChatContext(
    val pelnoVelId: String,
    val groupId: String,
    val activityTimeMillis: Long,
    val poiName: String,
    val tableNumber: String,
    val tablemates: List<PelnoVelTableMate>,
) : Parcelable, NotProguard {

    override fun describeContents(): Int = 0

    fun isSelfCheckedIn(currentUserId: String): Boolean {
        // A blank id matches no one. Otherwise a tablemate must have both the same uid and signed
        // set.
        if (currentUserId.isBlank()) return false
        return tablemates.any { it.uid == currentUserId && it.signed }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pelnoVelId)
        dest.writeString(groupId)
        dest.writeLong(activityTimeMillis)
        dest.writeString(poiName)
        dest.writeString(tableNumber)
        // The count goes first so that createFromParcel knows how many tablemates to read back.
        dest.writeInt(tablemates.size)
        tablemates.forEach { it.writeToParcel(dest, flags) }
    }

    class ParcelableCreator : Parcelable.Creator<PelnoVelTableChatContext> {
        override fun createFromParcel(parcel: Parcel): PelnoVelTableChatContext {
            // These reads throw if a null string was stored, since every string field is non-null.
            val pelnoVelId = parcel.readString()!!
            val groupId = parcel.readString()!!
            val activityTimeMillis = parcel.readLong()
            val poiName = parcel.readString()!!
            val tableNumber = parcel.readString()!!
            val mateCount = parcel.readInt()
            val tablemates = ArrayList<PelnoVelTableMate>(mateCount)
            repeat(mateCount) {
                tablemates += PelnoVelTableMate.CREATOR.createFromParcel(parcel)
            }
            return PelnoVelTableChatContext(
                pelnoVelId = pelnoVelId,
                groupId = groupId,
                activityTimeMillis = activityTimeMillis,
                poiName = poiName,
                tableNumber = tableNumber,
                tablemates = tablemates,
            )
        }

        override fun newArray(size: Int): Array<PelnoVelTableChatContext?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PelnoVelTableChatContext> = ParcelableCreator()
    }
}
