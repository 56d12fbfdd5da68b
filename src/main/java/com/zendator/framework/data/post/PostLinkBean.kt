/*
 * Holds a link's url, title and image text, and moves them through an Android Parcel as three
 * strings written and read back in the same order.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostLinkBean(
    val url: String,
    val urlTitle: String,
    val img: String,
) : NotProguard, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(urlTitle)
        parcel.writeString(img)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostLinkBean> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string in the parcel
         * throws at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): PostLinkBean {
            return PostLinkBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PostLinkBean?> {
            return arrayOfNulls(size)
        }
    }

}
