/*
 * Converts between WeltaNexHighlight values and the integer codes used in payloads. It also builds
 * a highlight set from a payload that carries either an explicit code list or two boolean flags.
 */
package app.solvirio.util

import com.zendator.galnoto.screen.user.WeltaNexHighlight

/**
 * Codes skip 3. This must stay the exact inverse of toWeltaNexHighlight.
 */
fun WeltaNexHighlight.toCode(): Int {
    return when (this) {
        WeltaNexHighlight.POPULAR -> 1
        WeltaNexHighlight.PROFILE_RICH -> 2
        WeltaNexHighlight.FACE_VERIFIED -> 4
        WeltaNexHighlight.EDUCATION_VERIFIED -> 5
        WeltaNexHighlight.FITNESS -> 6
    }
}

fun highlightsFromPayload(
    highlightTags: List<Int>?,
    popularity: Boolean,
    identityVerified: Boolean
): Set<WeltaNexHighlight> {
    // A non-null list wins over the flags, even when it is empty. For example, [1, 3, 4, 4] gives
    // {POPULAR, FACE_VERIFIED}, because the unknown 3 is dropped and the duplicate collapses. An
    // empty list [] gives an empty set whatever popularity says.
    return if (highlightTags != null) {
        highlightTags.mapNotNull { code -> code.toWeltaNexHighlight() }.toSet()
    } else buildSet {
        if (popularity) add(WeltaNexHighlight.POPULAR)
        if (identityVerified) add(WeltaNexHighlight.FACE_VERIFIED)
    }
}

fun Int.toWeltaNexHighlight(): WeltaNexHighlight? {
    // Any code outside 1, 2, 4, 5 and 6 gives null instead of throwing, so mapNotNull can filter
    // it out.
    return when (this) {
        1 -> WeltaNexHighlight.POPULAR
        2 -> WeltaNexHighlight.PROFILE_RICH
        4 -> WeltaNexHighlight.FACE_VERIFIED
        5 -> WeltaNexHighlight.EDUCATION_VERIFIED
        6 -> WeltaNexHighlight.FITNESS
        else -> null
    }
}
