/*
 * Rebuilds a DraftMessageInput from a Parcel by reading its two strings in the order writeToParcel
 * wrote them.
 */
package com.zendator.galnoto.message.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class DraftMessageInputCreator: Parcelable.Creator<DraftMessageInput>{
    override fun createFromParcel(parcel: Parcel): DraftMessageInput =DraftMessageInput(parcel.readString(),parcel.readString())

    override fun newArray(size: Int): Array<DraftMessageInput?> =arrayOfNulls(size)

}
