package com.zendator.galnoto.lorroro.checkin

import app.result.BridgeRegistry
import com.alibaba.fastjson.JSONObject
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.base.permission.PermissionBanner
import com.zendator.galnoto.base.permission.PermissionResult
import com.zendator.galnoto.lorroro.api.PelnoVelCheckInApi
import com.zendator.galnoto.lorroro.api.GetPelnoVelIceBreakApi
import com.zendator.galnoto.lorroro.api.GetPelnoVelSeatInfoApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelCheckInRequest
import com.zendator.galnoto.lorroro.model.response.PelnoVelSeatInfo
import com.zendator.galnoto.composeui.R
import app.provider.factory.GeoDistance
import app.im.ImManagerFacadeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.permission2.FineLocationPermissionPolicy
import app.push.PushMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

/**
 * Delegate for blind box check-in functionality.
 *
 * Manages the check-in flow including location permission, location acquisition,
 * distance validation, and seat info display.
 *
 * @property scope CoroutineScope for async operations
 * @property tag Tag passed to network and location requests
 * @property host Host interface for UI callbacks
 */
class PelnoVelCheckInDelegate(
    private val scope: CoroutineScope,
    private val tag: String,
    private val host: PelnoVelCheckInView,
) {

    private var target: PelnoVelCheckInTarget? = null
    private var checkedLocation: Pair<Double, Double>? = null

    private val overlayStateFlow = MutableStateFlow<PelnoVelCheckInOverlay?>(null)

    /** Current overlay state (location permission guide, confirm, success, or null to hide). */
    val overlayState: StateFlow<PelnoVelCheckInOverlay?> = overlayStateFlow.asStateFlow()

    /**
     * Starts the check-in flow: requests location permission, then validates arrival.
     *
     * Shows a permission dialog; on grant, fetches current location and checks if the user
     * is within 200 meters of the POI before showing the confirm overlay.
     *
     * @param target Blind box check-in target containing POI coordinates and activity info
     */
    fun requestPermission(target: PelnoVelCheckInTarget) {
        // The target is stored first so that handlePermissionResult and retryCheckIn can use it
        // after the permission flow returns.
        this.target = target
        host.startPermissionFlow(
            FineLocationPermissionPolicy(
                PermissionBanner(
                    R.string.blind_box_party_checkin_permission_title,
                    R.string.blind_box_party_checkin_permission_content
                )
            )
        )
    }

    /**
     * Shows seat info for a given blind box by querying the SeatInfo API.
     *
     * Displays the success overlay on success, or an error message on failure.
     *
     * @param pelnoVelId Blind box activity ID to query
     * @param activityTimeMillis Activity time used to compute the ice-break start time display
     */
    fun showSeatInfo(pelnoVelId: String, activityTimeMillis: Long) {
        // An empty id skips the request and never shows loading.
        if (pelnoVelId.isEmpty()) return
        // Same 10-minute offset as in performCheckIn, so both the seat-info path and the check-in
        // path show the same start time.
        val iceBreakStartText = formatTime(activityTimeMillis + 10 * 60 * 1_000L)
        host.showLoading()
        scope.launch {
            val result = GetPelnoVelSeatInfoApi(tag, pelnoVelId).await()
            when (result) {
                is NetworkResult.Success -> {
                    host.hideLoading()
                    showCheckInSuccess(result.data.seatInfo, iceBreakStartText)
                }

                is NetworkResult.Failure -> {
                    host.hideLoading()
                    // Failures already handled by the network layer, or with an empty message, are
                    // not shown again.
                    if (!result.handled && result.message.isNotEmpty()) {
                        host.showMessage(result.message)
                    }
                }
            }
        }
    }

    /**
     * Meant to be called from the confirm overlay, after acquireLocationAndValidate has set
     * checkedLocation.
     */
    fun checkIn() = performCheckIn()

    /** Hides the overlay and notifies the host. */
    fun onCancel() {
        overlayStateFlow.value = null
        host.showCheckInSuccess()
    }

    /**
     * Hides the overlay and restarts the permission flow for the current target.
     */
    fun retryCheckIn() {
        overlayStateFlow.value = null
        val t = target ?: return
        requestPermission(t)
    }

    fun dismiss() {
        overlayStateFlow.value = null
    }

    /**
     * Routes the permission framework result into the check-in flow.
     *
     * On grant, acquires the location; on permanent denial, shows the permission guide.
     */
    fun handlePermissionResult(result: PermissionResult) {
        when (result) {
            PermissionResult.Granted -> acquireLocationAndValidate()
            PermissionResult.PermanentlyDenied -> {
                overlayStateFlow.value = PelnoVelCheckInOverlay.LocationPermissionGuide
            }
            // Denial or cancel leaves the state unchanged; the flow can be started again with
            // requestPermission.
            PermissionResult.Denied, PermissionResult.Cancelled -> Unit
        }
    }

    /**
     * Fetches current location and validates user is within 200 meters of the target POI.
     *
     * Shows "not arrived" countdown if distance > 200m, otherwise shows check-in confirm overlay.
     * Shows "location failed" countdown if coordinates cannot be obtained.
     */
    private fun acquireLocationAndValidate() {
        val t = target ?: return
        host.showLoading()
        scope.launch {
            val coordinates = fetchLocation()
            // Loading is hidden before branching, so it clears on both the failure path and the
            // success path.
            host.hideLoading()
            if (coordinates == null) {
                host.showCountdown(R.string.blind_box_party_checkin_location_failed)
                return@launch
            }
            // The coordinates pair holds (latitude, longitude), so second is the longitude and
            // first is the latitude.
            val distance = GeoDistance.INSTANCE.distanceMeters(
                coordinates.second,
                coordinates.first,
                t.poiLng,
                t.poiLat,
            )
            // Exactly 200.0 m still counts as arrived.
            if (distance > 200.0) {
                host.showCountdown(R.string.blind_box_party_checkin_not_arrived)
            } else {
                // This is stored only when the distance check passes, and performCheckIn returns
                // without it. Check-in therefore cannot be sent before a location within 200 m has
                // been seen.
                checkedLocation = coordinates
                overlayStateFlow.value = PelnoVelCheckInOverlay.CheckInConfirm
            }
        }
    }

    /**
     * Performs the actual check-in API call with the current location.
     *
     * Shows loading during request, displays success overlay on success, or error message on failure.
     */
    private fun performCheckIn() {
        // The overlay is cleared before the early returns, so the confirm overlay closes even when
        // no request is sent.
        overlayStateFlow.value = null
        val t = target ?: return
        val coordinates = checkedLocation ?: return
        if (t.pelnoVelId.isEmpty()) return
        // The ice-break start is 10 minutes (600,000 ms) after the activity time, so an activity
        // at 19:00 shows "19:10". The offset is added before formatTime, so "--:--" appears only
        // when the sum is zero or negative.
        val iceBreakStartText = formatTime(t.activityTimeMillis + 10 * 60 * 1_000L)
        host.showLoading()
        scope.launch {
            // The request takes longitude before latitude, so the pair is passed as (second,
            // first), since it holds (latitude, longitude).
            val result = PelnoVelCheckInApi(
                tag, PelnoVelCheckInRequest(t.pelnoVelId, coordinates.second, coordinates.first)
            ).await()
            when (result) {
                is NetworkResult.Success -> {
                    host.hideLoading()
                    showCheckInSuccess(result.data.seatInfo, iceBreakStartText)
                    host.showCheckInTarget(t)
                    // This runs as its own coroutine after success. If the ice-break lookup fails,
                    // nothing is shown and the check-in result stands.
                    sendCheckInNotification(t.pelnoVelId)
                }

                is NetworkResult.Failure -> {
                    host.hideLoading()
                    if (!result.handled && result.message.isNotEmpty()) {
                        host.showMessage(result.message)
                    }
                }
            }
        }
    }

    private fun showCheckInSuccess(seatInfo: PelnoVelSeatInfo, iceBreakStartTimeText: String) {
        overlayStateFlow.value = PelnoVelCheckInOverlay.CheckInSuccess(
            seatInfo.poiName,
            seatInfo.groupNo,
            iceBreakStartTimeText,
        )
    }

    /**
     * Acquires the current coordinates.
     *
     * Returns the cached location if it is ready, otherwise requests a one-shot location
     * through the bridge.
     *
     * @return Pair of (latitude, longitude) if successful, null otherwise
     */
    private suspend fun fetchLocation(): Pair<Double, Double>? {
        if (CheckInLocationCache.isLocationReady) {
            return CheckInLocationCache.coordinates
        }
        // This suspends until the bridge calls back. The isActive check keeps a late callback from
        // resuming a cancelled coroutine. A null location becomes the "location failed" path.
        return suspendCancellableCoroutine { cont ->
            BridgeRegistry.instance.invokeTagged(tag) { location ->
                if (cont.isActive) cont.resume(location)
            }
        }
    }

    private fun sendCheckInNotification(pelnoVelId: String) {
        if (pelnoVelId.isEmpty()) return
        scope.launch {
            val result = GetPelnoVelIceBreakApi(tag, pelnoVelId).await()
            if (result is NetworkResult.Success) {
                sendIceBreakTopic(result.data.groupId, pelnoVelId)
            }
        }
    }

    /**
     * Sends an 'icebreak' message to the user's chat group via the IM module.
     *
     * @param channelId The group chat channel ID to send the notification to
     * @param pelnoVelId The blind box activity ID included in the message payload
     */
    private fun sendIceBreakTopic(channelId: String, pelnoVelId: String) {
        // A blank group id means there is no chat to notify.
        if (channelId.isBlank()) return
        // If no message sender is available, nothing is sent.
        ImManagerFacadeHolder.imManagerFacade.messageSender?.send(
            PushMessage().apply {
                notifyId = 2
                channelName = channelId
                // The JSON action payload goes into the channelId field, while channelName carries
                // the group id.
                this.channelId = JSONObject().apply {
                    put("action", "icebreakTopic")
                    put("data", JSONObject().apply {
                        put("page", -1)
                        put("pelnoVelId", pelnoVelId)
                    })
                }.toJSONString()
                content = "icebreak"
            }
        )
    }

    /**
     * Formats a timestamp as a time-only string (HH:mm).
     *
     * Used for displaying the ice-break start time in the success overlay.
     *
     * @param millis Timestamp in milliseconds
     * @return Formatted time string, or "--:--" if millis is 0 or negative
     */
    private fun formatTime(millis: Long): String {
        if (millis <= 0L) return "--:--"
        // Formats in the device's default time zone and locale.
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))
    }

    companion object
}
