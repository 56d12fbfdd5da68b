/*
 * Carries a keyword entry that can cross an Android Parcel; writeToParcel and CREATOR must use the
 * same field order: w, kId, a presence flag, then hit only when present.
 */
package com.zendator.framework.data.search

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SearchKeyWordBean(
    val w: String,
    val kId: Int,
    val hit: Int?) : NotProguard, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(w)
        dest.writeInt(kId)
        // A leading 0/1 marks whether hit is present
        if (hit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hit)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<SearchKeyWordBean> {

            override fun createFromParcel(parcel: Parcel): SearchKeyWordBean {
                // Arguments are evaluated left to right, so reads follow the write order; a flag
                // of 0 gives a null hit with no further read, while hit=5 arrives as 1 then 5.
                return SearchKeyWordBean(parcel.readString()!!, parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<SearchKeyWordBean?> {
                return arrayOfNulls(size)
            }

        }
    }
}
