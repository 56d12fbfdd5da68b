/*
 * Groups three composable lambdas that draw a live photo and two score views from a modifier plus
 * data, so one set can be swapped for another.
 */
package app.session2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class UserPreviewDetailSlots (
    val livePhoto: @Composable
        (
            modifier: Modifier,
            liveUrl: String,
            duration: Long?
        ) -> Unit,
    val soulDistribution: @Composable (modifier: Modifier, scores: IntArray) -> Unit,
    val soulMbti: @Composable (modifier: Modifier, scores: IntArray) -> Unit
)
