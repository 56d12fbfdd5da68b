/*
 * Parcelable location returned by runSignUpFlow. When no coordinates are given, both default to
 * -1.0.
 */
package com.zendator.galnoto.signup.model

import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignUpFlowLocation(
    val address: List<String> = emptyList(),
    val longitude: Double = -1.0,
    val latitude: Double = -1.0,
    val position: String = ""
) : Parcelable, NotProguard {
    /**
     * Drops blank parts before joining, so ["A", " ", "B"] gives "A B". An empty list gives "".
     */
    val displayAddress: String
        get() = address.filter { it.isNotBlank() }.joinToString(" ")
}
