/*
 * Holds one liked-me user and flattens it into a Parcel, with CREATOR rebuilding it; the write
 * order here must match the read order in LikedMeUsersBeanCreator field for field.
 */
package com.zendator.galnoto.screen.liked.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class LikedMeUsersBean(
    var uid: String,
    var name: String,
    var avatar: String?,
    var age: Int?,
    var gender: Int,
    var education: String?,
    var occupation: String?,
    var employer: String?,
    var reasonMatch: String?,
    var region: Array<String>?,
    var isNew: Boolean,
    var isFirst: Int,//int	是否为本次活动所有喜欢的第一个人 0.否；1.是
    var comment: String?,//string 评论内容

) : NotProguard, Parcelable {
    /**
     * Defaults are an empty uid and name, gender 1, isFirst 0 and isNew false, with every other
     * field null.
     */
    constructor() : this("", "", null,
        null,
        1,
        null,
        null,
        null,
        null,
        null,
        false,
        0,
        null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeString(avatar)
        if (age == null) {
            dest.writeInt(0)
        } else {
            // The inner writeInt(1) runs while this argument is evaluated, so the 1 flag lands
            // before the age; for example, age 25 writes 1 then 25.
            dest.writeInt(age?.let {
                dest.writeInt(1)
                it
            } ?:0)
        }
        dest.writeInt(gender)
        dest.writeString(education)
        dest.writeString(occupation)
        dest.writeString(employer)
        dest.writeString(reasonMatch)
        dest.writeStringArray(region)
        // isNew is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(isFirst)
        dest.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikedMeUsersBean> = LikedMeUsersBeanCreator()
    }
}
