/*
 * Carries one user entry and lets it cross Android Parcels. writeToParcel emits the fields in a
 * fixed order, and the CREATOR companion hands reading to LikedMeUsersBeanCreator, so both must
 * keep the same order and types. A field added or moved in only one of them would shift every
 * later read.
 */
package com.zendator.galnoto.user.liked.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard

data class LikedMeUsersBean(
    var uid: String = "",
    var name: String = "",
    var avatar: String? = null,
    var age: Int? = null,
    var gender: Int = 1,
    var education: String? = null,
    var occupation: String? = null,
    var employer: String? = null,
    var reasonMatch: String? = null,
    var region: Array<String>? = null,
    var isNew: Boolean = false,
    var isFirst: Int = 0,
    var comment: String? = null
) : NotProguard, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(name)
        out.writeString(avatar)
        // a presence flag precedes the nullable age
        val age = age
        if (age == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(age)
        }
        out.writeInt(gender)
        out.writeString(education)
        out.writeString(occupation)
        out.writeString(employer)
        out.writeString(reasonMatch)
        out.writeStringArray(region)
        // Stored as 1 or 0 because it is read back as an int compared against zero.
        out.writeInt(if(isNew) 1 else 0)
        out.writeInt(isFirst)
        out.writeString(comment)
    }

    /**
     * Named CREATOR so Android can find it; each call builds a fresh creator that holds no state.
     */
    companion object CREATOR : Parcelable.Creator<LikedMeUsersBean> {
        override fun createFromParcel(parcel: Parcel): LikedMeUsersBean {
            return LikedMeUsersBeanCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<LikedMeUsersBean?> {
            return LikedMeUsersBeanCreator().newArray(size)
        }
    }
}
