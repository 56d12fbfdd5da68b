/*
 * Pairs an optional UploadImageLocalBean with an optional file URL for parcelling. writeToParcel
 * writes a 0/1 presence flag before the nested bean, and createFromParcel reads that flag and only
 * then delegates to UploadImageLocalBean.CREATOR before reading the URL.
 */
package com.zendator.galnoto.data.bean.base

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

class UploadImageSizeBean(var uploadImageLocal: UploadImageLocalBean? = null, var fileUrl: String? = null) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadImageSizeBean> {
            override fun createFromParcel(parcel: Parcel): UploadImageSizeBean {
                return UploadImageSizeBean(if (parcel.readInt() == 0) {
                    null
                } else {
                    UploadImageLocalBean.CREATOR.createFromParcel(parcel)
                }, parcel.readString())
            }

            override fun newArray(size: Int): Array<UploadImageSizeBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (uploadImageLocal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested fields are written inline with no length prefix, so the reader must
            // consume exactly these four values.
            this.uploadImageLocal!!.writeToParcel(parcel, flags)
        }
        // fileUrl may be null, and readString then yields null.
        parcel.writeString(fileUrl)
    }
}
