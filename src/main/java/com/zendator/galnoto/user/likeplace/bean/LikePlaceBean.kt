/*
 * Parcelable record of a liked place: poiId and comment default to empty strings, and updateAt is
 * null unless set.
 */
package com.zendator.galnoto.user.likeplace.bean

import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class LikePlaceBean(
    val poiId: String = "",
    val comment: String = "",
    val updateAt: Long? = null,
):NotProguard,Parcelable
