/*
 * Holds a post's preview media fields and makes them Parcelable in a fixed field order that the
 * writer and the reader share. The nullable w and h each get a 0/1 presence int before the value,
 * while dur goes through Java serialization.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostUserPreviewBean(
    val cover: String? = "",
    val type: String = "",
    val w: Int? = null,
    val h: Int? = null,
    val video: String? = null,
    val dur: Number? = null,
):NotProguard, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(type)
        // A null w writes only 0; a value of 720 writes 1 then 720. h below follows the same
        // layout.
        if(w == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(w)
        }
        if(h == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(h)
        }
        parcel.writeString(video)
        // Number is abstract, so it is written as a Serializable object that keeps its concrete
        // type.
        parcel.writeSerializable(dur)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserPreviewBean> {
        override fun createFromParcel(parcel: Parcel): PostUserPreviewBean {
            // cover comes back as null if it was written as null, despite the "" default; type is
            // asserted non-null.
            return PostUserPreviewBean(
                parcel.readString(),
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Number?,
            )
        }

        override fun newArray(size: Int): Array<PostUserPreviewBean?> {
            return arrayOfNulls(size)
        }
    }

}
