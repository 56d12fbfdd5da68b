/*
 * Holds one review question's position, its type and a length limit that defaults to 0.
 */
package com.zendator.galnoto.lorroro.review.model

import com.zendator.shared.data.proguard.NotProguard

data class PelnoVelReviewQuestion(
    val index: Int,
    val type: PelnoVelReviewQuestionType,
    val maxLength: Int = 0
) : NotProguard
