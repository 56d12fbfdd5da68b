/*
 * A chosen photo, identified by its path. Its id defaults to 0.
 */
package com.zendator.galnoto.signup.model

import com.zendator.shared.data.proguard.NotProguard

data class SignUpFlowPhoto(
    val path: String,
    val live: Boolean = false,
    val id: Long = 0L
) : NotProguard
