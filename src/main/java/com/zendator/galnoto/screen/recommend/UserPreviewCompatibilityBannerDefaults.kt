/*
 * Supplies the compatibility banner's fixed dp sizes and spacings, a constant title color and a
 * horizontal gradient background brush. The color and brush getters are composable, so they can
 * only be called during composition.
 */
package com.zendator.galnoto.screen.recommend

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R

internal object UserPreviewCompatibilityBannerDefaults {
    private val FigmaGradientEndLight = Color(0xFFE9B3CE)
    private val FigmaGradientEndDark = Color(0xFF673E4A)
    private val FigmaTitleColor = Color(0xFF7D77D8)

    val HorizontalPadding = 20.dp
    val VerticalPadding = 13.dp
    val LeadingIconSize = 14.dp
    val LeadingSpacing = 8.dp
    val SectionSpacing = 12.dp
    val ActionSpacing = 6.dp
    /**
     * The trailing icon is 6 dp wide and 10 dp tall.
     */
    val TrailingIconWidth = 6.dp
    val TrailingIconHeight = 10.dp

    @Composable
    fun titleColor(): Color = FigmaTitleColor

    /**
     * Starts from the resource color at 0.7 alpha and ends on the dark or light end color,
     * depending on the system theme.
     */
    @Composable
    fun containerBrush(): Brush = Brush.horizontalGradient(
        colors = listOf(
            colorResource(R.color.color_c4bbff).copy(alpha = 0.7f),
            if (isSystemInDarkTheme()) FigmaGradientEndDark else FigmaGradientEndLight,
        ),
    )
}
