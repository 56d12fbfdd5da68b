/*
 * Mutable row count plus viewport and content heights in pixels, each defaulting to zero.
 */
package com.zendator.galnoto.lorroro.tablechat.ui

private class LayoutMetricsHolder(
    var rowCount: Int = 0,
    var scrollViewportHeightPx: Int = 0,
    var contentHeightPx: Int = 0,
)
