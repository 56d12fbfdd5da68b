/*
 * Draws a small centered circular spinner as one row of a lazy list, used as a loading item.
 */
package com.zendator.galnoto.message.ai.record.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as IntelR

/**
 * The LazyItemScope receiver limits calls to lazy list item content.
 */
@Composable
internal fun LazyItemScope.MatchmakingRecordLoading() {
    // Full width plus 8dp top and bottom padding gives the row a height of 24 + 8 + 8 = 40dp, with
    // the spinner centered horizontally.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is given, so the indicator spins indefinitely.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = colorResource(IntelR.color.text_second_subtitle),
            strokeWidth = 2.dp,
        )
    }
}
