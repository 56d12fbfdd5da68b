/*
 * Holds one preferred-gender integer and makes it Parcelable. writeToParcel writes that single
 * int, and the nested creator reads it back into a new bean, so both sides must keep the same
 * one-int layout.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * 用户信息维护--喜欢的人--性别
 */
data class MyProfilePreferenceBean(
        var preferGender: Int = 2
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyProfilePreferenceBean> = MyProfilePreferenceBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(preferGender)
    }


    class MyProfilePreferenceBeanCreator : Parcelable.Creator<MyProfilePreferenceBean> {
        override fun createFromParcel(parcel: Parcel): MyProfilePreferenceBean {
            // This reads the one int that writeToParcel wrote; the default of 2 applies only to
            // direct constructor calls, not here.
            return MyProfilePreferenceBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<MyProfilePreferenceBean?> {
            return arrayOfNulls(size)
        }
    }
}
