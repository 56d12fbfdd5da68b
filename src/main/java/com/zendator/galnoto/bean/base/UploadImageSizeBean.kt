/*
 * Pairs an optional local image with an optional file URL for parcelling; the local image is
 * written inline behind a presence flag.
 */
package com.zendator.galnoto.bean.base

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

class UploadImageSizeBean(
    var uploadImageLocal: UploadImageLocalBean? = null,
    var fileUrl: String? = null
) : NotProguard, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A local copy allows the smart cast that the mutable property would not.
        val uploadImageLocal = this.uploadImageLocal
        // A 0 flag marks no local image; 1 means its fields follow directly.
        if (uploadImageLocal==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            uploadImageLocal.writeToParcel(dest,flags)
        }
        dest.writeString(fileUrl)
    }


    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageSizeBean> = UploadImageSizeBeanCreator()
    }

    class UploadImageSizeBeanCreator : Parcelable.Creator<UploadImageSizeBean> {
        /**
         * Kotlin evaluates arguments left to right, so the flag and nested fields are read before
         * fileUrl, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): UploadImageSizeBean =
            UploadImageSizeBean(
                if (parcel.readInt() == 0) null else UploadImageLocalBean.CREATOR.createFromParcel(
                    parcel
                ), parcel.readString()
            )

        override fun newArray(size: Int): Array<UploadImageSizeBean?> = arrayOfNulls(size)
    }
}
