/*
 * Carries a group info screen's launch data (group, session and team ids, the member list and the
 * mute flag) across an Android Parcel. writeToParcel and LaunchDataCreator must agree on field
 * order: three strings, then a member count followed by that many members, then the mute flag as
 * an int.
 */
package com.zendator.galnoto.ixlavo.groupinfo.model

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.message.SessionTeamMember
import com.zendator.shared.data.proguard.NotProguard

data class MessageIxlaVoGroupInfoLaunchData(
    val groupId: String,
    val sid: String,
    val teamId: String,
    val members: List<SessionTeamMember>,
    val isMuted: Boolean,
) : Parcelable, NotProguard {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
        dest.writeString(sid)
        dest.writeString(teamId)
        // The count comes first so the reader knows how many entries to read; for example, two
        // members are written as 2 followed by two parcelables.
        dest.writeInt(members.size)
        members.forEach { member -> dest.writeParcelable(member, flags) }
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isMuted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageIxlaVoGroupInfoLaunchData> =
            LaunchDataCreator()
    }

    class LaunchDataCreator : Parcelable.Creator<MessageIxlaVoGroupInfoLaunchData> {
        /**
         * If a string in the parcel is null, the !! reads throw a NullPointerException and no
         * object is built.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MessageIxlaVoGroupInfoLaunchData =
            MessageIxlaVoGroupInfoLaunchData(
                groupId = parcel.readString()!!,
                sid = parcel.readString()!!,
                teamId = parcel.readString()!!,
                // Entries are taken as read, without dropping nulls.
                members = List<SessionTeamMember?>(parcel.readInt()) {
                    parcel.readParcelable(
                        MessageIxlaVoGroupInfoLaunchData::class.java.classLoader,
                    )
                } as List<SessionTeamMember>,
                isMuted = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<MessageIxlaVoGroupInfoLaunchData?> =
            arrayOfNulls(size)
    }
}
