/*
 * Writes a user's verification status integers to a Parcel and reads them back in the same order.
 * The two nullable integers, eduDegree and eduFormat, each get a presence flag: 0 means null, 1
 * means the value follows. createFromParcel reads the stream as constructor arguments, which
 * Kotlin evaluates left to right.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

class MyCheckStatusUserBean(
    var faceState: Int,
    var eduVeriStatus: Int,
    var jobVeriStatus: Int,
    var eduDegree: Int?,
    var eduFormat: Int?,
    var eduVeriType: Int,
    var jobVeriType: Int
) : NotProguard, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCheckStatusUserBean> = MyCheckStatusUserBeanCreator()
    }

    /**
     * Every Int starts at 0 and both nullable values at null.
     */
    constructor() : this(0, 0, 0, null, null, 0, 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(faceState)
        dest.writeInt(eduVeriStatus)
        dest.writeInt(jobVeriStatus)
        // nullable values are written with a presence flag before the value
        val eduDegree = this.eduDegree
        if (eduDegree == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For eduDegree = 3 the stream gets 1 then 3; for null it gets only 0, so a present
            // value takes two ints and a null takes one.
            dest.writeInt(eduDegree)
        }
        val eduFormat = this.eduFormat
        if (eduFormat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eduFormat)
        }
        dest.writeInt(eduVeriType)
        dest.writeInt(jobVeriType)
    }

    class MyCheckStatusUserBeanCreator : Parcelable.Creator<MyCheckStatusUserBean> {
        override fun createFromParcel(parcel: Parcel): MyCheckStatusUserBean {
            return MyCheckStatusUserBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MyCheckStatusUserBean?> {
            return arrayOfNulls(size)
        }

    }
}
