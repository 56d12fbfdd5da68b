/*
 * Holds a session's id, mute state, emoji code, comment text and time, and push flag, and writes
 * them to and reads them from an Android Parcel in one fixed order. Nullable booleans, the int and
 * the long each go out as a 0/1 presence flag followed by the value only when present. The two
 * strings are written directly and may be null.
 */
package com.zendator.framework.data.post

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class PostSessionBean(
    var sid: String?,
    val muted: Boolean?,
    var emoji: Int?,
    var comment: String?,
    var commentAt: Long?,
    val allowPush371: Boolean? = null,
) : NotProguard, Parcelable {

    /**
     * Leaves every field null; allowPush371 takes its default null.
     */
    constructor() : this(null, null, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sid)

        muted.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // A Boolean is stored as an int after its flag: false gives 1 then 0, true gives 1
                // then 1, and null gives a single 0.
                parcel.writeInt(if (this) 1 else 0)
            }
        }

        emoji.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this)
            }
        }

        parcel.writeString(comment)

        commentAt.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(this)
            }
        }

        allowPush371.run {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (this) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostSessionBean> {
        override fun createFromParcel(parcel: Parcel): PostSessionBean {
            return PostSessionBean(
                parcel.readString(),
                parcel.run {
                    // Reads the flag, then the 0/1 value only if the flag was non-zero, so a null
                    // value consumes one int, exactly as it was written.
                    if (readInt() != 0) {
                        parcel.readInt() != 0
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        readInt()
                    } else null
                },
                parcel.readString(),
                parcel.run {
                    if (readInt() != 0) {
                        readLong()
                    } else null
                },
                parcel.run {
                    if (readInt() != 0) {
                        parcel.readInt() != 0
                    } else null
                }
            )
        }

        override fun newArray(size: Int): Array<PostSessionBean?> {
            return arrayOfNulls(size)
        }
    }
}
