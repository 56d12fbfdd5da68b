/*
 * Holds one preview item's cover, type, size, video and duration, and moves it through an Android
 * Parcel. writeToParcel and the Parcel constructor must use the same field order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class PostUserPreviewBean(
        val cover: String? = "",
        val type: String = "",
        val w: Int? = null,
        val h: Int? = null,
        val video: String? = null,
        val dur: Number? = null
) : NotProguard, Parcelable {
    /**
     * Reads fields in writeToParcel's order. Each nullable size is a flag int, followed by the
     * value only when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readSerializable() as Number?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(type)
        // A width of 720 is written as 1 then 720, while null is a single 0. The flag tells the
        // reader whether to consume a second int.
        if (w == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(w)
        }
        if (h == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(h)
        }
        parcel.writeString(video)
        // dur is written as a serializable object, so a Number subclass keeps its concrete type
        // across the round trip.
        parcel.writeSerializable(dur)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserPreviewBean> {
        override fun createFromParcel(parcel: Parcel): PostUserPreviewBean {
            return PostUserPreviewBean(parcel)
        }

        override fun newArray(size: Int): Array<PostUserPreviewBean?> {
            return arrayOfNulls(size)
        }
    }
}
