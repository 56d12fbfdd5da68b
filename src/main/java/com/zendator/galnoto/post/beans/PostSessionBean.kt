/*
 * Carries a session's id, mute state, emoji, comment and comment time, and writes them to a
 * Parcel. PostSessionBeanCreator reads them back in the same order, and a 0/1 flag comes before
 * each nullable number or boolean.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class PostSessionBean(
    var sid: String?=null,
    val muted: Boolean?=null,
    var emoji: Int?=null,
    var comment: String?=null,
    var commentAt: Long?=null
):NotProguard,Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)

        if (muted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean is written as an int after its flag, so true is written as 1, 1 and
            // false as 1, 0.
            dest.writeInt(if (muted) 1 else 0)
        }

        if (emoji == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(emoji!!)
        }

        dest.writeString(comment)

        if (commentAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(commentAt!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostSessionBean> = PostSessionBeanCreator()

    }


}
