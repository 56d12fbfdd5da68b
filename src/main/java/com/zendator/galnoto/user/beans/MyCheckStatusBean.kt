/*
 * Carries a check-status result (a nested user bean, a display code, an optional reason and a
 * liked count) and makes it Parcelable. writeToParcel and the creator must agree on order: the
 * user's fields first, then checkDisplay, checkReason and likedNum.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.CheckReason

class MyCheckStatusBean(
    val user: MyCheckStatusUserBean,
    var checkDisplay: Int,
    var checkReason: CheckReason?,
    var likedNum: Int
) : NotProguard, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCheckStatusBean> = MyCheckStatusBeanCreator()
    }

    /**
     * Fills checkDisplay with -100, likedNum with -1, and an all-default user bean.
     */
    constructor() : this(
        user = MyCheckStatusUserBean(),
        checkDisplay = -100,
        checkReason = null,
        likedNum = -1
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The user bean writes its fields inline with no class header, so createFromParcel must
        // read them back through MyCheckStatusUserBean.CREATOR, not readParcelable.
        user.writeToParcel(dest, flags)
        dest.writeInt(checkDisplay)
        // writeParcelable records the class name or a null marker; readParcelable uses it with
        // this class's loader to rebuild checkReason.
        dest.writeParcelable(checkReason, flags)
        dest.writeInt(likedNum)
    }

    class MyCheckStatusBeanCreator : Parcelable.Creator<MyCheckStatusBean> {
        override fun createFromParcel(parcel: Parcel): MyCheckStatusBean {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order;
            // swapping them would misread the stream.
            return MyCheckStatusBean(
                MyCheckStatusUserBean.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readParcelable(MyCheckStatusBean::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MyCheckStatusBean?> {
            return arrayOfNulls(size)
        }
    }
}
