/*
 * Holds the MviEvent types as nested data classes, each carrying only what its consumer needs: a
 * current location, a purchase source with an optional origin route, saved-preference payloads
 * with VIP flags, or a privacy flag.
 */
package com.zendator.galnoto.weltanex.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.base.mvi.MviEvent

object WeltaNexEvent {

    data class OpenLocation(
        val current: WeltaNexLocation,
    ) : MviEvent, NotProguard

    data class OpenPurchase(
        val source: WeltaNexPurchaseSource,
        val routeFrom: String?,
    ) : MviEvent, NotProguard

    data class PreferenceSaved(
        val payload: WeltaNexSavePayload,
        val resultPayload: WeltaNexResultPayload,
        val isFromVip: Boolean,
        val isFromBlackVip: Boolean,
        val useNextRoundMessage: Boolean,
    ) : MviEvent, NotProguard

    data class PrivacyUpdated(
        val enabled: Boolean,
    ) : MviEvent, NotProguard
}
