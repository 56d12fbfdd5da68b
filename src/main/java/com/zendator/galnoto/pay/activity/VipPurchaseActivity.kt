/*
 * Hosts the Compose VIP purchase screen and carries out the view model's side effects through the
 * VipPurchaseView callbacks: starting other activities, opening a payment flow, reporting
 * analytics, dispatching a payment event on the bus and setting system bar icon appearance.
 * initData sends an Initialize intent built from the launching Intent, and every onResume sends
 * HostResumed. The view model comes from a private factory that builds it with an
 * AppVipPurchaseRepository. The companion functions do not start this class directly; they hand
 * the launch to VipPurchaseLauncher.
 */
package com.zendator.galnoto.pay.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.pay.purchase.AppVipPurchaseRepository
import com.zendator.galnoto.pay.purchase.parseEntry
import com.zendator.galnoto.pay.purchase.VipPurchaseView
import com.zendator.galnoto.pay.purchase.model.VipPurchaseEvent
import com.zendator.galnoto.pay.purchase.model.VipPurchaseIntent
import com.zendator.galnoto.pay.purchase.route.VipPurchaseRoute
import com.zendator.galnoto.pay.purchase.strategy.VipPurchasePayLaunchRequest
import com.zendator.galnoto.pay.purchase.viewmodel.VipPurchaseViewModel
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.vip.activity.BlackVipStickerActivity
import com.zendator.galnoto.user.vip.activity.RenewActiveListActivity
import com.zendator.galnoto.views.WebActivity
import app.event.EventData
import app.event.bus.EventBus
import vip.purchase.VipPurchaseLauncher
import java.net.URLEncoder
import java.util.concurrent.CancellationException

/**
 * 会员购买页 Activity，负责页面跳转和事件上报
 */
