/*
 * Holds a user's settings as one object that Android can pass between components through a Parcel.
 * writeToParcel writes every field in declaration order and then questionMode.
 * CREATOR.createFromParcel reads them back in that same order, so adding, removing or reordering a
 * field means changing both methods together. questionMode is declared in the body, not the
 * constructor, so it is set after construction and is left out of the generated equals, hashCode,
 * toString and copy.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/**
 * gps is a DoubleArray, so the generated equals compares it by reference: two instances whose
 * coordinates match but sit in separate arrays are not equal.
 */
data class SettingBean(
    var allowMatchPush: Boolean?,
    var allowUpdatePush: Boolean?,
    var allowUnreadPush: Boolean?,
    var allowReportPush: Boolean?,
    var allowLikePush: Boolean?,
    var isHide: Boolean,
    var hideReason: String?,
    var posOption: Int,
    var residence: String,
    var pushTime: Long,
    var gps: DoubleArray?,
    var hideToWechat: Boolean,
    var logUpload: Boolean,
    var blockResidence: Boolean?,
    var questionList: List<String>?,

) : NotProguard, Parcelable {
    /** How questions are asked of one's matches (0, 1: one's own list, questionList, or 2); null until the server names it. */
    var questionMode: Int? = null

    /**
     * In the no-argument form, nullable fields start as null, flags as false, numbers as zero and
     * residence as empty, while questionMode keeps its own null default.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        false,
        null,
        0,
        "",
        0L,
        null,
        false,
        false,
        null,
        null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Each nullable Boolean writes one int for presence and, only when present, a second
            // int for its value: null writes [0], true writes [1, 1], false writes [1, 0].
            allowMatchPush.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }

            allowUpdatePush.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            allowUnreadPush.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            allowReportPush.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            allowLikePush.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            writeInt(if (isHide) 1 else 0)
            writeString(hideReason)
            writeInt(posOption)
            writeString(residence)
            writeLong(pushTime)
            writeDoubleArray(gps)
            writeInt(if (hideToWechat) 1 else 0)
            writeInt(if (logUpload) 1 else 0)
            blockResidence.let {
                if (it == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            writeStringList(questionList)
            // writeValue writes a type tag before the value, which lets a null questionMode
            // survive the round trip; it comes last because the reader sets it after the
            // constructor call.
            writeValue(questionMode)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
     * looks up to rebuild the object.
     */
    companion object CREATOR :Parcelable.Creator<SettingBean>{
        override fun createFromParcel(source: Parcel): SettingBean {
            // Arguments are evaluated left to right, so their order must match the write order
            // exactly, and questionMode is read from what remains afterwards.
            return SettingBean(
                source.readInt().let {
                    // The value int is read only when the presence int is nonzero, so [0] yields
                    // null without consuming a second int, and [1, 0] yields false.
                    if (it == 0) null else source.readInt() != 0
                },
                source.readInt().let {
                    if (it == 0) null else source.readInt() != 0
                },
                source.readInt().let {
                    if (it == 0) null else source.readInt() != 0
                },
                source.readInt().let {
                    if (it == 0) null else source.readInt() != 0
                },
                source.readInt().let {
                    if (it == 0) null else source.readInt() != 0
                },
                source.readInt() != 0,
                source.readString(),
                source.readInt(),
                source.readString()!!,
                source.readLong(),
                source.createDoubleArray(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt().let {
                    if (it == 0) null else source.readInt() != 0
                },
                source.createStringArrayList(),
            ).also { it.questionMode = source.readValue(Int::class.java.classLoader) as Int? }
        }

        override fun newArray(size: Int): Array<SettingBean?> {
            return arrayOfNulls(size)
        }

    }
}
