package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R.drawable

/**
 * Holds the composable lambdas used by the consecutive dislike reminder bottom sheet.
 */
internal object ComposableSingletonsConsecutiveDislikeReminderBottomSheetKt {
    /**
     * 提醒图片
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = drawable.consecutive_dislike_reminder),
            contentDescription = null,
            modifier = Modifier
                .widthIn(max = 325.dp)
                .fillMaxWidth()
                .aspectRatio(1.9005848f),
            contentScale = ContentScale.Fit
        )
    }
}
