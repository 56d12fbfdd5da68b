/*
 * Holds a hobby record with an optional id and six optional text fields, and can travel in a
 * Parcel. writeToParcel and HobbyCreator.createFromParcel must agree on one order. First comes an
 * int presence flag, then the id as a long only when the flag is 1. Then background, title,
 * author, album, hobbyTime and cover follow as strings.
 */
package com.zendator.galnoto.post.beans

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
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostHobbyBean> = HobbyCreator()
    }

    class HobbyCreator : Parcelable.Creator<PostHobbyBean> {
        override fun createFromParcel(parcel: Parcel): PostHobbyBean {
            // A flag of 0 means no id was written, so the long is read only for a non-zero flag.
            // For example, id 42 arrives as 1 then 42.
            return PostHobbyBean(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<PostHobbyBean?> {
            return kotlin.arrayOfNulls<PostHobbyBean>(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Parcel has no nullable long, so the presence flag keeps a null id distinct from any real
        // value.
        if (hobbyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(hobbyId!!)
        }
        parcel.writeString(background)
        parcel.writeString(title)
        parcel.writeString(author)
        parcel.writeString(album)
        parcel.writeString(hobbyTime)
        parcel.writeString(cover)
    }
}
