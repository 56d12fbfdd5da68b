/*
 * Shows a light-mode Compose screen that offers a discounted black VIP plan and is opened through
 * start() with a VipPurchaseSource extra. On creation it reports display analytics and fills
 * payInfo and singleFee from the cached pay list, requesting the list only when no discount entry
 * was cached. Both values are Compose state, so InitView redraws when they change. The pay button
 * refreshes the pay list while the cached deadline is in the future and then launches payment with
 * the first discount entry; a "pay_success" event with payload 3 closes the screen.
 */
package com.zendator.galnoto.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.base.mvvm.BaseViewModel
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.screen.vip.BlackVipDiscountScreen
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus as EventDispatcher
import pay.PayLauncher
import vip.purchase.VipPurchaseTracker
import androidx.appcompat.app.AppCompatDelegate

/**
 * Black VIP折扣的Activity
 */
class BlackVipDiscountActivity: BaseComposeActivity<BaseViewModel>(BaseViewModel::class.java), EventListener {

    companion object{
        fun start(context: Context, source: VipPurchaseSource){
            val intent = Intent(context, BlackVipDiscountActivity::class.java)
            // The extra key must match the one read back in initViews.
            intent.putExtra("vip_purchase_source", source)
            context.startActivity(intent)
        }
    }
    private var purchaseSource: VipPurchaseSource? = null
    /**
     * Written only by loadPayInfo and read by InitView, so the screen redraws once the pay list
     * arrives.
     */
    private var payInfo by mutableStateOf<PayInfoBean?>(null)
    /**
     * Unit fee of the "blackvip-30" plan, passed to the screen as savedMoney; it stays 0 when that
     * plan is absent.
     */
    private var singleFee: Float by mutableStateOf(0f)

    override fun attachBaseContext(newBase: Context) {
        // 固定使用浅色模式
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.attachBaseContext(newBase)
    }

    @Composable
    override fun InitView() {
        initSystemBars()

        // Reading the state-backed fields here makes this composable recompose when loadPayInfo
        // updates them.
        val pricePayInfo = payInfo
        val pricePerMonth = singleFee
        val nimController = GalnoToApplication.getAppRunCache().blackDiscountTL
        val userImUuid = GalnoToApplication.getAppRunCache().blackDiscountName
        // isVip is true when featureFlags is null or isFeature339Enabled returns false.
        val isVipPurchase = !(GalnoToApplication.getAppComponents().featureFlags?.isFeature339Enabled() ?: false)

        BlackVipDiscountScreen(
            priceData = pricePayInfo ?: PayInfoBean(),
            savedMoney = pricePerMonth,
            blackDiscountEndAt = nimController,
            year = userImUuid,
            isVip = isVipPurchase,
            onCloseClick = { finishActivity() },
            onPayClick = { onPayClick() },
            onHelpClick = { showPayWindow() }
        )
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // This is null when the extra is missing or is not a VipPurchaseSource, and the tracker is
        // then called with null.
        purchaseSource = intent.getSerializableExtra("vip_purchase_source") as? VipPurchaseSource
        VipPurchaseTracker.reportPurchasePopup(getHttpTag2(), purchaseSource)
        //统计页面展示
        StatisticsReporter.getInstance().track(AnalyticsEvents.instance.getSVIPsaleBuyShow())
        // 先读取已缓存的支付列表，没有折扣信息时再请求
        val payList = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
        loadPayInfo(payList?.services)
        // payInfo stays null when the cache has no blackvipdiscount entry; the failure callback
        // does nothing, so the screen keeps showing a default PayInfoBean.
        if (payInfo == null) {
            PayUtils.loadPayList(
                getHttpTag2(),
                { bean -> loadPayServices(bean) },
                { _, _ -> }
            )
        }
    }

    override fun initData() {

    }

    override fun initEvent() {
        // 注册支付结果事件
        EventDispatcher.register(
            arrayOf("pay_success", "pay_cancel"),
            this
        )
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // 反注册支付回调
        EventDispatcher.unregister(this)
    }

    override fun eventReceive(action: String, data: EventData) {
        when (action) {
            "pay_success" -> {
                // Closes only for payload 3, the same value passed to PayLauncher.startPaySelect
                // in launchBlackVipPay.
                if (data.payload == 3) {
                    finish()
                }
            }
        }
    }

    override fun finishActivity() {
        finish()
    }

    private fun onPayClick() {
        //统计点击购买
        StatisticsReporter.getInstance().track(AnalyticsEvents.instance.getSVIPsaleBuyClick())

        val nimController = GalnoToApplication.getAppRunCache().blackDiscountTL
        // blackDiscountTL is treated as an end time in milliseconds, so a value of 0 or one
        // already in the past shows the hint instead of starting a purchase.
        if (nimController > 0 && System.currentTimeMillis() < nimController) {
            PayUtils.loadPayList(
                getHttpTag2(),
                { patmentResp -> launchBlackVipPay(patmentResp) },
                { _, msg -> showErrorMessage(msg) }
            )
        } else {
            setTitle3(getString(R.string.auth_complete_hint))
        }
    }

    private fun showErrorMessage(msg: String) {
        setTitle3(msg)
    }

    private fun launchBlackVipPay(patmentResp: Int) {
        // The pay-list callback can arrive after the activity is destroyed, so it returns without
        // launching payment.
        if (isDestroyed) return
        val paymentBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
        // Nothing launches when the cache holds no discount entry; only the first entry's content
        // and totalFee are used.
        paymentBean
            ?.services
            ?.blackvipdiscount
            ?.firstOrNull()
            ?.let {
                PayLauncher.startPaySelect(
                    this@BlackVipDiscountActivity,
                    it.content,
                    3,
                    it.totalFee,
                    vipPurchaseTrackId = VipPurchaseTracker.getTrackId()
                )
        }
    }

    private fun loadPayServices(patmentResp: Int) {
        // Skips the state update if the activity was destroyed before the pay list returned.
        if (isDestroyed) return

        val paymentBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
        loadPayInfo(paymentBean?.services)
    }

    private fun loadPayInfo(services: PayListBean?) {
        val blackVipDiscount = services?.blackvipdiscount?.firstOrNull()
        payInfo = blackVipDiscount
        // When services is null or lacks "blackvip-30", the fee resets to 0 instead of keeping an
        // older value.
        singleFee = services?.blackvip
            ?.firstOrNull { it.content == "blackvip-30" }
            ?.singleFee ?: 0f
    }

    private fun showPayWindow() {
        val provider = PayWindowProvider()
        // Without a container, no help window is shown.
        val container = importantWindowContainer ?: return
        // The help window closes itself from its close button.
        val payWindowView = provider.manualVipHelp(this, container) { dismissImportantWindow(null) }
        addImportantWindow(payWindowView, null)
    }
}
