package com.zendator.shared.data.message

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SessionTeam(
    val groupId: String = "",
    val teamId: String = "",
    val myTeamId: String = "",
    val members: Array<SessionTeamMember> = emptyArray()
) : Parcelable, NotProguard {

    override fun describeContents(): Int = 0

    /**
     * Overridden because a data class compares arrays by reference. contentEquals compares members
     * element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionTeam) return false

        if (groupId != other.groupId) return false
        if (teamId != other.teamId) return false
        if (myTeamId != other.myTeamId) return false
        return members contentEquals other.members
    }

    /**
     * Built on contentHashCode so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + teamId.hashCode()
        result = 31 * result + myTeamId.hashCode()
        result = 31 * result + members.contentHashCode()
        return result
    }

    // <editor-fold defaultstate="collapsed" desc="Parcelable 样版代码">
    override fun writeToParcel(dest: Parcel, FLAG: Int) {
        dest.writeString(groupId)
        dest.writeString(teamId)
        dest.writeString(myTeamId)
        // The count goes before the members so createFromParcel knows how many to read.
        members.size.let {
            dest.writeInt(it)
            for (i in 0 until it) members[i].writeToParcel(dest, FLAG)
        }
    }

    class Creator : Parcelable.Creator<SessionTeam> {
        override fun createFromParcel(source: Parcel): SessionTeam {
            // The reads follow the write order. The Array initializer runs index by index, so
            // members are read in the order they were written.
            return SessionTeam(
                source.readString()!!,
                source.readString()!!, source.readString()!!,
                Array(source.readInt()) { SessionTeamMember.CREATOR.createFromParcel(source) }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SessionTeam>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionTeam> = Creator()
    }
    // </editor-fold>
}
