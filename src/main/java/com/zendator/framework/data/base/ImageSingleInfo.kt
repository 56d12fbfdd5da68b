/*
 * Image id, width, height and optional live value, sent as a Parcelable; writeToParcel and
 * createFromParcel must use the same field order.
 */
package com.zendator.framework.data.base

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class ImageSingleInfo(
    var id: String?,
    val w: Int,
    val h: Int,

    var live: String? = null,
) : NotProguard, Parcelable {

    /**
     * No-arg constructor gives a null id, zero width and height, and a null live value.
     */
    constructor() : this(null, 0, 0, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, w, h, live in this order, which createFromParcel reads back position by position;
     * reordering either side misassigns fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeString(live)
    }

    companion object CREATOR : Parcelable.Creator<ImageSingleInfo> {
        override fun createFromParcel(parcel: Parcel): ImageSingleInfo {
            return ImageSingleInfo(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ImageSingleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
