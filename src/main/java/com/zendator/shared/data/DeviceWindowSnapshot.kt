/*
 * Window edges and system bar heights, stored as plain integers.
 */
package com.zendator.shared.data

data class DeviceWindowSnapshot(
    val statusBarHeight: Int,
    val navigationBarHeight: Int,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    /**
     * Recomputed on each read: left 0 and right 1080 give 1080.
     */
    val width: Int get() = right - left
    val height: Int get() = bottom - top
}
