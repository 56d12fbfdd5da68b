/*
 * Bundles measured width, height, row count, scroll viewport height in pixels, and the placement
 * list.
 */
package com.zendator.galnoto.lorroro.tablechat.ui

internal data class MateChipFlowLayoutResult(
    val width: Int,
    val height: Int,
    val rowCount: Int,
    val scrollViewportHeightPx: Int,
    val placements: List<PlaceablePlacement>
)
