/*
 * Moves one person's profile through an Android Parcel. writeToParcel writes the fields in
 * declaration order, and the companion CREATOR reads them back in that same order through a nested
 * creator, so the write and read sides must change together.
 */
package com.zendator.galnoto.message.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelTableMate(
    val uid: String,
    val nickname: String,
    val avatar: String?,
    val blur: Boolean,
    val signed: Boolean,
    val signedAt: Long = 0L,
    val registeredAt: Long = 0L,
    val gender: Int = 1,
): Parcelable, NotProguard {
    companion object CREATOR: Parcelable.Creator<PelnoVelTableMate> {
        class PelnoVelTableMateCreator: Parcelable.Creator<PelnoVelTableMate> {
            override fun createFromParcel(parcel: Parcel): PelnoVelTableMate {
                // Reads must follow writeToParcel's order exactly. A null uid or nickname throws
                // at the !!, while avatar may be null. Any nonzero int reads back as true, and the
                // constructor defaults are not used here.
                return PelnoVelTableMate(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<PelnoVelTableMate?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Makes a new nested creator on each call and hands the work to it.
         */
        override fun createFromParcel(parcel: Parcel): PelnoVelTableMate {
            return PelnoVelTableMateCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<PelnoVelTableMate?> {
            return PelnoVelTableMateCreator().newArray(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(nickname)
        dest.writeString(avatar)
        // Booleans are stored as 1 or 0, which the != 0 checks on read turn back into booleans.
        dest.writeInt(if (blur) 1 else 0)
        dest.writeInt(if (signed) 1 else 0)
        dest.writeLong(signedAt)
        dest.writeLong(registeredAt)
        dest.writeInt(gender)
    }

}
