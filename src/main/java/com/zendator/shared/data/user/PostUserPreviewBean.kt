/*
 * Describes a preview with a cover, a required type string, an optional size and video, and a
 * duration of any Number type, made Parcelable for passing between Android components. The writer
 * and CREATOR use the same sequence: cover, type, flagged w, flagged h, video, dur.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostUserPreviewBean(
    val cover: String?,
    val type: String,
    val w: Int?,
    val h: Int?,
    val video: String?,
    val dur: Number?
) : NotProguard, Parcelable {

    constructor() : this("", "", null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cover)
        dest.writeString(type)
        if (w == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(w)
        }
        if (h == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(h)
        }
        dest.writeString(video)
        // Writing dur with writeSerializable keeps its concrete Number type, such as Int or
        // Double, when it is read back, and a null dur comes back as null.
        dest.writeSerializable(dur)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostUserPreviewBean> {
            override fun createFromParcel(source: Parcel): PostUserPreviewBean {
                return PostUserPreviewBean(
                    source.readString(),
                    source.readString()!!,
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readSerializable() as Number?
                )
            }

            override fun newArray(size: Int): Array<PostUserPreviewBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
