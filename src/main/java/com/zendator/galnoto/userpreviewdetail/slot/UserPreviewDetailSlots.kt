package com.zendator.galnoto.userpreviewdetail.slot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R

/**
 * UI slots for the user preview detail screen.
 * Each slot is a composable supplied by a registered factory.
 */
class UserPreviewDetailSlots(
    val livePhoto: @Composable (Modifier, String, Any?) -> Unit,
    val soulDistribution: @Composable (Modifier, IntArray) -> Unit,
    val soulMbti: @Composable (Modifier, IntArray) -> Unit,
)

/**
 * Preview / default fallback used when no factory is registered:
 * plain tinted placeholder blocks.
 */
val previewSlots = UserPreviewDetailSlots(
    livePhoto = { modifier, _, _ ->
        Box(modifier = modifier.background(colorResource(id = R.color.color_edf2ff).copy(alpha = .3f)))
    },
    soulDistribution = { modifier, _ ->
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(colorResource(id = R.color.color_edf2ff))
        )
    },
    soulMbti = { modifier, _ ->
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(160.dp)
                .background(colorResource(id = R.color.color_edf2ff))
        )
    },
)
