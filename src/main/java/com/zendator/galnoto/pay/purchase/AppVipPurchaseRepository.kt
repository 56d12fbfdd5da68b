/*
 * Implements VipPurchaseRepository over app-wide singletons: the event bus, request API classes,
 * PayUtils, the run cache, preferences and feature flags. Callback-based work is turned into
 * suspending calls with suspendCancellableCoroutine, and cancelling the caller cancels requests
 * registered under the same tag through cancel(tag). Payment results arrive as a flow that listens
 * on the bus only while it is collected. The discount, restriction and flag properties are
 * getters, so each access reads the current cached or stored value.
 */
package com.zendator.galnoto.pay.purchase

import com.zendator.core.network.NetworkResult
import com.zendator.core.network.NetworkServices
import com.zendator.core.runtime.AppStateStore
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.TabTracker
import com.zendator.galnoto.pay.purchase.model.VipPurchasePaymentResult
import com.zendator.galnoto.pay.utils.PayUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.preferences.PreferenceStoreProvider
import com.zendator.framework.data.pay.AliPaySignParams
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.pay.purchase.api.VipAlipayCycleSignApi
import com.zendator.galnoto.pay.purchase.api.VipAlipayQueryApi
import com.zendator.galnoto.pay.purchase.api.VipBlockActiveTimeApi
import com.zendator.galnoto.pay.purchase.data.VipPurchaseRepository
import com.zendator.galnoto.pay.purchase.model.response.VipSubscriptionResult
import vip.purchase.VipPurchaseTracker

class AppVipPurchaseRepository : VipPurchaseRepository {
    /**
     * Bridges the event bus into a flow. Payload 2 means a VIP purchase succeeded and payload 3 a
     * black one. Any other payload on "pay_success" emits nothing.
     */
    override fun paymentResults(): Flow<VipPurchasePaymentResult> = callbackFlow {
        // The listener is synchronous, so trySend is used instead of a suspending send; a send
        // that fails is simply dropped.
        val receiver = object : EventListener {
            override fun eventReceive(action: String, data: EventData) {
                when (action) {
                    "pay_success" -> {
                        when (data.payload) {
                            2 -> trySend(
                                VipPurchasePaymentResult.Success(
                                    isBlack = false
                                )
                            )

                            3 -> trySend(
                                VipPurchasePaymentResult.Success(
                                    isBlack = true
                                )
                            )
                        }
                    }

                    "pay_cancel" -> trySend(VipPurchasePaymentResult.Cancelled)
                }
            }
        }
        // Registers both actions with one receiver, which then tells them apart by the action
        // string.
        EventBus.register(arrayOf("pay_success", "pay_cancel"), receiver)
        // Keeps the flow open until the collector cancels, then unregisters so the listener does
        // not outlive collection.
        awaitClose { EventBus.unregister(receiver) }
    }

    /**
     * Returns whatever the API's await yields, so failures come back as NetworkResult values from
     * that call.
     */
    override suspend fun changeActiveStatus(tag: String, blockActiveTime: Boolean): NetworkResult<Unit> {
        return VipBlockActiveTimeApi(tag, blockActiveTime).await()
    }

    override suspend fun query(tag: String, agreementId: String): NetworkResult<VipSubscriptionResult> {
        return VipAlipayQueryApi(tag, agreementId).await()
    }

    override suspend fun sign(
        tag: String,
        content: String,
        trackId: String?,
    ): NetworkResult<AliPaySignParams> {
        // The track id is forwarded unchanged and may be null.
        return VipAlipayCycleSignApi(
            tag,
            content,
            trackId,
        ).await()
    }

