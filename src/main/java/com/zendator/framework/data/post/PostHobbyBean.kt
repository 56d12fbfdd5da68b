/*
 * Holds optional hobby details for a post and writes them to a Parcel. Every field is nullable,
 * and writeToParcel and createFromParcel must keep the same field order because Parcel reads are
 * positional.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class PostHobbyBean(
    var hobbyId: Long? = null,
    var background: String? = null,
    var title: String? = null,
    var author: String? = null,
    var album: String? = null,
    var hobbyTime: String? = null,
    var cover: String? = null
) : NotProguard, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag goes before hobbyId so that null survives the round trip: null writes
        // only 0, while 42L writes 1 and then 42.
        hobbyId?.run {
            parcel.writeInt(1)
            parcel.writeLong(hobbyId!!)
        }?: run {
            parcel.writeInt(0)
        }
        // Strings need no flag because Parcel.writeString records null by itself.
        parcel.writeString(background)
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(album)
        parcel.writeString(hobbyTime)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostHobbyBean> {
        override fun createFromParcel(parcel: Parcel): PostHobbyBean {
            // Reads fields in exactly the order they were written, and the leading int decides
            // whether a long follows.
            return PostHobbyBean(
                hobbyId = if (parcel.readInt() == 0) null else parcel.readLong(),
                background = parcel.readString(),
                title = parcel.readString(),
                author = parcel.readString(),
                album = parcel.readString(),
                hobbyTime = parcel.readString(),
                cover = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PostHobbyBean?> {
            return arrayOfNulls(size)
        }
    }
}
