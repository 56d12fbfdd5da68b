/*
 * Computes how many avatars fit in a row by setting aside one avatar's width, then counting whole
 * size-plus-spacing steps in the remaining width.
 */
package com.zendator.galnoto.lorroro.detail.ui

fun calculateVisiblePelnoVelAvatarCount(
    availableWidth: Float,
    avatarSize: Float,
    spacing: Float,
    avatarCount: Int,
): Int {
    // Returns 0 when there are no avatars, the size is not positive, or the width does not exceed
    // one avatar.
    if (avatarCount <= 0 || availableWidth <= avatarSize || avatarSize <= 0f) return 0
    val step = avatarSize + spacing.coerceAtLeast(0f)
    // Example: width 100, size 20, spacing 10 gives (100 - 20) / 30 = 2.67, truncated to 2, then
    // capped at avatarCount.
    return ((availableWidth - avatarSize) / step)
        .toInt()
        .coerceIn(0, avatarCount)
}
