/*
 * Data holder for a partly filled sign-up form. Every field defaults to unset, empty or 0.
 */
package com.zendator.galnoto.signup.model

import com.zendator.shared.data.proguard.NotProguard

data class SignUpFlowDraft(
    val gender: Int? = null,
    val peerGender: Int? = null,
    val aim: Int = 0,
    val name: String = "",
    val birthday: String? = null
) : NotProguard
