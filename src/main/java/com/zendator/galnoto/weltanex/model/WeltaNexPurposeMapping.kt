/*
 * Maps matching purposes to the integer codes 1 to 3 and back.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.galnoto.screen.user.WeltaNexPurpose

internal fun WeltaNexPurpose.toAimPreferenceValue(): Int {
    return when (this) {
        WeltaNexPurpose.LOVE -> 1
        WeltaNexPurpose.MARRIAGE -> 2
        WeltaNexPurpose.FRIEND -> 3
    }
}

/**
 * Codes outside 1 to 3 give null, and for valid codes this inverts toAimPreferenceValue.
 */
internal fun Int.toWeltaNexPurpose(): WeltaNexPurpose? {
    return when (this) {
        1 -> WeltaNexPurpose.LOVE
        2 -> WeltaNexPurpose.MARRIAGE
        3 -> WeltaNexPurpose.FRIEND
        else -> null
    }
}
