/*
 * Draws a full-screen translucent scrim with a rounded white card pinned to the top center,
 * showing a bold title above smaller body text. The caller's modifier applies to the card, not to
 * the scrim, so it adjusts the card's placement and size inside the full-screen box.
 */
package com.zendator.galnoto.base.permission

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

@Composable
fun PermissionNotificationBanner(title: String, content: String, modifier: Modifier = Modifier) =
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.black50))
    ) {
        // Padding placed before the clip insets the card 15dp from the screen edges; the padding
        // after the background is the card's inner spacing.
        Column(modifier = modifier
            .align(Alignment.TopCenter)
            .padding(start = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(22.dp))
            .background(colorResource(CoreR.color.mainWhite))
            .padding(horizontal = 28.dp, vertical = 13.dp)) {

            val textColor = colorResource(CoreR.color.text_title)

            Text(
                title,
                color = textColor,
                style = titleStyle16Bold(),
            )

            // Both texts share one color; only the style and a 4dp top gap set the body apart from
            // the title.
            Text(
                content,
                color = textColor,
                modifier = Modifier.padding(top = 4.dp),
                style = titleStyle14()
            )
        }
    }
