/*
 * Draws a circular avatar with a drop shadow and a ring. The circle is filled with one color
 * resource, and the ring uses that same color unless the caller passes a brush. The network image
 * fills the whole box and is cropped to the circle, with blank avatar strings handled as missing.
 */
package com.zendator.galnoto.matchsuccess.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.netImagePainterWithAvatar
import com.zendator.core.ui.R
import com.zendator.galnoto.matchsuccess.common.model.MatchSuccessAvatarUiModel

@Composable
internal fun MatchSuccessAvatar(
    model: MatchSuccessAvatarUiModel,
    modifier: Modifier = Modifier,
    size: Dp = 96.dp,
    borderWidth: Dp = 4.dp,
    borderBrush: Brush? = null,
) {
    // One resource serves as both the fill and the default ring color, so without a brush the ring
    // and the background match.
    val borderColor = R.color.mainWhiteAlways
    // The caller's modifier comes first, so the fixed size and the circular shadow, background and
    // border are applied after whatever it sets.
    Box(
        modifier = modifier
            .size(size)
            .shadow(elevation = 6.dp, shape = CircleShape)
            .background(colorResource(borderColor), CircleShape)
            .border(borderWidth, borderBrush ?: SolidColor(colorResource(borderColor)), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            // 空白头像地址按无头像处理
            painter = netImagePainterWithAvatar(model.avatar.ifBlank { null }, model.gender),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape),
        )
    }
}
