/*
 * Carries a local image path and its pixel size between Android components. It writes the three
 * fields to a Parcel, and CREATOR reads them back in the same order.
 */
package com.zendator.galnoto.base.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.library.Utils.proguard.NotProguard

class UploadImageLocalBean(
    var localFile: String,
    var width: Int,
    var height: Int
) : NotProguard, Parcelable {

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(localFile)
        out.writeInt(width)
        out.writeInt(height)
    }

    /**
     * A return of 0 means no file descriptors are held.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageLocalBean> = object : Parcelable.Creator<UploadImageLocalBean> {
            override fun newArray(size: Int): Array<UploadImageLocalBean?> {
                return arrayOfNulls(size)
            }

            // Throws if the parcel holds a null string where localFile is expected.
            override fun createFromParcel(parcel: Parcel): UploadImageLocalBean {
                return UploadImageLocalBean(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
        }
    }
}
