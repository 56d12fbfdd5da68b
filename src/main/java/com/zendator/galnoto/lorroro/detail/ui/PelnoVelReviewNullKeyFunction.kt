/*
 * Key selector that returns null for every review, whatever its contents.
 */
package com.zendator.galnoto.lorroro.detail.ui

import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel

object PelnoVelReviewNullKeyFunction : Function1<PelnoVelReviewUiModel, Any?> {
    override fun invoke(p1: PelnoVelReviewUiModel): Any? = null
}
