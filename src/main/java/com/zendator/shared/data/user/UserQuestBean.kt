/*
 * Holds one question and answer pair with an optional qid. It is Parcelable because it writes its
 * three strings in a fixed order and reads them back in that order.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class UserQuestBean(var qid: String? = null,
                         var question: String,
                         var answer: String) : NotProguard, Parcelable {

    /**
     * No-argument form: qid is null, and question and answer are empty strings.
     */
    constructor() : this(null, "", "")

    class ParcelCreator : Parcelable.Creator<UserQuestBean> {
        override fun createFromParcel(parcel: Parcel): UserQuestBean =
            UserQuestBean(parcel.readString(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<out UserQuestBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserQuestBean> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(qid)
        dest.writeString(question)
        dest.writeString(answer)
    }
}
