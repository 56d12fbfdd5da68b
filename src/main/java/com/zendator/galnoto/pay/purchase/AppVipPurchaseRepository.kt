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
import app.pay.api.AliPayCycleSignApi
import app.pay.api.AliPayQueryApi
import app.pay.api.BlockActiveTimeApi
import purchasedata.PurchaseRepository
import userdata.UserRepository
import vip.purchase.VipPurchaseTracker

class AppVipPurchaseRepository : PurchaseRepository {
    /**
     * Bridges the event bus into a flow. Payload 2 means success without a jump and payload 3
     * means success with one. Any other payload on "pay_success" emits nothing.
     */
    override fun paymentResults(): Flow<VipPurchasePaymentResult> = callbackFlow {
        val receiver = object : EventListener {
            override fun eventReceive(action: String, data: EventData) {
                when (action) {
                    "pay_success" -> {
                        when (data.payload) {
                            2 -> trySend(
                                VipPurchasePaymentResult.Success(
                                    jumpBlackDynamic = false
                                )
                            )

                            3 -> trySend(
                                VipPurchasePaymentResult.Success(
                                    jumpBlackDynamic = true
                                )
                            )
                        }
                    }

                    "pay_cancel" -> trySend(VipPurchasePaymentResult.Cancelled)
                }
            }
        }
        EventBus.register(arrayOf("pay_success", "pay_cancel"), receiver)
        // Unregisters when the collector is cancelled. Without this the listener would stay on the
        // bus and keep calling trySend on a closed channel.
        awaitClose { EventBus.unregister(receiver) }
    }

    override suspend fun blockActiveTime(activeTime: String, forceRefresh: Boolean): NetworkResult<String> {
        return BlockActiveTimeApi(activeTime, forceRefresh).await()
    }

    override suspend fun queryAliPay(agreementId: String, url: String): NetworkResult<String> {
        return AliPayQueryApi(agreementId, url).await()
    }

    override suspend fun signAliPayCycle(
        totalAmount: String,
        blockId: String,
        notifyUrl: String,
    ): NetworkResult<String> {
        return AliPayCycleSignApi(
            totalAmount,
            blockId,
            notifyUrl,
        ).await()
    }

    override suspend fun loadPayList(tag: String): NetworkResult<Any?> =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancelRequest(tag) }
            // Each callback returns early once the continuation is no longer active, so a request
            // cancelled by tag never resumes the caller.
            PayUtils.loadPayList(
                httpTag = tag,
                doneCallback = {
                    if (!continuation.isActive) return@loadPayList
                    val giftBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                    continuation.resume(
                        if (giftBean?.services != null) {
                            NetworkResult.Success(giftBean)
                        } else {
                            NetworkResult.Failure(
                                code = -1,
                                message = "",
                                throwable = null,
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
                            throwable = null,
                        )
                    )
                }
            )
        }

    override fun getPayUrl(): String {
        return PayUtils.getPayUrl()
    }

    override fun createPurchaseSource(blackEntry: Boolean): VipPurchaseSource {
        return VipPurchaseTracker.createPurchaseSource(blackEntry)
    }

    override suspend fun awaitReportPopup(
        tag: String,
        source: VipPurchaseSource?,
    ): String? {
        // Returns null without any request when the source lacks a trigger page or feature, or
        // when the tracker refuses the popup.
        if (source == null || source.triggerPage.isEmpty() || source.triggerFeature.isEmpty()) {
            return null
        }
        val tracker = VipPurchaseTracker
        if (!tracker.canShowReportPopup()) {
            return null
        }
        // Cancelling the caller also cancels the network request with the same tag. The decision
        // is delivered only while the caller is still waiting.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancelRequest(tag) }
            tracker.reportPurchasePopup(tag, source) { decision ->
                if (continuation.isActive) {
                    continuation.resume(decision)
                }
            }
        }
    }

    override fun setTrackingSource(source: VipPurchaseSource?, trackId: String) {
        // The page and feature are set only for a non-null source, but the track id is always set.
        source?.let { TabTracker.setPageAndFeature(it.triggerPage, it.triggerFeature) }
        VipPurchaseTracker.setTrackId(trackId)
    }

    override fun cancelRequest(tag: String) {
        NetworkServices.requestCanceller.cancel(tag)
    }

    override fun chatId(): Long = userStore.getChatId()

    /**
     * A missing session name is returned as an empty string.
     */
    override fun sessionName(): String = userStore.getSessionName() ?: ""

    override fun lastMessageTime(): Long = userStore.getLastMessageTime()

    override fun isSubscribedOrBlocked(): Boolean {
        return userStore.isSubscribed || userStore.isBlocked
    }

    override fun hasCachedValue(): Boolean {
        // Only a non-empty stored value counts as cached.
        return PreferenceStoreProvider.preferences().getString(AppStateStore.cachedValueKey(), "").isNotEmpty()
    }

    override fun isFeature339Enabled(): Boolean {
        // Reports false when featureFlagManager is null.
        return GalnoToApplication.getAppComponents().featureFlags?.isFeature339Enabled == true
    }

    override fun isFeature154Enabled(): Boolean {
        return GalnoToApplication.getAppComponents().featureFlags?.isFeature154Enabled == true
    }

    override fun resetGifts() {
        GalnoToApplication.getAppRunCache().payListGroupCache.clearUserData()
    }

    /**
     * Clears the last message time and the unread count together.
     */
    override fun resetSessionState() {
        userStore.setLastMessageTime(0L)
        userStore.setUnreadCount(0)
    }

    /**
     * Read on every access, so each call sees the current GalnoToApplication.userStore.
     */
    private val userStore: UserRepository
        get() = GalnoToApplication.userStore
}
