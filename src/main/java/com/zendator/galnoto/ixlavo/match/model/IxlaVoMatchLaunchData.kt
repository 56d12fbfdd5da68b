/*
 * Carries the session id, group id and matched members into the match page through a Parcel, and
 * checks that they are usable. writeToParcel and CREATOR must keep the same order: two strings, a
 * count, then each member.
 */
package com.zendator.galnoto.ixlavo.match.model

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

/** 打开配对结果页所需的业务数据。 */
data class IxlaVoMatchLaunchData(
    val sid: String = "",
    val groupId: String = "",
    val members: List<IxlaVoMatchMemberUiModel> = emptyList(),
) : Parcelable, NotProguard {
    override fun describeContents(): Int = 0

    /**
     * Returns true only when both ids hold non-whitespace text and at least MATCH_MEMBER_COUNT
     * members are present. Default data fails, and so do three members.
     */
    fun isValid(): Boolean {
        return sid.isNotBlank() &&
            groupId.isNotBlank() &&
            members.size >= MATCH_MEMBER_COUNT
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(groupId)
        // The count goes first so that createFromParcel knows how many members to read back.
        dest.writeInt(members.size)
        members.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        const val MATCH_MEMBER_COUNT = 4

        @JvmField
        val CREATOR: Parcelable.Creator<IxlaVoMatchLaunchData> =
            object : Parcelable.Creator<IxlaVoMatchLaunchData> {
                override fun createFromParcel(parcel: Parcel): IxlaVoMatchLaunchData {
                    // The !! reads hold because the fields are non-nullable, so writeToParcel
                    // never writes a null string.
                    return IxlaVoMatchLaunchData(
                        sid = parcel.readString()!!,
                        groupId = parcel.readString()!!,
                        members = List(parcel.readInt()) {
                            IxlaVoMatchMemberUiModel.CREATOR.createFromParcel(parcel)
                        },
                    )
                }

                override fun newArray(size: Int): Array<IxlaVoMatchLaunchData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
