/*
 * Renders the about-me block of a user preview as a section title with the info icon and its
 * localized label, an 18dp gap, and then the block's bubbles laid out by UserPreviewBubbleFlow.
 * The section keeps no state. A tap on a bubble reaches the caller's callback with that bubble's
 * model.
 */
package com.zendator.galnoto.userpreviewdetail.ui.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleFlow
import com.zendator.galnoto.screen.recommend.UserPreviewBubbleUiModel
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.userpreviewdetail.model.BlockData
import com.zendator.galnoto.userpreviewdetail.ui.SectionTitle

/**
 * Lays out the children top to bottom and left-aligned across the full width. An empty bubbles
 * list still leaves the title and gap in place.
 */
@Composable
internal fun AboutMeSection(
    data: BlockData.AboutMe,
    onBubbleClick: (UserPreviewBubbleUiModel) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(
            iconRes = R.drawable.recommend_info,
            text = stringResource(R.string.action_info)
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The Box insets the flow by 20dp on each side, so the bubbles get the full width minus
        // 40dp. The title above gets no such inset here.
        Box(
            modifier = Modifier.padding(horizontal = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // onBubbleClick is passed through unchanged.
            UserPreviewBubbleFlow(
                items = data.bubbles,
                onBubbleClick = onBubbleClick
            )
        }
    }
}
