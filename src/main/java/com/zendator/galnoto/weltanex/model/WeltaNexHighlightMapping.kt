/*
 * Converts between integer merit codes and highlight values in both directions. When building the
 * set, a merit list takes priority and the two legacy flags are used only when that list is null.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.galnoto.screen.user.WeltaNexHighlight

internal fun resolveWeltaNexHighlights(
    merits: List<Int>?,
    legacyHighPop: Boolean,
    legacyRealVerified: Boolean,
): Set<WeltaNexHighlight> {
    // A non-null list wins even when empty, so the flags are then ignored. Unknown codes are
    // dropped and duplicates collapse; for example, [1, 3, 1, 4] gives POPULAR and FACE_VERIFIED.
    if (merits != null) {
        return merits.mapNotNull { it.toWeltaNexHighlight() }.toSet()
    }
    return buildSet {
        if (legacyHighPop) add(WeltaNexHighlight.POPULAR)
        if (legacyRealVerified) add(WeltaNexHighlight.FACE_VERIFIED)
    }
}

/**
 * Code 3 and any value outside 1, 2, 4, 5, 6 map to null.
 */
internal fun Int.toWeltaNexHighlight(): WeltaNexHighlight? {
    return when (this) {
        1 -> WeltaNexHighlight.POPULAR
        2 -> WeltaNexHighlight.PROFILE_RICH
        4 -> WeltaNexHighlight.FACE_VERIFIED
        5 -> WeltaNexHighlight.EDUCATION_VERIFIED
        6 -> WeltaNexHighlight.FITNESS
        else -> null
    }
}

/**
 * The exhaustive when means a new highlight value without a code fails to compile, and its codes
 * invert toWeltaNexHighlight.
 */
internal fun WeltaNexHighlight.toMeritValue(): Int {
    return when (this) {
        WeltaNexHighlight.POPULAR -> 1
        WeltaNexHighlight.PROFILE_RICH -> 2
        WeltaNexHighlight.FACE_VERIFIED -> 4
        WeltaNexHighlight.EDUCATION_VERIFIED -> 5
        WeltaNexHighlight.FITNESS -> 6
    }
}
