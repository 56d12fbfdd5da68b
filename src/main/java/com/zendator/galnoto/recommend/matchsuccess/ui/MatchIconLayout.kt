/*
 * File-private holder for background and icon width and height, all in dp.
 */
package com.zendator.galnoto.recommend.matchsuccess.ui

import androidx.compose.ui.unit.Dp

private data class MatchIconLayout(
    val bgWidth: Dp,
    val bgHeight: Dp,
    val iconWidth: Dp,
    val iconHeight: Dp,
)
