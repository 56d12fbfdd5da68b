/*
 * Pairs an optional question id with question and answer text, and sends them through an Android
 * Parcel in a fixed order that the Parcel constructor reads back. CREATOR rebuilds instances.
 */
package com.zendator.framework.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class UserQuestBean(
        var qid: String? = null,
        var question: String = "",
        var answer: String = ""
) : NotProguard, Parcelable {
    /**
     * question and answer are non-null properties, so writeToParcel never writes null for them and
     * the !! reads hold.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qid)
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserQuestBean> {
        override fun createFromParcel(parcel: Parcel): UserQuestBean {
            return UserQuestBean(parcel)
        }

        override fun newArray(size: Int): Array<UserQuestBean?> {
            return arrayOfNulls(size)
        }
    }
}
