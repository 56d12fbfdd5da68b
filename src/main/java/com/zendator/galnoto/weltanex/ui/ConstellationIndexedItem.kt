/*
 * Renders the grid cell at one index of the constellation picker. The option id at that position
 * is looked up through ProfileConst, and the click callback reports that id rather than the index.
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zendator.shared.data.constant.ProfileConst

private class ConstellationIndexedItem(
    private val items: List<Int>,
    private val selectedIds: List<Int>,
    private val onOptionClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val option = items[index]
        // The icon pair is chosen by list position, not by option id.
        val pair = ConstellationIcons[index]
        val item = ProfileConst.getConstellation(option)
        val iconRes =
            if (selectedIds.contains(option)) pair.second else pair.first
        val selected = selectedIds.contains(option)

        WeltaNexConstellationOption(
            item = item,
            iconRes = iconRes,
            selected = selected,
            onClick = { onOptionClick(option) },
        )
    }
}
