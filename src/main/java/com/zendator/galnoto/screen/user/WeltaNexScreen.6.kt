package com.zendator.galnoto.screen.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle11
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR

// Recommendation tip shown on the match preference screen: a rounded, tinted
// box holding a centred subtitle-style text line.

@Composable
private fun WeltaNexRecommendationTip(modifier: Modifier = Modifier) {
    // Background comes before padding, so the tinted rounded shape also fills the padding area;
    // swapping them would inset the tint. heightIn keeps the tip at least 40dp tall even for one
    // short line.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .background(colorResource(R.color.dialog_bg_2), RoundedCornerShape(10.dp))
            .padding(horizontal = 29.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The text comes from the ComposeR alias, while the colours come from core ui R.
        Text(
            text = stringResource(ComposeR.string.match_preference_recommendation_tip),
            color = colorResource(R.color.text_second_subtitle),
            style = titleStyle11(),
        )
    }
}
