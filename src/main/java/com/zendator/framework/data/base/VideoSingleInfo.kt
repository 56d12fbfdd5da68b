/*
 * Video id, width, height, duration and extension, sent as a Parcelable whose write and read order
 * must match field for field.
 */
package com.zendator.framework.data.base

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class VideoSingleInfo(
    var id: String,
    val w: Int,
    val h: Int,
    var dur: Long,
    var ext: String
) : NotProguard, Parcelable {

    /**
     * No-arg constructor uses empty strings and zeros because id and ext cannot be null.
     */
    constructor() : this("", 0, 0, 0L, "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeLong(dur)
        dest.writeString(ext)
    }

    companion object CREATOR : Parcelable.Creator<VideoSingleInfo> {
        /**
         * Both strings are read with !!, so a parcel holding null for id or ext throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): VideoSingleInfo {
            return VideoSingleInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VideoSingleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
