/*
 * Carries user settings across Parcel boundaries: push switches, hide state, position option,
 * residence, push time, GPS, upload flag and question list. writeToParcel and
 * SettingBeanCreator.createFromParcel must visit the fields in exactly the same order and with the
 * same encodings, since a Parcel holds no field names. Any added field needs a matching write and
 * read at the same position.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SettingBean(
        var allowMatchPush: Boolean? = null,
        var allowUpdatePush: Boolean? = null,
        var allowUnreadPush: Boolean? = null,
        var allowReportPush: Boolean? = null,
        var allowLikePush: Boolean? = null,
        var isHide: Boolean = false,
        var hideReason: String? = null,//为什么隐藏
        var posOption: Int = 0,
        var residence: String = "",
        var pushTime: Long = 0,
        var gps: DoubleArray? = null,
        var hideToWechat:Boolean = false,
        var logUpload:Boolean = false,
        var questionList: List<String>? = null
) : NotProguard, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingBean> = SettingBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        // Nullable booleans: presence flag, then the value
        val allowMatchPush = this.allowMatchPush
        // Null writes only the 0 flag, so the reader must skip the value read when it sees 0; e.g.
        // null gives [0], false gives [1,0], true gives [1,1].
        if (allowMatchPush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowMatchPush) 1 else 0)
        }
        val allowUpdatePush = this.allowUpdatePush
        if (allowUpdatePush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowUpdatePush) 1 else 0)
        }
        val allowUnreadPush = this.allowUnreadPush
        if (allowUnreadPush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowUnreadPush) 1 else 0)
        }
        val allowReportPush = this.allowReportPush
        if (allowReportPush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowReportPush) 1 else 0)
        }
        val allowLikePush = this.allowLikePush
        if (allowLikePush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowLikePush) 1 else 0)
        }
        // Non-null booleans are written as a single int, 1 for true and 0 for false, with no
        // presence flag.
        dest.writeInt(if (isHide) 1 else 0)
        dest.writeString(hideReason)
        dest.writeInt(posOption)
        dest.writeString(residence)
        dest.writeLong(pushTime)
        // writeDoubleArray and writeStringList accept null, and on the read side createDoubleArray
        // and createStringArrayList return null for those entries.
        dest.writeDoubleArray(gps)
        dest.writeInt(if (hideToWechat) 1 else 0)
        dest.writeInt(if (logUpload) 1 else 0)
        dest.writeStringList(questionList)
    }

    class SettingBeanCreator : Parcelable.Creator<SettingBean> {
        override fun createFromParcel(parcel: Parcel): SettingBean {

            // Arguments are evaluated left to right, so each conditional consumes the flag and
            // then reads the value only when the flag is nonzero, matching the writer. The !! on
            // residence relies on writeToParcel writing its non-null String.
            return SettingBean(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0,parcel.readString(),parcel.readInt(),
                    parcel.readString()!!,parcel.readLong(),
                    parcel.createDoubleArray(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SettingBean?> {
            return arrayOfNulls(size)
        }
    }
}
