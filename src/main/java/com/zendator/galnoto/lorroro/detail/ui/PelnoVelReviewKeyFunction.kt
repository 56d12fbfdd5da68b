/*
 * Turns a per-review key selector into a key lookup by index over a fixed list of reviews.
 */
package com.zendator.galnoto.lorroro.detail.ui

import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel

class PelnoVelReviewKeyFunction(
    private val keySelector: (PelnoVelReviewUiModel) -> Any,
    private val reviews: List<PelnoVelReviewUiModel>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The index must be within reviews, or the list lookup throws.
        return keySelector(reviews[index])
    }
}
