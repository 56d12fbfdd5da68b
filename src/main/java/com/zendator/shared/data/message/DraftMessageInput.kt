/*
 * Parcelable holder for two nullable strings, draftContent and beRepliedMessageId, written and
 * read back in a fixed order.
 */
package com.zendator.shared.data.message

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class DraftMessageInput(var draftContent: String? = null, var beRepliedMessageId: String? = null) :
        Parcelable, NotProguard {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(draftContent)
        dest.writeString(beRepliedMessageId)
    }

    companion object CREATOR : Parcelable.Creator<DraftMessageInput> {
        /**
         * Reads the strings in the order writeToParcel wrote them, so swapping either side would
         * swap the two fields.
         */
        override fun createFromParcel(parcel: Parcel): DraftMessageInput =
                DraftMessageInput(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DraftMessageInput?> = arrayOfNulls(size)
    }
}
