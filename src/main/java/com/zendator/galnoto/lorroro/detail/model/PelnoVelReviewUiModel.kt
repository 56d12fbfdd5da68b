/*
 * Holds one review's display data; avatar and occupation may be null, others are required.
 */
package com.zendator.galnoto.lorroro.detail.model

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelReviewUiModel(
    val content: String,
    val name: String,
    val avatarUrl: String?,
    val occupation: String?,
    val attendedCount: Int
) : NotProguard
