/*
 * One grid cell: icon and title resources, click type and badge flag.
 */
package com.zendator.galnoto.message.panel

data class FunctionalItemData(
    val iconRes: Int,
    val titleRes: Int,
    val type: FunctionalType,
    val showNewBadge: Boolean = false,
)
