/*
 * Holds one session's state and sends it across Android Parcels. The secondary constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR passes each incoming
 * parcel back to that constructor. The message list goes out as a presence flag, then a count,
 * then each entry.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.framework.data.flash.FlashSessionFlashGameBean
import com.zendator.shared.data.message.slim.ShsSlimMessage
import com.zendator.shared.data.proguard.NotProguard

data class FlashStateInfoSession(
    var sid: String? = null,
    var tLike: Int = 0,
    var lastTime: Long = 0,
    var message: List<ShsSlimMessage>? = null,
    var flashTopic: String? = null,
    var allTime: Long = 0,
    var proTime: Long = 0,
    var cardTime: Long = 0,
    val flashGame: FlashSessionFlashGameBean? = null,
) : Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashStateInfoSession> = SessionCreator()
    }

    /**
     * Each read must line up one-for-one with a write in writeToParcel, so a field added to one
     * side needs the same position on the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else {
            // Reached only when the presence flag is nonzero. For example, a flag of 1 and a count
            // of 3 leads to three readParcelable calls.
            val size = parcel.readInt()
            val list = ArrayList<ShsSlimMessage?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(FlashStateInfoSession::class.java.classLoader))
            }
            // Entries are kept exactly as read, null ones included
            @Suppress("UNCHECKED_CAST")
            (list as List<ShsSlimMessage>)
        },
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readParcelable(FlashStateInfoSession::class.java.classLoader)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeInt(tLike)
        dest.writeLong(lastTime)
        // A null list writes only 0, and an empty list writes 1 then 0. That keeps the two apart
        // on the way back: null stays null and an empty list stays empty.
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(message!!.size)
            for (m in message!!) {
                dest.writeParcelable(m, flags)
            }
        }
        dest.writeString(flashTopic)
        dest.writeLong(allTime)
        dest.writeLong(proTime)
        dest.writeLong(cardTime)
        // The game bean is written last, so it matches the final readParcelable in the
        // constructor.
        dest.writeParcelable(flashGame, flags)
    }

    class SessionCreator : Parcelable.Creator<FlashStateInfoSession> {
        override fun createFromParcel(parcel: Parcel): FlashStateInfoSession = FlashStateInfoSession(parcel)

        override fun newArray(size: Int): Array<FlashStateInfoSession?> = arrayOfNulls(size)
    }
}
