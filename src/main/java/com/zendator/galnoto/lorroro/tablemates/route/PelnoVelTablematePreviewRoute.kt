/*
 * Immutable host-activity intent route carrying the values a tablemate profile preview needs; four
 * of them are nullable and may be absent.
 */
package com.zendator.galnoto.lorroro.tablemates.route

import com.zendator.core.common.navigation.HostActivityIntentRoute
import com.zendator.shared.data.proguard.NotProguard

/**
 * Data class equality makes routes with identical values compare equal.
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
) : HostActivityIntentRoute, NotProguard
