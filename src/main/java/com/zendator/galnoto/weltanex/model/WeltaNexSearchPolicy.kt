/*
 * Directional search is shown only when enabled and isGay is false.
 */
package com.zendator.galnoto.weltanex.model

internal fun shouldShowDirectionalSearch(
    searchEnabled: Boolean,
    isGay: Boolean,
): Boolean = searchEnabled && !isGay
