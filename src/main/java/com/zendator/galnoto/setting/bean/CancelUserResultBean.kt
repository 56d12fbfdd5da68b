/*
 * Carries one nullable count, leaveByLoveNum, through Android Parcels. writeToParcel and
 * Creator.createFromParcel must agree on one layout: a flag int, then the value only when the flag
 * is 1.
 */
package com.zendator.galnoto.setting.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class CancelUserResultBean(var leaveByLoveNum: Int? = 0) : Parcelable, NotProguard {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 1 marks a present value, a single 0 marks null
        dest.writeInt(if (leaveByLoveNum == null) 0 else {
            // This runs while the outer argument is evaluated, so the 1 is written before the
            // value. For example, 5 is written as 1, 5.
            dest.writeInt(1)
            leaveByLoveNum!!
        })
    }

    class Creator : Parcelable.Creator<CancelUserResultBean> {

        override fun newArray(size: Int): Array<CancelUserResultBean?> {
            return arrayOfNulls(size)
        }

        /**
         * The reads follow the write order. A 0 flag gives null and reads nothing more.
         */
        override fun createFromParcel(parcel: Parcel): CancelUserResultBean {
            return CancelUserResultBean(if (parcel.readInt() == 0) null else
                parcel.readInt())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelUserResultBean> = Creator()
    }
}
