/*
 * A preview destination for a tablemate, carrying the user id plus judging, cancellation and like
 * flags.
 */
package com.zendator.core.route.table.originalapp

import com.zendator.shared.data.proguard.NotProguard
import routing.Destination

/**
 * No field has a default, so every value must be passed; judgeAt, cancelStatus and from may be
 * null.
 */
data class PelnoVelTablematePreviewRoute(
    val uid: String,
    val gender: Int,
    val judgeAt: String?,
    val cancelStatus: Int?,
    val from: String?,
    val regard: Int,
    val superLike: Boolean,
    val canComment: Boolean,
    val reSuperSkipVip: Boolean,
) : Destination, NotProguard
