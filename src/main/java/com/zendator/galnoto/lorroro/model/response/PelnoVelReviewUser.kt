/*
 * Describes a review's author by name, integer gender, avatar string and occupation; every field
 * is nullable and defaults to null.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelReviewUser(
    val name: String? = null,
    val gender: Int? = null,
    val avatar: String? = null,
    val occupation: String? = null
) : NotProguard