class VipPurchaseActivity : BaseMviActivity<VipPurchaseViewModel>(VipPurchaseViewModel::class.java),
    VipPurchaseView {

    // 实现 VipPurchaseView 接口方法
    override fun onRestorePurchase() {
        // Starts LikeWeekReportActivity with no extras.
        startActivity(Intent(this, LikeWeekReportActivity::class.java))
    }

    /**
     * Dispatches the bus event only when notifyPayment is set, then always reports analytics. For
     * example, isBlack true and onlyBlack false gives type "对比付费弹窗黑金tab" whatever isUpgrade is.
     */
    override fun onPurchaseSucceeded(event: VipPurchaseEvent.PurchaseSucceeded) {

        if (event.notifyPayment) {
            // The event is keyed by this activity's hashCode as a string. Its payload is 3 for a
            // black purchase and 2 otherwise.
            val paySuccess = EventData(hashCode().toString())
                .apply { payload = if (event.isBlack) 3 else 2 }
            EventBus.dispatchWithData("pay_success", paySuccess)
        }

        if (event.isBlack) {
            val typeStr = if (event.onlyBlack) {
                if (event.isUpgrade) "vip升级弹窗" else "普通付费弹窗"
            } else {
                "对比付费弹窗黑金tab"
            }

            // Builds key/value pairs and turns them into an array so they can be spread into the
            // vararg trackEvent call.
            val eventArray = buildList {
                add("type" to typeStr)
                add(AnalyticsEvents.instance.sourceKey to event.clientEventSource)

                // The product type pair is added only on an exact match of content with this
                // string.
                if (event.content == "blackvipdiscount-91") {
                    add("producttype" to "3个月特惠")
                }
            }.toTypedArray()

            StatisticsReporter.getInstance().trackEvent(
                AnalyticsEvents.instance.paysuccessPurchesPopupSVIP, *eventArray
            )
        } else {
            // The non-black path reports one point with the source only, with no type or product
            // pairs.
            StatisticsReporter.getInstance().trackPoint(
                AnalyticsEvents.instance.paysuccessPurchesPopupVIP,
                event.clientEventSource
            )
        }
    }

    override fun setVipStatus(isVip: Boolean) {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A VIP always gets dark-styled bars. Otherwise the bar style decides: with
        // lightStatusBarIcons true, isDark is false and both appearance flags are set to true.
        val isDark = if (isVip) true else {
            !getSystemBarStyle().lightStatusBarIcons
        }
        windowInsetsController.isAppearanceLightStatusBars = !isDark
        windowInsetsController.isAppearanceLightNavigationBars = !isDark
    }

    /**
     * The event is chosen by isSvip, and source is passed on even when null.
     */
    override fun showPrivilegeStatus(isSvip: Boolean, source: String?) {
        StatisticsReporter.getInstance().trackPoint(
            if (isSvip) AnalyticsEvents.instance.purchesPopupSVIP
            else AnalyticsEvents.instance.purchesPopupVIP,
            source
        )
    }

    /**
     * Returns true only if startActivity does not throw. Any exception, for example no app able to
     * handle the alipays: URI, yields false.
     */
    override fun isProductAvailable(agreementInfo: String): Boolean {
        return try {
            // agreementInfo is URL-encoded as UTF-8 so it can be appended as the sign_params query
            // value.
            val uri = Uri.parse(
                "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params="
                        + URLEncoder.encode(agreementInfo, "UTF-8")
            )
            // NEW_TASK makes the external app open in its own task.
            startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun openPayment(payment: VipPurchaseEvent.OpenPayment): Boolean {
        // Suspends until the payment request returns a result.
        val outcome = launchActivityResult(VipPurchasePayLaunchRequest(payment))
        // 支付返回时页面已重建或销毁，则取消本次结果
        if (isChangingConfigurations || isDestroyed) {
            // Throwing CancellationException makes the awaiting coroutine treat the result as
            // cancelled rather than as a failed payment.
            throw CancellationException("Payment host was recreated")
        }
        // Any outcome other than Success counts as false.
        return outcome == VipPurchasePayLaunchRequest.Outcome.Success
    }

    override fun onOpenLocation(location: VipPurchaseEvent.OpenLocation) {
        // The selected and residence extras are added only when they are non-null; type and option
        // are always set.
        val intent = Intent(this, LocationSettingActivityTest::class.java).apply {
            putExtra("location_setting_type", 1)
            putExtra("location_info_select_type", location.option)
            location.selected?.let { putExtra("location_info_select", it.toLocationInfoBean()) }
            location.residence?.let { putExtra("location_residence_info", it.toLocationInfoBean()) }
        }
        startActivity(intent)
    }

    override fun showError(url: String) {
        // Opens the given URL in WebActivity under the "web_url" extra.
        startActivity(Intent(this, WebActivity::class.java).apply {
            putExtra("web_url", url)
        })
    }

    override fun hideLoading() {
        // Starts RenewActiveListActivity with no extras.
        startActivity(Intent(this, RenewActiveListActivity::class.java))
    }

    override fun showPurchaseDialog() {
        startActivity(Intent(this, BlackVipStickerActivity::class.java).apply {
            putExtra("from_privilege", true)
        })
    }

    /**
     * match_setting_from_vip is always sent, and the black flag is added only when
     * showMatchingSettings is true.
     */
    override fun setPurchaseEnabled(showMatchingSettings: Boolean) {
        startActivity(
            Intent(this, MatchSettingActivity::class.java).apply {
                putExtra("match_setting_from_vip", true)
                if (showMatchingSettings) {
                    putExtra("match_setting_from_black_vip", true)
                }
            })
    }



    override fun onResume() {
        super.onResume()
        // 页面恢复时通知 ViewModel
        viewModel.onIntent(VipPurchaseIntent.HostResumed)
    }

    private fun VipPurchaseEvent.Location.toLocationInfoBean(): ShowLocationInfoBean =
        ShowLocationInfoBean().also { bean ->
            bean.address = address
            longitude?.let { bean.longitude = it.toDouble() }
            latitude?.let { bean.latitude = it.toDouble() }
        }

    @Composable
    override fun InitView() {
        // Passes this activity as host so the route can call back into the VipPurchaseView methods
        // above.
        VipPurchaseRoute(viewModel = viewModel, host = this)
    }

    override fun initWithBundle(bundle: Bundle?) {}

    override fun initView() {
    }


    override fun initData() {
        // parseEntry reads the entry parameters from the launching Intent.
        viewModel.onIntent(VipPurchaseIntent.Initialize(intent.parseEntry()))
    }

    /**
     * Overridden so the inherited viewModel lookup uses the factory below instead of the default
     * one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory()

    private class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws IllegalArgumentException for any class that VipPurchaseViewModel cannot be
            // assigned to.
            require(modelClass.isAssignableFrom(VipPurchaseViewModel::class.java))
            @Suppress("UNCHECKED_CAST")
            return VipPurchaseViewModel(AppVipPurchaseRepository()) as T
        }
    }

    companion object {
        fun launchVipPurchase(
            context: Context,
            selectTabType: Int,
            content: String?,
            clientEventSource: VipPurchaseSource,
            showOwnTabWhenBlackActive: Boolean = false
        ) {
            // showOwnTabWhenBlackActive is forwarded as isBlack and content as from.
            VipPurchaseLauncher.startPurchase(
                context = context,
                type = selectTabType,
                from = content,
                source = clientEventSource,
                isBlack = showOwnTabWhenBlackActive
            )
        }

        fun launchBlackVipPay(
            context: Context,
            eventName: String,
            blackVipPayPage: PayWindowProvider.BlackVipPayPage?,
            clientEventSource: VipPurchaseSource
        ) {
            // eventName is forwarded as from, and a null page is passed through as the target.
            VipPurchaseLauncher.startBlackVipPurchase(
                context = context,
                from = eventName,
                target = blackVipPayPage,
                source = clientEventSource
            )
        }

        fun launchVip(
            context: Context,
            showMatchingSettingsVisible: Boolean = false
        ) {
            // Delegates to the benefits page, passing the matching-settings visibility through.
            VipPurchaseLauncher
                .startBenefitsPage(context, showMatchingSettingsVisible)
        }

    }
}
