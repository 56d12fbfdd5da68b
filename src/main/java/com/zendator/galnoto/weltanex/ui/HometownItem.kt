/*
 * Renders one hometown grid cell, using the string at the index as both the label and the value
 * handed to the click callback.
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

private class HometownItem(
    private val items: List<String>,
    private val selectedValues: List<String>,
    private val onOptionClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val option = items[index]
        // Matching is by string equality, so equal entries appear selected together.
        val selected = selectedValues.contains(option)

        WeltaNexHometownOption(
            text = option,
            selected = selected,
            onClick = { onOptionClick(option) },
        )
    }
}
