/*
 * Holds a liked place (poi id, comment, name and an optional update time) and flattens it into an
 * Android Parcel. writeToParcel and LikePlaceBeanCreator must read and write the fields in the
 * same order.
 */
package com.zendator.framework.data.location

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class LikePlaceBean(
    /**
     * poi id
     */
    val poiId: String = "",
    /**
     * 评语
     */
    val comment: String = "",
    /**
     * 名称
     */
    val name: String = "",
    /**修改时间*/
    val updateAt: Long? = null
) : NotProguard, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(poiId)
        dest.writeString(comment)
        dest.writeString(name)
        // A nullable Long is written behind an int flag: 0 means null and no long follows, 1 means
        // a long follows.
        if (updateAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updateAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LikePlaceBean> = LikePlaceBeanCreator()
    }

    class LikePlaceBeanCreator : Parcelable.Creator<LikePlaceBean> {
        /**
         * Reads in the order writeToParcel wrote. The three strings come from non-null fields, so
         * the !! assertions hold for parcels written by this class.
         */
        override fun createFromParcel(parcel: Parcel) = LikePlaceBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readLong()
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<LikePlaceBean>(size)
    }
}
