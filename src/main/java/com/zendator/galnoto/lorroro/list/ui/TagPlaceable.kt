/*
 * Draws one tag from a list as a chip with a 7dp gap before it, in a start-aligned, vertically
 * centred row.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TagPlaceable(
    tags: List<String>,
    index: Int,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(7.dp))
        // index must be in 0 until tags.size, or the lookup throws IndexOutOfBoundsException; an
        // empty list always throws.
        PelnoVelTagChip(tags[index])
    }
}
