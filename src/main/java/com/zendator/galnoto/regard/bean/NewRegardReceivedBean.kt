/*
 * Carries a received regard's avatar, gender, name and optional cancelled flag through an Android
 * Parcel. writeToParcel and CREATOR must keep the same field order: avatar, gender, name, then the
 * cancelled encoding.
 */
package com.zendator.galnoto.regard.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class NewRegardReceivedBean(
    val avatar: String,
    val gender: Int,
    val name: String,
    val cancelled: Boolean? = null
): NotProguard, Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewRegardReceivedBean> {

            // Reads fields in the order writeToParcel writes them; the !! holds because both
            // strings are non-null when written.
            override fun createFromParcel(parcel: Parcel): NewRegardReceivedBean {
                return NewRegardReceivedBean(
                    avatar = parcel.readString()!!,
                    gender = parcel.readInt(),
                    name = parcel.readString()!!,
                    // A leading 0 marks a null value; otherwise the flag itself follows
                    cancelled = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<NewRegardReceivedBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeInt(gender)
        dest.writeString(name)
        dest.writeInt(
            when (cancelled) {
                null -> 0
                else -> {
                    // This runs while the outer writeInt's argument is evaluated, so the marker 1
                    // comes before the flag: true writes 1 then 1.
                    dest.writeInt(1)
                    if (cancelled) 1 else 0
                }
            }
        )
    }
}
