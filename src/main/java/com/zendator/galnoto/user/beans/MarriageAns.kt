/*
 * Parcelable holder of three mutable, nullable marriage answers, each defaulting to null so it can
 * be built empty.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarriageAns(
    var family: String? = null,
    var ideal: String? = null,
    var expectedLife: String? = null
) :
    NotProguard, Parcelable
