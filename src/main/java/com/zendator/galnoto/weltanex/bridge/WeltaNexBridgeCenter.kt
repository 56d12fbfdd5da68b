/*
 * Holds at most one registered bridge and forwards each screen hook to it. While nothing is
 * registered, the Unit hooks do nothing and hometownOptions returns an empty list. In that case
 * buildResultIntent returns an empty Intent, and the location intent and parser return null.
 * currentLocation instead falls back to the account's stored profile, and a later register call
 * replaces the earlier bridge.
 */
package com.zendator.galnoto.weltanex.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload

object WeltaNexBridgeCenter {
    /**
     * Volatile so a bridge registered on one thread is visible to calls made from other threads,
     * since register does nothing beyond this single write.
     */
    @Volatile
    private var bridge: WeltaNexBridge? = null

    fun register(bridge: WeltaNexBridge) {
        this.bridge = bridge
    }

    /**
     * Always returns a location: the bridge's when it supplies a non-null one, otherwise one
     * derived from the profile.
     */
    fun currentLocation(): WeltaNexLocation {
        bridge?.currentLocation()?.let { return it }
        // Fall back to the locally stored profile when no bridge supplies a location
        val myProfileBean = AccountRuntimeServices.myProfileStore.get()
        // Index 0 is read as latitude and index 1 as longitude, and a missing or short list gives
        // null coordinates instead of failing; for example, a one-element list yields only a
        // latitude.
        val location = myProfileBean.user.location.orEmpty()
        return WeltaNexLocation(
            type = myProfileBean.settings.posOption,
            address = if (myProfileBean.settings.posOption == 1) {
                myProfileBean.settings.residence
            } else {
                myProfileBean.user.position.orEmpty()
            },
            displayAddress = if (myProfileBean.settings.posOption == 1) {
                myProfileBean.settings.residence
            } else {
                myProfileBean.user.position.orEmpty()
            },
            latitude = location.getOrNull(0),
            longitude = location.getOrNull(1),
        )
    }

    fun hometownOptions(): List<String> = bridge?.hometownOptions().orEmpty()

    fun onPreferenceSaved(payload: WeltaNexSavePayload) {
        bridge?.onPreferenceSaved(payload)
    }

    fun onPrivacyUpdated(enabled: Boolean) {
        bridge?.onPrivacyUpdated(enabled)
    }

    fun trackPageOpened() {
        bridge?.trackPageOpened()
    }

    fun trackLocationOpened() {
        bridge?.trackLocationOpened()
    }

    fun buildLocationIntent(context: Context, current: WeltaNexLocation): Intent? {
        return bridge?.buildLocationIntent(context, current)
    }

    fun parseLocationResult(result: ActivityResult): WeltaNexLocation? {
        return bridge?.parseLocationResult(result)
    }

    fun openPurchase(activity: Activity, source: WeltaNexPurchaseSource, routeFrom: String?) {
        bridge?.openPurchase(activity, source, routeFrom)
    }

    fun openDirectionalSearch(activity: Activity) {
        bridge?.openDirectionalSearch(activity)
    }

    fun buildResultIntent(payload: WeltaNexResultPayload): Intent {
        // Never null: with no bridge, the result is a bare Intent with no action or extras.
        return bridge?.buildResultIntent(payload) ?: Intent()
    }
}
