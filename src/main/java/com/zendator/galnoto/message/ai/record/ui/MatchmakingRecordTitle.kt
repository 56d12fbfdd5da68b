/*
 * Shows the matchmaking record title as a single text in the title color and 15 bold style.
 */
package com.zendator.galnoto.message.ai.record.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.galnoto.composeui.R
import com.zendator.core.ui.R as IntelR

/**
 * Modifier has no default, so every caller supplies placement.
 */
@Composable
internal fun MatchmakingRecordTitle(modifier: Modifier) {
    // The string comes from the composeui resources, while the color comes from the core ui
    // resources.
    Text(
        text = stringResource(R.string.message_ai_matchmaking_record_title),
        modifier = modifier,
        color = colorResource(IntelR.color.text_title),
        style = titleStyle15Bold(),
    )
}
