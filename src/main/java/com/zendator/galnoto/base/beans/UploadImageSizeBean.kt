/*
 * Carries an optional local image together with an optional remote URL through a Parcel. An int
 * flag before the nested bean tells the reader whether that bean's fields follow, and fileUrl
 * always comes last.
 */
package com.zendator.galnoto.base.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard

class UploadImageSizeBean(
    var uploadImageLocal: UploadImageLocalBean? = null,
    var fileUrl: String? = null
) : NotProguard, Parcelable {

    /**
     * Layout: flag 0 means no local image. Flag 1 is followed by the local bean's path, width and
     * height. fileUrl comes after either.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (uploadImageLocal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uploadImageLocal?.writeToParcel(out, flags)
        }
        out.writeString(fileUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageSizeBean> = object : Parcelable.Creator<UploadImageSizeBean> {
            override fun newArray(size: Int): Array<UploadImageSizeBean?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): UploadImageSizeBean {
                return UploadImageSizeBean(
                    if (parcel.readInt() == 0) null else UploadImageLocalBean.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }
        }
    }
}
