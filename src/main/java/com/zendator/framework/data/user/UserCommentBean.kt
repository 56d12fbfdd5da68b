/*
 * Holds a user comment's avatar, id, name, text, gender, relation and keyword list, and flattens
 * it into an Android Parcel. writeToParcel and the Parcel constructor share one field order, and
 * CREATOR rebuilds instances from it.
 */
package com.zendator.framework.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class UserCommentBean(
        var avatar: String? = null,
        var cid: String = "",
        var name: String? = null,
        var text: String? = null,
        var gender: Int = 1,
        var relation: String? = null,
        var keywords: List<String>? = null
) : Parcelable, NotProguard {
    /**
     * cid is asserted non-null on read because writeToParcel writes the non-null cid property.
     * keywords comes back as a new ArrayList, or null when it was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(cid)
        parcel.writeString(name)
        parcel.writeString(text)
        parcel.writeInt(gender)
        parcel.writeString(relation)
        parcel.writeStringList(keywords)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCommentBean> {
        override fun createFromParcel(parcel: Parcel): UserCommentBean {
            return UserCommentBean(parcel)
        }

        override fun newArray(size: Int): Array<UserCommentBean?> {
            return arrayOfNulls(size)
        }
    }
}
