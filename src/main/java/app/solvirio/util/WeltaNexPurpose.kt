/*
 * Provides a two-way mapping between WeltaNexPurpose and its integer code. The encoder covers
 * every enum value, since the when has no else branch, while the decoder returns null for any
 * other number.
 */
package app.solvirio.util

import com.zendator.galnoto.screen.user.WeltaNexPurpose

/**
 * Must mirror toWeltaNexPurpose: 1 LOVE, 2 MARRIAGE, 3 FRIEND.
 */
fun WeltaNexPurpose.toCode(): Int {
    return when (this) {
        WeltaNexPurpose.LOVE -> 1
        WeltaNexPurpose.MARRIAGE -> 2
        WeltaNexPurpose.FRIEND -> 3
    }
}

fun Int.toWeltaNexPurpose(): WeltaNexPurpose? {
    // Numbers such as 0 or 4 give null.
    return when (this) {
        1 -> WeltaNexPurpose.LOVE
        2 -> WeltaNexPurpose.MARRIAGE
        3 -> WeltaNexPurpose.FRIEND
        else -> null
    }
}
