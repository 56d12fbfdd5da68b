/*
 * Declares the hooks a host app implements for the match preference screen: supplying location and
 * hometown data, receiving save and privacy events, logging page opens, and launching location
 * picking, purchase and directional search flows.
 */
package com.zendator.galnoto.weltanex.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload

/**
 * Host hooks for the match preference screen, reached through WeltaNexBridgeCenter, which
 * substitutes defaults when no implementation is registered.
 */
interface WeltaNexBridge {
    /**
     * May return null, in which case the center builds a location from the stored profile instead.
     */
    fun currentLocation(): WeltaNexLocation?
    fun hometownOptions(): List<String>
    fun onPreferenceSaved(payload: WeltaNexSavePayload)
    fun onPrivacyUpdated(enabled: Boolean)
    fun trackPageOpened()
    fun trackLocationOpened()
    /**
     * Receives the current location; the result of the flow it starts is decoded by
     * parseLocationResult.
     */
    fun buildLocationIntent(context: Context, current: WeltaNexLocation): Intent?
    fun parseLocationResult(result: ActivityResult): WeltaNexLocation?
    fun openPurchase(activity: Activity, source: WeltaNexPurchaseSource, routeFrom: String?)
    fun openDirectionalSearch(activity: Activity)
    fun buildResultIntent(payload: WeltaNexResultPayload): Intent
}
