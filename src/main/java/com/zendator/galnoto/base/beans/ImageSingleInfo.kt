/*
 * Holds an image's id, width, height and optional live value, and copies them to and from an
 * Android Parcel through the nested creator.
 */
package com.zendator.galnoto.base.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class ImageSingleInfo(
    var id: String?,
    val w: Int,
    val h: Int,
    var live: String? = null
) : NotProguard, Parcelable {

    constructor() : this(null, 0, 0, null)

    /**
     * Writes the fields in the same order createFromParcel reads them; id and live may be null,
     * which writeString accepts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeString(live)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSingleInfo> = ImageSingleInfoCreator()
    }

    class ImageSingleInfoCreator : Parcelable.Creator<ImageSingleInfo> {
        override fun createFromParcel(parcel: Parcel): ImageSingleInfo =
            ImageSingleInfo(
                parcel.readString(),
                parcel.readInt(), parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ImageSingleInfo?> = arrayOfNulls(size)
    }
}
