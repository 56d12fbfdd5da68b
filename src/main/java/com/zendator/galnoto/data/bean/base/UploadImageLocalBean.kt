/*
 * Carries a local file path, pixel width and height and a media-type code, and passes them through
 * a Parcel. writeToParcel writes the string then three ints, and CREATOR reads them back in that
 * same order, so both sides must change together.
 */
package com.zendator.galnoto.data.bean.base

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * mediaType falls back to MEDIA_TYPE_UNKNOWN (0) when callers omit it.
 */
class UploadImageLocalBean(var localFile: String, var width: Int, var height: Int, var mediaType: Int = MEDIA_TYPE_UNKNOWN) : NotProguard, Parcelable {
    companion object {
        // 未知类型
        const val MEDIA_TYPE_UNKNOWN = 0

        // 图片类型
        const val MEDIA_TYPE_IMAGE = 1

        // 视频类型
        const val MEDIA_TYPE_VIDEO = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadImageLocalBean> {
            override fun createFromParcel(parcel: Parcel): UploadImageLocalBean {
                // The !! throws if the parcel holds a null string at this position.
                return UploadImageLocalBean(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<UploadImageLocalBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localFile)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(mediaType)
    }
}
