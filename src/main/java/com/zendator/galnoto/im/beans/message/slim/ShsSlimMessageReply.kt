/*
 * Carries the fields of a replied-to message so it can be nested as a Parcelable inside
 * ShsSlimMessage. writeToParcel and SlimMessageReplyCreator must keep the same field order and
 * primitive kinds, including a double for time and a float for dur. A mismatch would shift every
 * later read.
 */
package com.zendator.galnoto.im.beans.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

open class ShsSlimMessageReply(
    val type: String,
    val cid: String,
    val time: Double,
    val from: Int,
    val mid: String,
    val text: String,
    val url: String,
    val w: Int,
    val h: Int,
    val ext: String,
    val dur: Float,
    val id: String,
) : NotProguard, Parcelable {
    /**
     * Defaults to a text-type reply with empty strings, zero numbers and a source of -1, matching
     * ShsSlimMessage's sentinel for from.
     */
    constructor() : this(
        ShsSlimMessage.MSG_CONTENT_TYPE_TXT,
        "",
        0.0,
        -1,
        "",
        "",
        "",
        0,
        0,
        "",
        0.0f,
        "",
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeString(cid)
            writeDouble(time)
            writeInt(from)
            writeString(mid)
            writeString(text)
            writeString(url)
            writeInt(w)
            writeInt(h)
            writeString(ext)
            writeFloat(dur)
            writeString(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShsSlimMessageReply> = SlimMessageReplyCreator()
    }

    class SlimMessageReplyCreator: Parcelable.Creator<ShsSlimMessageReply> {
        override fun createFromParcel(parcel: Parcel): ShsSlimMessageReply {
            // Every string is read with !!. The constructor types keep them non-null when written
            // from Kotlin, but a parcel carrying a null in any of them throws NullPointerException
            // here.
            return ShsSlimMessageReply(
                type = parcel.readString()!!,
                cid = parcel.readString()!!,
                time = parcel.readDouble(),
                from = parcel.readInt(),
                mid = parcel.readString()!!,
                text = parcel.readString()!!,
                url = parcel.readString()!!,
                w = parcel.readInt(),
                h = parcel.readInt(),
                ext = parcel.readString()!!,
                dur = parcel.readFloat(),
                id = parcel.readString()!!,
            )
        }

        /**
         * Returns a null-filled array of the requested size, for Parcel's array reading.
         */
        override fun newArray(size: Int): Array<ShsSlimMessageReply?> {
            return arrayOfNulls(size)
        }

    }
}
