/*
 * Holds a uid and an int array and moves them across Android parcels. writeToParcel writes the
 * string and then the array, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.zendator.framework.data.flash

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class FlashGameResultBean(
        val uid:String,
        val arr:IntArray
):NotProguard,
        Parcelable {
    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<FlashGameResultBean> = FlashGameResultBeanCreator()
    }
    class FlashGameResultBeanCreator:Parcelable.Creator<FlashGameResultBean>{
        override fun createFromParcel(parcel: Parcel): FlashGameResultBean {
            // The non-null assertions throw if the parcel holds null at these positions. A bean
            // written by writeToParcel has non-null fields, so it always reads back.
            val uid = parcel.readString()!!
            val arr = parcel.createIntArray()!!
            return FlashGameResultBean(uid,arr)
        }

        override fun newArray(size: Int): Array<FlashGameResultBean?>
                = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(uid)
            it.writeIntArray(arr)
        }
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlashGameResultBean) return false
        if (uid != other.uid) return false
        if (!arr.contentEquals(other.arr)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // The hash is built from contentHashCode so that beans equal by content share a hash. For
        // example, two separate instances with the same uid and arrays [1,2] hash identically.
        result = 31 * result + arr.contentHashCode()
        return result
    }
}
