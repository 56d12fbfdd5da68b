/*
 * A parcelable holder for a link's url, title and image strings, all non-null. The three fields
 * are written and read in the same order: url, urlTitle, img.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostLinkBean(
    val url: String,
    val urlTitle: String,
    val img: String
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostLinkBean> = LinkCreator()
    }

    class LinkCreator : Parcelable.Creator<PostLinkBean> {
        override fun createFromParcel(parcel: Parcel): PostLinkBean {
            // Reads must follow the write order. A null string in the parcel makes !! throw
            // NullPointerException, because the fields are non-null.
            return PostLinkBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<PostLinkBean?> {
            return kotlin.arrayOfNulls(i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(url)
        parcel.writeString(urlTitle)
        parcel.writeString(img)
    }
}
