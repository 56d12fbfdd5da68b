/*
 * Holds draft text and the id of the message being replied to, and writes both to a Parcel;
 * DraftMessageInputCreator reads them back.
 */
package com.zendator.galnoto.message.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard

data class DraftMessageInput(var draftContent:String?,var beRepliedMessageId:String?):Parcelable,
    NotProguard {
    constructor():this(null,null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in DraftMessageInputCreator, or the two strings swap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(draftContent)
        out.writeString(beRepliedMessageId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftMessageInput> = DraftMessageInputCreator()
    }
}
