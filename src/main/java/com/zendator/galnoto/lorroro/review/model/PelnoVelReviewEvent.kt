/*
 * Holds the review screen's one-off events; ReviewSubmitted is an MviEvent that carries a list of
 * PelnoVelMatchItem.
 */
package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent
import com.zendator.galnoto.lorroro.model.response.PelnoVelMatchItem

object PelnoVelReviewEvent {
    data class ReviewSubmitted(val matches: List<PelnoVelMatchItem>) : MviEvent, NotProguard
}
