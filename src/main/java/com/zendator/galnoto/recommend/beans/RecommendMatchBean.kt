/*
 * Holds one recommendation match result and lets Android pass it between components as a
 * Parcelable. writeToParcel and ParcelReader.createFromParcel must walk the fields in the same
 * order, because a Parcel carries no field names. Booleans travel as ints, and each nullable
 * non-string field is preceded by a presence flag.
 */
package com.zendator.galnoto.recommend.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class RecommendMatchBean(
    val sid: String? = null,
    val match: String? = null,
    val isSuper: Boolean = false,
    val number: Int = 0,
    val today: Int = 0,
    var regretHint: Boolean = false,
    var isFreeOne: Boolean? = false,
    val qaBranch: Int? = null,
    val question: String? = null,
    val allowPush371: Boolean? = null,
) : Parcelable ,NotProguard{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(match)
        dest.writeInt(if (isSuper) 1 else 0)
        dest.writeInt(number)
        dest.writeInt(today)
        dest.writeInt(if (regretHint) 1 else 0)
        // A nullable value is written as 0 alone when null, or as 1 followed by the value. For
        // example, isFreeOne = false writes 1 then 0, while null writes only 0.
        if (isFreeOne==null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isFreeOne!!) 1 else 0)
        }
        if (qaBranch==null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(qaBranch!!)
        }
        dest.writeString(question)
        if (allowPush371==null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (allowPush371!!) 1 else 0)
        }
    }

    class ParcelReader : Parcelable.Creator<RecommendMatchBean> {
        /**
         * The arguments are positional and read in exactly the write order, so reordering the
         * constructor parameters or the writes misaligns every later field. A null isFreeOne is
         * restored as null, not as its false default.
         */
        override fun createFromParcel(parcel: Parcel): RecommendMatchBean =
            RecommendMatchBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()!=0,
                if(parcel.readInt()==0) null else parcel.readInt()!=0,
                if(parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readInt()!=0
            )

        override fun newArray(size: Int): Array<RecommendMatchBean?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelReader()
    }
}
