/*
 * Bundles the cards from one load with the teamed flag and today's like count.
 */
package com.zendator.galnoto.ixlavo.recommend.model

import com.zendator.shared.data.proguard.NotProguard

data class IxlaVoRecommendLoadResult(
    val cards: List<IxlaVoRecommendCard>,
    val isTeamed: Boolean,
    val likeToday: Int
) : NotProguard
