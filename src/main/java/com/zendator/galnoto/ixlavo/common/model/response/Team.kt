/*
 * Describes a team and its members, and lets the whole record travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order. CREATOR calls the private constructor, which
 * reads them back in that same order, so the two must change together. Each member is written and
 * read through TeamMember's own parcel methods.
 */
package com.zendator.galnoto.ixlavo.common.model.response

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class Team(
    val teamId: String = "",
    val createdAt: Long = 0L,
    val updateAt: Long? = null,
    val updateUid: String? = null,
    val activityTag: String = "",
    val members: List<TeamMember> = emptyList()
) : NotProguard, Parcelable {
    private constructor(parcel: Parcel) : this(
        teamId = parcel.readString()!!,
        createdAt = parcel.readLong(),
        updateAt = parcel.readInt().let { hasUpdateAt ->
            if (hasUpdateAt == 0) null else parcel.readLong()
        },
        updateUid = parcel.readString(),
        activityTag = parcel.readString()!!,
        members = buildList {
            val memberCount = parcel.readInt()
            repeat(memberCount) {
                add(TeamMember.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(teamId)
        dest.writeLong(createdAt)
        // A null updateAt writes only 0, while a set updateAt writes 1 and then its long.
        dest.writeInt(if (updateAt == null) 0 else 1)
        updateAt?.let(dest::writeLong)
        dest.writeString(updateUid)
        dest.writeString(activityTag)
        // The count goes first so the reader knows how many members to rebuild.
        dest.writeInt(members.size)
        members.forEach { member ->
            member.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Team> {
            override fun createFromParcel(parcel: Parcel): Team = Team(parcel)
            override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
        }
    }
}
