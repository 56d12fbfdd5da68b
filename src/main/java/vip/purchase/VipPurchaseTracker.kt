/*
 * Keeps the VIP purchase track id and reports purchase popups to the server. reportPurchasePopup
 * checks the source and the account state, syncs TabTracker, and sends a VipPurchasePopupReport.
 * Its ReportCallback writes the returned id into the shared field and passes it to the optional
 * callback.
 */
package vip.purchase

import com.zendator.core.runtime.AppStateStore
import com.zendator.framework.data.pay.ReportVipPurchasePopupResponse
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.TabTracker
import app.pay2.VipPurchasePopupReport
import app.preferences.PreferenceStoreProvider

object VipPurchaseTracker {

    /**
     * Volatile so that the callback's write is visible to readers on other threads; setTrackId and
     * handleResponse both turn an empty string into null.
     */
    @Volatile
    private var trackId: String? = null

    fun getTrackId(): String? = trackId?.takeIf { it.isNotEmpty() }

    fun setTrackId(value: String?) {
        trackId = value?.takeIf { it.isNotEmpty() }
    }

    /**
     * False when the account is frozen or blacklisted, or when a teenage mode password is stored.
     */
    fun canShowReportPopup(): Boolean {
        val cache = GalnoToApplication.getAppRunCache()
        if (cache.isFrozen || cache.inBlack ||
            PreferenceStoreProvider.get().getString(AppStateStore.teenagePasswordKey(), "").isNotEmpty()
        ) {
            return false
        }
        return true
    }

    /**
     * Picks one of two fixed page and feature label pairs by isBlack.
     */
    fun createPurchaseSource(isBlack: Boolean): VipPurchaseSource {
        return if (isBlack) {
            VipPurchaseSource("黑金VIP权益页", "查看喜欢你的人")
        } else {
            VipPurchaseSource("VIP 权益页", "每天1次免费超喜欢")
        }
    }

    fun reportPurchasePopup(httpTag: String, source: VipPurchaseSource?, callback: ((String?) -> Unit)? = null) {
        // These early returns, and the one for an empty page or feature below, never invoke the
        // callback, so callers get no answer in those cases.
        if (source == null || !canShowReportPopup()) {
            return
        }
        // 上报前先同步当前页面和功能。
        TabTracker.setPageAndFeature(source.triggerPage, source.triggerFeature)
        val feature = TabTracker.currentFeature
        val page = TabTracker.currentPage
        if (feature.isNullOrEmpty() || page.isNullOrEmpty()) {
            return
        }
        VipPurchasePopupReport(
            httpTag,
            TabTracker.currentTab,
            feature,
            page,
        ).execute(ReportCallback(callback))
    }

    private class ReportCallback(private val callback: ((String?) -> Unit)?) : HttpCallback<Any?> {
        override fun onSuccess(data: Any?) {
            handleResponse(data as ReportVipPurchasePopupResponse?)
        }

        override fun onError(errorCode: Int, msg: String) {
            callback?.invoke(null)
        }

        fun handleResponse(response: ReportVipPurchasePopupResponse?) {
            // A missing or empty trackId clears the stored id instead of keeping the old one;
            // onError leaves it as it is and passes null.
            val value = response?.trackId?.takeIf { it.isNotEmpty() }
            trackId = value
            callback?.invoke(value)
        }
    }
}
