/*
 * Holds a single integer preference that defaults to 2 and is passed between Android components as
 * a Parcelable, written and read back as one int.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class MyProfilePreferenceBean(
    var preferGender: Int = 2
) : NotProguard, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(preferGender)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyProfilePreferenceBean> {
            override fun createFromParcel(source: Parcel): MyProfilePreferenceBean {
                // Reads the one int from the position where writeToParcel wrote it, so any field
                // added later must be written and read in the same order.
                return MyProfilePreferenceBean(
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<out MyProfilePreferenceBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
