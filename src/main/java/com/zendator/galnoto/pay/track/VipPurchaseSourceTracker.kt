package com.zendator.galnoto.pay.track

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.data.pay.ReportVipPurchasePopupResponse
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.AppRunCache
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.pay.ReportVipPurchasePopupApi
import com.zendator.galnoto.main.MainTabHolder

/**
 * 购买页“触发页 / 触发功能”埋点上报。
 *
 * - 上报参数为 `triggerPage + triggerFeature`
 * - 上报前把新的触发来源覆盖到 [MainTabHolder]
 */
object VipPurchaseSourceTracker {

    /**
     * Written from the success callback and by updateCurrentTrackId, read by other callers; both
     * writers store an empty id as null.
     */
    @Volatile
    var currentTrackId: String? = null
        private set

    val trackIdForPay: String?
        get() = currentTrackId?.takeIf { it.isNotEmpty() }

    /**
     * VIP/黑金购买页曝光。
     */
    fun reportPopup(
        httpTag: String,
        source: VipPurchaseSource?,
        onTrackId: ((String?) -> Unit)? = null
    ) {
        // On these early returns onTrackId is never invoked, so callers must not wait on it.
        if (source == null || !canReport()) {
            return
        }
        // The holder is updated first and then read back, so the report uses the values stored
        // there.
        MainTabHolder.updatePurchaseSource(
            triggerPage = source.triggerPage,
            triggerFeature = source.triggerFeature
        )
        val triggerPage = MainTabHolder.currentTriggerPage
        val triggerFeature = MainTabHolder.currentTriggerFeature
        if (triggerPage.isNullOrEmpty() || triggerFeature.isNullOrEmpty()) {
            return
        }
        val api = ReportVipPurchasePopupApi(
            httpTag = httpTag,
            triggerTab = MainTabHolder.currentTab,
            triggerPage = triggerPage,
            triggerFeature = triggerFeature
        )
        api.requestPostJson(object : HttpListener<ReportVipPurchasePopupResponse> {
            override fun requestSuccess(t: ReportVipPurchasePopupResponse?) {
                val id = t?.trackId?.takeIf { it.isNotEmpty() }
                currentTrackId = id
                onTrackId?.invoke(id)
            }

            // A failure leaves currentTrackId at its previous value.
            override fun requestFailed(code: Int, msg: String) {
                // 失败时回调 null
                onTrackId?.invoke(null)
            }
        })
    }

    fun updateCurrentTrackId(trackId: String?) {
        currentTrackId = trackId?.takeIf { it.isNotEmpty() }
    }

    /**
     * Reporting is off for frozen or blacklisted accounts and whenever a teenage mode password is
     * set.
     */
    fun canReport(): Boolean {
        val cache: AppRunCache = GalnoToApplication.getAppRunCache()
        if (cache.isFrozen || cache.inBlack) {
            return false
        }
        return PreferenceServices.getStore()
            .getString(LoginSettingKey.TEENAGE_MODE_PASSWORD, "").length <= 0
    }

    fun privilegesTabSource(isBlackTab: Boolean): VipPurchaseSource {
        return if (isBlackTab) {
            VipPurchaseSource(
                triggerPage = VipPurchaseSourceConst.PAGE_BLACK_VIP_PRIVILEGES,
                triggerFeature = VipPurchaseSourceConst.FEATURE_LIKED_ME
            )
        } else {
            VipPurchaseSource(
                triggerPage = VipPurchaseSourceConst.PAGE_VIP_PRIVILEGES,
                triggerFeature = VipPurchaseSourceConst.FEATURE_SUPER_LIKE
            )
        }
    }
}
