/*
 * Placement lambda that, when invoked with a placement scope, runs the Measurer's performLayout on
 * the given measurables; the suppressions allow access to members the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zendator.galnoto.screen.zalnoren

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class HeaderConstraintBlock(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }
}
