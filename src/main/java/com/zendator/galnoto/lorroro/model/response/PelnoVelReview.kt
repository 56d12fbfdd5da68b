/*
 * Holds one review's text, the reviewing user and an attended count; each of these is nullable and
 * defaults to null.
 */
package com.zendator.galnoto.lorroro.model.response

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelReview(
    val content: String? = null,
    val user: PelnoVelReviewUser? = null,
    val attendedCount: Int? = null
) : NotProguard
