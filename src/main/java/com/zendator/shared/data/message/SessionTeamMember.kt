package com.zendator.shared.data.message

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SessionTeamMember(
    val uid: String = "", val name: String = "", val avatar: String? = null,
    val gender: Int = 1, val judge: Int? = null
) : Parcelable, NotProguard {

    override fun describeContents(): Int = 0

    // <editor-fold defaultstate="collapsed" desc="Parcelable 样版代码">
    override fun writeToParcel(dest: Parcel, FLAG: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        // writeString accepts the nullable avatar.
        dest.writeString(avatar)
        dest.writeInt(gender)
        // judge is written as a flag, 0 for null or 1 followed by the value.
        if (judge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(judge!!)
        }
    }

    class Creator : Parcelable.Creator<SessionTeamMember> {
        override fun createFromParcel(source: Parcel): SessionTeamMember {
            // Fields are read in write order. judge is read only when its flag is nonzero;
            // otherwise it stays null.
            return SessionTeamMember(
                source.readString()!!, source.readString()!!, source.readString(),
                source.readInt(), if (source.readInt() == 0) null else source.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SessionTeamMember>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionTeamMember> = Creator()
    }
    // </editor-fold>
}
