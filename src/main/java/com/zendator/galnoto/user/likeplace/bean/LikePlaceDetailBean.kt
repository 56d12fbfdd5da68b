/*
 * Parcelable record of one liked place that can be passed in Intent extras, and that also builds a
 * single display line from its distance and address.
 */
package com.zendator.galnoto.user.likeplace.bean

import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

import kotlinx.parcelize.Parcelize

@Parcelize
data class LikePlaceDetailBean(val poiId: String, val lat: Double,
                               val lng: Double,
                               val name: String,
                               val score: Number?,
                               val type: String,
                               val distance: String,
                               val address: String,
                               val time: String?,
                               val comment: String,
                               val pinAt: Long) : NotProguard, Parcelable {

    /**
     * Fills every field with an empty string, zero or null.
     */
    constructor() : this("", 0.0, 0.0, "", null, "", "", "", null, "", 0)

    fun getDistanceAndAddress(): String {
        val sb = StringBuilder()

        if (distance.isNotEmpty()) {
            sb.append(distance)
        }
        // The separator is added only when both parts exist: "2km" and "Main St" give "2km | Main
        // St", and an empty distance gives just "Main St".
        if (sb.isNotEmpty() && address.isNotEmpty()) {
            sb.append(" | ")
        }
        if (address.isNotEmpty()) {
            sb.append(address)
        }

        return sb.toString()
    }
}
