/*
 * Parcelable bundle of the values a sign-up flow starts with. Every field defaults to null or
 * false.
 */
package com.zendator.galnoto.signup.model

import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignUpFlowLaunchData(
    val loginId: String? = null,
    val loginToken: String? = null,
    val wechatName: String? = null,
    val fromWechat: Boolean = false,
    val mergePhoto374: Boolean = false
) : Parcelable, NotProguard
