/*
 * Carries the quoted message attached to a ShsSlimMessage and parcels it field by field. All
 * values are fixed at construction. The no-arg constructor fills in empty strings, zeros, from -1
 * and the text type.
 */
package com.zendator.framework.data.message.slim

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * 引用消息追加的属性
 */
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
    val id: String
) : NotProguard, Parcelable {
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
        0F,
        ""
    )

    override fun describeContents() = 0

    /**
     * This order is the contract with createFromParcel: twelve values, with time as a double and
     * dur as a float. Changing a type or position on one side alone shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(cid);
        dest.writeDouble(time);
        dest.writeInt(from);
        dest.writeString(mid);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeString(ext);
        dest.writeFloat(dur);
        dest.writeString(id);
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShsSlimMessageReply> {
            // Every string is read with !!, which holds because writeToParcel only writes non-null
            // Strings; a parcel not produced by writeToParcel can throw here.
            override fun createFromParcel(parcel: Parcel): ShsSlimMessageReply {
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
