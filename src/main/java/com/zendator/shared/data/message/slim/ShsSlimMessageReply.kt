/*
 * Holds the quoted message attached to a ShsSlimMessage as its reply, with fields such as url, w,
 * h and dur, and passes it through Parcel. All twelve fields are read-only. writeToParcel and
 * CREATOR process them in the same fixed order, so the two must change together. The no-argument
 * constructor gives a "txt" reply with zero numbers and empty strings.
 */
package com.zendator.shared.data.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

open class ShsSlimMessageReply(val type: String,
                               val cid: String,
                               val time: Double,
                               val from: Int, val mid: String,
                               val text: String, val url: String, val w: Int, val h: Int, val ext: String, val dur: Float,
                               val id: String
) : NotProguard, Parcelable {

    //无参数构造方法，传递给序列化使用
    constructor() : this("txt", "", 0.0, -1, "", "", "", 0, 0, "", 0f, "") {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(cid)
        dest.writeDouble(time)
        dest.writeInt(from)
        dest.writeString(mid)
        dest.writeString(text)
        dest.writeString(url)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeString(ext)
        dest.writeFloat(dur)
        dest.writeString(id)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ShsSlimMessageReply> {
            override fun createFromParcel(parcel: Parcel): ShsSlimMessageReply {
                // Every String field is non-null, so writeToParcel never stores null and each !!
                // read holds for parcels it produced. time must be read with readDouble and dur
                // with readFloat, matching the writer, or every later field would be read from the
                // wrong bytes.
                return ShsSlimMessageReply(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readFloat(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShsSlimMessageReply?> {
                return arrayOfNulls(size)
            }
        }

    }
}