    /**
     * Suspends until PayUtils invokes one of its callbacks. Both callbacks check isActive first,
     * so one that fires after cancellation or after the other has already resumed does nothing.
     */
    override suspend fun loadProducts(tag: String): NetworkResult<PayListGroupBean> =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancel(tag) }
            // The done callback brings no data; the result is read from the run cache's
            // payListGroupCache afterwards.
            PayUtils.loadPayList(
                httpTag = tag,
                doneCallback = {
                    if (!continuation.isActive) return@loadPayList
                    val giftBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                    continuation.resume(
                        if (giftBean?.services != null) {
                            // Success requires a cached bean with non-null services. Example: a
                            // cached bean whose services is null yields Failure(-1, "").
                            NetworkResult.Success(giftBean)
                        } else {
                            // Code -1 with an empty message marks a load that finished without
                            // usable products, separate from server errors passed through
                            // errorCallback.
                            NetworkResult.Failure(
                                code = -1,
                                message = "",
                                response = null,
                            )
                        }
                    )
                },
                errorCallback = { code, message ->
                    if (!continuation.isActive) return@loadPayList
                    continuation.resume(
                        NetworkResult.Failure(
                            code = code,
                            message = message,
                            response = null,
                        )
                    )
                }
            )
        }

    /**
     * Evaluated on every access, not stored.
     */
    override val agreementUrl: String
        get() = PayUtils.getAgreementUrl()

    override fun privilegesSource(isBlack: Boolean): VipPurchaseSource {
        return VipPurchaseTracker.createPurchaseSource(isBlack)
    }

    override suspend fun reportSource(
        tag: String,
        source: VipPurchaseSource,
    ): String {
        // Returns an empty track without any request when the source lacks a trigger page or
        // feature, or when the tracker refuses the popup.
        if (source.triggerPage.isEmpty() || source.triggerFeature.isEmpty()) {
            return ""
        }
        val tracker = VipPurchaseTracker
        if (!tracker.canShowReportPopup()) {
            return ""
        }
        // Suspends until the tracker replies; a null decision becomes an empty track id, the same
        // value as the early returns above.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancel(tag) }
            tracker.reportPurchasePopup(tag, source) { decision ->
                if (continuation.isActive) {
                    continuation.resume(decision.orEmpty())
                }
            }
        }
    }

    /**
     * A null source leaves TabTracker's page and feature untouched, yet the track id is still set,
     * even when it is null.
     */
    override fun restoreSource(source: VipPurchaseSource?, trackId: String?) {
        source?.let { TabTracker.setPageAndFeature(it.triggerPage, it.triggerFeature) }
        VipPurchaseTracker.setTrackId(trackId)
    }

    /**
     * Cancels every request registered under the tag; the cancellation handlers in loadProducts
     * and reportSource depend on this.
     */
    override fun cancel(tag: String) {
        NetworkServices.requestCanceller.cancel(tag)
    }

    override val vipDiscountUntil: Long
        get() = GalnoToApplication.getAppRunCache().discountTL

    override val blackDiscountUntil: Long
        get() = GalnoToApplication.getAppRunCache().blackDiscountTL

    override val blackDiscountName: String?
        get() = GalnoToApplication.getAppRunCache().blackDiscountName

    /**
     * True when the account is frozen or in black, reading both flags from the run cache on each
     * access.
     */
    override val restricted: Boolean
        get() = GalnoToApplication.getAppRunCache().let { it.isFrozen || it.inBlack }

    override val teenageMode: Boolean
        // Only a non-empty stored teenage mode password counts.
        get() = PreferenceStoreProvider.preferences().getString(AppStateStore.teenagePasswordKey(), "").isNotEmpty()

    /**
     * A missing featureFlags object counts as disabled because of the == true comparison; the same
     * holds for hideBlackCustomization.
     */
    override val blackChooseMethod: Boolean
        get() = GalnoToApplication.getAppComponents().featureFlags?.isFeature339Enabled() == true

    override val hideBlackCustomization: Boolean
        get() = GalnoToApplication.getAppComponents().featureFlags?.isFeature154Enabled() == true

    /**
     * Clears only the user data held in the product cache, which loadProducts later reads.
     */
    override fun clearProducts() {
        GalnoToApplication.getAppRunCache().payListGroupCache.clearUserData()
    }

    /**
     * Clears the discount deadline and its value together.
     */
    override fun clearVipDiscount() {
        GalnoToApplication.getAppRunCache().discountTL = 0L
        GalnoToApplication.getAppRunCache().discountValue = 0
    }
}
