/*
 * Supplies fixed placeholder composables for the three slot shapes that UserPreviewDetailSlots
 * takes. Each one draws a plain box in color_edf2ff and ignores its data arguments, so only the
 * modifier shapes the result.
 */
package app.session2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R

internal object PreviewSlotSingletons {
    /**
     * This slot adds no size of its own and draws at 30% alpha, so its size comes entirely from
     * the caller's modifier.
     */
    val livePhotoSlot: @Composable (
        Modifier,
        String,
        Long?
    ) -> Unit = { modifier, _, _ ->
        Box(modifier = modifier.background(colorResource(R.color.color_edf2ff).copy(alpha = 0.3f)))
    }

    /**
     * This slot fills the width at 120 dp tall, while the mbti slot below uses 160 dp.
     */
    val soulDistributionSlot: @Composable (Modifier, IntArray) -> Unit = { modifier, _ ->
        Box(modifier = modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(colorResource(R.color.color_edf2ff)))
    }

    val soulMbtiSlot: @Composable (Modifier, IntArray) -> Unit = { modifier, _ ->
        Box(modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(colorResource(R.color.color_edf2ff)))
    }
}
