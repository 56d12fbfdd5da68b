/*
 * Pairs a Compose Placeable with the x and y offsets it is placed at.
 */
package com.zendator.galnoto.lorroro.tablechat.ui

import androidx.compose.ui.layout.Placeable

internal data class PlaceablePlacement(
    val placeable: Placeable,
    val x: Int,
    val y: Int
)
