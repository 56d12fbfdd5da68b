/*
 * Represents one picture with its narration prompt. Parcelable is implemented by hand so that
 * lists of items can travel in an Intent. writeToParcel and the private Parcel constructor must
 * keep the same field order: path, prompt, filePath, show, then livePath.
 */
package com.zendator.galnoto.user.narrate.bean

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class PictureNarrateItem(
    val path: String?,
    var prompt: String?,
    var filePath: String?,
    val show: Boolean?,
    val livePath: String? = null,
) : Parcelable, NotProguard {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PictureNarrateItem> =
            object : Parcelable.Creator<PictureNarrateItem> {
                override fun createFromParcel(parcel: Parcel): PictureNarrateItem {
                    return PictureNarrateItem(parcel)
                }

                override fun newArray(size: Int): Array<PictureNarrateItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // show is stored as a presence flag followed by its value when present
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(prompt)
        dest.writeString(filePath)
        // A null show is written as a single 0 with no value; otherwise a 1 is written, then the
        // boolean as 1 or 0, so false becomes 1, 0.
        if (show == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (show) 1 else 0)
        }
        dest.writeString(livePath)
    }
}
