/*
 * Lists the actions a match-preference screen asks its host to carry out, on top of MviHost. These
 * cover picking a location, opening search or purchase pages, finishing after a save, and reacting
 * to a privacy change.
 */
package com.zendator.galnoto.weltanex

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload

/**
 * 匹配偏好宿主能力。
 */
interface WeltaNexHost : MviHost {
    /**
     * Suspends until a location result comes back. Both the current value and the result may be
     * null.
     */
    suspend fun openLocationForResult(current: WeltaNexLocation?): WeltaNexLocation?
    fun openDirectionalSearch()
    fun openPurchase(source: WeltaNexPurchaseSource, routeFrom: String)
    fun finishAfterSave(savePayload: WeltaNexSavePayload, resultPayload: WeltaNexResultPayload, returnResult: Boolean, useNextRoundMessage: Boolean)
    fun onPrivacyUpdated(enabled: Boolean)
}
