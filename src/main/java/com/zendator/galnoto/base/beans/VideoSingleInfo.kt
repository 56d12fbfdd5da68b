/*
 * Holds a video's id, width, height, duration and ext string, and copies them to and from an
 * Android Parcel through the nested creator.
 */
package com.zendator.galnoto.base.beans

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
     * The no-argument form yields empty strings, zero sizes and zero duration.
     */
    constructor() : this("", 0, 0, 0L, "")

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeLong(dur)
        dest.writeString(ext)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSingleInfo> = VideoSingleInfoCreator()
    }

    class VideoSingleInfoCreator : Parcelable.Creator<VideoSingleInfo> {
        /**
         * Reads in the order writeToParcel wrote; the !! on both strings throws if a null string
         * comes back, since id and ext are non-null.
         */
        override fun createFromParcel(parcel: Parcel): VideoSingleInfo =
            VideoSingleInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<VideoSingleInfo?> = arrayOfNulls(size)
    }
}
