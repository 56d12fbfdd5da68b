/*
 * Immutable payload that pairs the user's sign-up answers with login credentials; photos are plain
 * strings, unlike the photo objects held in the UI state.
 */
package com.zendator.galnoto.signup.model

import com.zendator.shared.data.proguard.NotProguard

data class SignUpFlowSubmitInfo(
    val loginId: String?,
    val loginToken: String?,
    val fromWechat: Boolean,
    val gender: Int?,
    val peerGender: Int?,
    val aim: Int,
    val birthday: String?,
    val name: String?,
    val photos: List<String>,
    val posOption: Int?,
    val location: SignUpFlowLocation?,
) : NotProguard
