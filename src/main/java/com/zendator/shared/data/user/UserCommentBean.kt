/*
 * Holds a text with several identifying strings, a gender code and an optional keyword list, and
 * sends them through a Parcel by writing and reading all seven fields in declaration order.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class UserCommentBean(
    var avatar: String?,
    var cid: String,
    var name: String?,
    var text: String?,
    var gender: Int,
    var relation: String?,
    var keywords: List<String>?
) : Parcelable, NotProguard {
    /**
     * The no-argument form sets gender to 1 rather than 0, cid to an empty string and every other
     * field to null.
     */
    constructor() : this(null, "", null, null, 1, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(cid)
        dest.writeString(name)
        dest.writeString(text)
        dest.writeInt(gender)
        dest.writeString(relation)
        dest.writeStringList(keywords)
    }

    companion object CREATOR : Parcelable.Creator<UserCommentBean> {
        /**
         * cid is non-null in the constructor, so its read asserts non-null; the property cannot
         * hold null, so the write always puts a string there.
         */
        override fun createFromParcel(source: Parcel): UserCommentBean {
            return UserCommentBean(
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserCommentBean?> {
            return arrayOfNulls(size)
        }

    }
}
