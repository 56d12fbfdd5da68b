/*
 * Carries an optional width, height, prompt text and live string in a form that can travel through
 * an Android Parcel. writeToParcel and CREATOR must agree on the field order: w, h, prompt, live.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PhotoPromptInfoBean(
    val w: Int?,
    val h: Int?,
    val prompt: String?,
    val live: String? = null
) : NotProguard, Parcelable {

    /**
     * The no-argument constructor leaves every field null.
     */
    constructor() : this(null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Int is written as a 0/1 presence flag, followed by the value only when
        // present. A null w takes one int (0), while w = 640 takes two (1, 640).
        if (w == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(w)
        }

        if (h == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(h)
        }

        dest.writeString(prompt)
        dest.writeString(live)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoPromptInfoBean> {
            override fun createFromParcel(source: Parcel): PhotoPromptInfoBean {
                // Kotlin evaluates arguments left to right, so each flag read is followed by a
                // value read only when the flag is non-zero, matching the writer.
                return PhotoPromptInfoBean(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<out PhotoPromptInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
