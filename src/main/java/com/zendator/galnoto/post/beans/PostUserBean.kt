/*
 * Holds a post author's profile fields and flattens them into an Android Parcel so the object can
 * be passed between components. writeToParcel and CREATOR.createFromParcel must write and read the
 * same values in the same order, or every later field shifts. The nullable isLike and origin are
 * each preceded by a 0/1 presence int so that null survives the round trip.
 */
package com.zendator.galnoto.post.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostUserBean(
    var uid: String = "", var name: String = "",
    var avatar: String? = null,
    var gender: Int = 1,
    val isLike: Boolean? = null,
    var sendSuper: Boolean = false,
    var regard: Int = 1,
    var match: Boolean = false,
    val origin: Int? = null,

) : NotProguard, Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(gender)
        // A null isLike costs one int (0); a present one costs two, e.g. false is written as 1
        // then 0.
        if(isLike == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if(isLike) 1 else 0)
        }
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(if (sendSuper) 1 else 0)
        parcel.writeInt(regard)
        parcel.writeInt(if (match) 1 else 0)

        if(origin == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(origin)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostUserBean> {
        override fun createFromParcel(parcel: Parcel): PostUserBean {
            // Arguments are evaluated left to right, so each presence flag is read before its
            // value. The !! on uid and name rely on those fields having been written from non-null
            // properties.
            return PostUserBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<PostUserBean?> {
            return arrayOfNulls(size)
        }
    }

}
