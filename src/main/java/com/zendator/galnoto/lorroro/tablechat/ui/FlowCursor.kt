/*
 * Holds mutable column, row and index counters that can be advanced in place.
 */
package com.zendator.galnoto.lorroro.tablechat.ui

internal class FlowCursor(
    var column: Int = 0,
    var row: Int = 0,
    var index: Int = 0
)
