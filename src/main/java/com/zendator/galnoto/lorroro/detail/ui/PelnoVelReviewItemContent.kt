package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zendator.galnoto.lorroro.detail.model.PelnoVelReviewUiModel

/** 评价列表中按下标渲染的列表项内容。 */
fun pelnoVelReviewItemContent(
    reviews: List<PelnoVelReviewUiModel>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val review = reviews[index]
    PelnoVelReviewItem(review)
}
