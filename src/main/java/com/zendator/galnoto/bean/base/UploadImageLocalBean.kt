/*
 * Carries a local file path with its width and height across Android Parcels, writing and reading
 * the three fields in matching order.
 */
package com.zendator.galnoto.bean.base

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

class UploadImageLocalBean(
    var localFile: String,
    var width: Int,
    var height: Int
) : NotProguard, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localFile)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageLocalBean> = UploadImageLocalBeanCreator()
    }

    class UploadImageLocalBeanCreator : Parcelable.Creator<UploadImageLocalBean> {
        /**
         * Reads path, width and height in the written order; the path must not be null or !!
         * throws.
         */
        override fun createFromParcel(parcel: Parcel): UploadImageLocalBean =
            UploadImageLocalBean(parcel.readString()!!, parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<UploadImageLocalBean?> = arrayOfNulls(size)
    }
}
