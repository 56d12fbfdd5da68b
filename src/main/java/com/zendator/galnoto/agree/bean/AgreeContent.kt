/*
 * Pairs a session user with an agree session so both can travel in a Parcel. writeToParcel writes
 * the user as a nested Parcelable and then the session's fields inline. CREATOR reads them back in
 * that same order, so the two must change together.
 */
package com.zendator.galnoto.agree.bean

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.shared.data.proguard.NotProguard

data class AgreeContent(
    var user: SessionUserBean, var session: AgreeSessionBean
) : Parcelable, NotProguard {
    /**
     * The no-arg constructor builds empty user and session beans.
     */
    constructor() : this(SessionUserBean(), AgreeSessionBean())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(user, flags)
        session.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgreeContent> = object : Parcelable.Creator<AgreeContent> {
            override fun createFromParcel(parcel: Parcel) = AgreeContent(
                parcel.readParcelable<SessionUserBean>(AgreeContent::class.java.classLoader)!!,
                AgreeSessionBean.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<AgreeContent>(size)
        }
    }
}
